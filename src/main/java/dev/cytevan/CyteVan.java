/*
 * Registers three gateway blocks with their items, a creative tab listing them, and a saved
 * per-player return point, then listens for four game events. Three dimension keys define the
 * mining worlds: isMining tests whether a level is one of them, and destination and gatewayFor map
 * gateway blocks to dimensions and back. Inside a mining dimension, hostile entities are refused
 * on joining and hostile natural spawns fail their placement check. On server start and after
 * every server tick, the mining-noon clock is held paused at 6000 ticks.
 */
package dev.cytevan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.clock.ClockState;
import net.minecraft.world.clock.ServerClockManager;
import net.minecraft.world.clock.WorldClock;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod(CyteVan.MOD_ID)
public final class CyteVan {
    public static final String MOD_ID = "cytevan";
    /**
     * Keys of the three mining dimensions; isMining accepts exactly these, and each pairs with one
     * gateway block through destination and gatewayFor.
     */
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld_mines");
    public static final ResourceKey<Level> NETHER = dimension("nether_mines");
    public static final ResourceKey<Level> END = dimension("end_mines");
    /**
     * Clock that enforceNoon pins; getOrThrow there throws if the clock registry has no entry
     * under this key.
     */
    public static final ResourceKey<WorldClock> NOON_CLOCK =
        ResourceKey.create(Registries.WORLD_CLOCK, id("mining_noon"));

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MOD_ID);

    /**
     * Where a player stood before entering a mining dimension. The overworld-origin default only
     * stands in when nothing is set, which is why travel checks hasData before reading. The value
     * is saved under a location field and copyOnDeath carries it across death.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<GlobalPos>>
        RETURN_POINT = ATTACHMENTS.register(
            "return_point",
            () -> AttachmentType.<GlobalPos>builder(
                    () -> GlobalPos.of(Level.OVERWORLD, BlockPos.ZERO)
                )
                .serialize(GlobalPos.CODEC.fieldOf("location"))
                .copyOnDeath()
                .build()
        );

    /**
     * These static fields run in textual order, so BLOCKS and ITEMS must stay declared above them.
     */
    public static final DeferredBlock<Block> OVERWORLD_GATEWAY = gateway("overworld_gateway");
    public static final DeferredBlock<Block> NETHER_GATEWAY = gateway("nether_gateway");
    public static final DeferredBlock<Block> END_GATEWAY = gateway("end_gateway");

    static {
        // Registered in the static initializer so the tab entry exists before the constructor
        // attaches TABS to the bus; icon and contents are lambdas because the block holders cannot
        // be resolved yet.
        TABS.register("gateways", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.cytevan"))
            .icon(() -> OVERWORLD_GATEWAY.get().asItem().getDefaultInstance())
            .displayItems((parameters, output) -> {
                output.accept(OVERWORLD_GATEWAY.get());
                output.accept(NETHER_GATEWAY.get());
                output.accept(END_GATEWAY.get());
            })
            .build());
    }

    public CyteVan(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        TABS.register(bus);
        ATTACHMENTS.register(bus);

        NeoForge.EVENT_BUS.addListener(this::preventHostiles);
        NeoForge.EVENT_BUS.addListener(this::preventNaturalHostiles);
        NeoForge.EVENT_BUS.addListener(this::serverStarted);
        NeoForge.EVENT_BUS.addListener(this::serverTick);
    }

    /**
     * Registers one gateway block (hardness 4, blast resistance 1200, drops only with the correct
     * tool, light level 12 in every state) and a plain block item under the same name.
     */
    private static DeferredBlock<Block> gateway(String name) {
        DeferredBlock<Block> block = BLOCKS.registerBlock(
            name,
            GatewayBlock::new,
            properties -> properties
                .strength(4.0F, 1200.0F)
                .requiresCorrectToolForDrops()
                .sound(SoundType.STONE)
                .lightLevel(state -> 12)
        );
        ITEMS.registerSimpleBlockItem(name, block);
        return block;
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static ResourceKey<Level> dimension(String path) {
        return ResourceKey.create(Registries.DIMENSION, id(path));
    }

    public static boolean isMining(Level level) {
        return level.dimension().equals(OVERWORLD)
            || level.dimension().equals(NETHER)
            || level.dimension().equals(END);
    }

    /**
     * Any block other than the nether or end gateway, including non-gateway blocks, maps to the
     * overworld mining dimension.
     */
    public static ResourceKey<Level> destination(Block block) {
        if (block == NETHER_GATEWAY.get()) return NETHER;
        if (block == END_GATEWAY.get()) return END;
        return OVERWORLD;
    }

    /**
     * Inverse of destination; every key other than NETHER and END, vanilla dimensions included,
     * yields the overworld gateway.
     */
    public static Block gatewayFor(ResourceKey<Level> dimension) {
        if (dimension.equals(NETHER)) return NETHER_GATEWAY.get();
        if (dimension.equals(END)) return END_GATEWAY.get();
        return OVERWORLD_GATEWAY.get();
    }

    /**
     * Cancels any hostile entity joining a mining level, whatever put it there; an entity counts
     * as hostile if it implements Enemy or its type is in the MONSTER category. Client levels are
     * skipped.
     */
    private void preventHostiles(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (isMining(event.getLevel())
            && (event.getEntity() instanceof Enemy
            || event.getEntity().getType().getCategory() == MobCategory.MONSTER)) {
            event.setCanceled(true);
        }
    }

    /**
     * Only checks the MONSTER category; Enemy types in other categories still pass this check but
     * are then refused by preventHostiles.
     */
    private void preventNaturalHostiles(MobSpawnEvent.SpawnPlacementCheck event) {
        if (isMining(event.getLevel().getLevel())
            && event.getEntityType().getCategory() == MobCategory.MONSTER) {
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
        }
    }

    private void serverStarted(ServerStartedEvent event) {
        enforceNoon(event.getServer());
    }

    /**
     * Running after every tick means any change made to the clock elsewhere is undone within one
     * tick.
     */
    private void serverTick(ServerTickEvent.Post event) {
        enforceNoon(event.getServer());
    }

    // Keeps the mining clock paused at noon (6000 ticks).
    private static void enforceNoon(MinecraftServer server) {
        // Null while the overworld mining level is not loaded; the clock is then left alone for
        // that tick.
        ServerLevel level = server.getLevel(OVERWORLD);
        if (level == null) return;

        Holder.Reference<WorldClock> clock =
            level.registryAccess().lookupOrThrow(Registries.WORLD_CLOCK).getOrThrow(NOON_CLOCK);
        ServerClockManager manager = level.clockManager();
        ClockState state = manager.packState().clocks().get(clock);
        // A clock with no packed state yet is treated as running; each setter is called only when
        // the value differs, so a steady clock costs no writes.
        if (state == null || !state.paused()) manager.setPaused(clock, true);
        if (manager.getTotalTicks(clock) != 6000L) manager.setTotalTicks(clock, 6000L);
    }
}
