// Stand-in launcher: loads the mod, starts a server on a world folder, ticks it, prints its levels and stops.
package host;

import dev.cytevan.CyteVan;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main {
    private static IEventBus modBus;

    public static void main(String[] args) {
        MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "run/world"));
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 20;
        for (int i = 0; i < ticks; i++) server.tick();
        for (ServerLevel level : server.getAllLevels()) {
            System.out.println("Level " + level.dimension().identifier() + " (seed " + level.getStem().seedOverride()
                    .orElse(server.getWorldGenSettings().options().seed()) + ")");
        }
        System.out.println("Stopped after " + ticks + " ticks");
    }

    // Constructs the mod with its bus and fires registration, once per JVM, as the loader does.
    public static synchronized IEventBus load() {
        if (modBus == null) {
            modBus = BusBuilder.builder().build();
            new CyteVan(modBus);
            // RegisterEvent goes out for these four registries only, while NeoForge fires it for
            // every registry.
            for (ResourceKey<? extends Registry<?>> key : List.of(Registries.BLOCK, Registries.ITEM,
                    Registries.CREATIVE_MODE_TAB, NeoForgeRegistries.ATTACHMENT_TYPES)) {
                modBus.post(new RegisterEvent(key));
            }
            Registry.of(Registries.CREATIVE_MODE_TAB).listElements()
                    .forEach(tab -> tab.value().buildContents(tab.getKey(), modBus));
        }
        return modBus;
    }

    public static MinecraftServer start(Path world) {
        load();
        // Each start picks a fresh random seed, where a real server reuses the seed saved with an
        // existing world.
        MinecraftServer server = new MinecraftServer(new LevelStorageSource.LevelStorageAccess(world),
                new SecureRandom().nextLong());
        server.start();
        return server;
    }
}
