// Stand-in for Minecraft's ServerClockManager: the server's world clocks, advanced each tick unless paused.
package net.minecraft.world.clock;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class ServerClockManager {
    private final Map<Holder<WorldClock>, ClockState> clocks = new LinkedHashMap<>();

    public void add(Holder<WorldClock> clock) {
        clocks.put(clock, new ClockState(0, 0, 1, false));
    }

    public void tick() {
        clocks.replaceAll((clock, s) -> s.paused() ? s : new ClockState(s.totalTicks() + (long) s.rate(), 0, s.rate(), false));
    }

    public PackedClockState packState() {
        return new PackedClockState(Map.copyOf(clocks));
    }

    public void setPaused(Holder<WorldClock> clock, boolean paused) {
        ClockState s = clocks.get(clock);
        clocks.put(clock, new ClockState(s.totalTicks(), s.partialTick(), s.rate(), paused));
    }

    public long getTotalTicks(Holder<WorldClock> clock) {
        return clocks.get(clock).totalTicks();
    }

    public void setTotalTicks(Holder<WorldClock> clock, long ticks) {
        ClockState s = clocks.get(clock);
        clocks.put(clock, new ClockState(ticks, s.partialTick(), s.rate(), s.paused()));
    }

    public record PackedClockState(Map<Holder<WorldClock>, ClockState> clocks) {
    }
}
