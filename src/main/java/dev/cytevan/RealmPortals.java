package dev.cytevan;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Portal frames and portal blocks for the three realms. */
public final class RealmPortals {

    /**
     * Index is the tier; ids become e.g. "nether_portal_frame" and "nether_portal".
     */
    public static final String[] NAMES = {"overworld", "nether", "end"};
    /** Particle tint per portal tier. */
    public static final int[] COLORS = {0x37D993, 0xFF782E, 0xB273F2};

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("cytevan");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("cytevan");

    /** The three frame blocks, tier 0..2. */
    public static final List<DeferredBlock<Block>> FRAMES = new ArrayList<>();
    /** The three portal blocks, tier 0..2. */
    public static final List<DeferredBlock<RealmPortalBlock>> PORTALS = new ArrayList<>();

    static {
        for (int i = 0; i < 3; ++i) {
            // Final copy so the registration lambdas capture this tier.
            final int tier = i;
            // Frames need the right tool and glow faintly.
            FRAMES.add(BLOCKS.register(NAMES[i] + "_portal_frame", id -> new Block(BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, id))
                    .strength(4.0F, 9.0F).requiresCorrectToolForDrops()
                    .sound(tier == 2 ? SoundType.AMETHYST : tier == 1 ? SoundType.BASALT : SoundType.DEEPSLATE)
                    .lightLevel(s -> 3))));
            // Only frames get an item; portal blocks have none.
            ITEMS.registerSimpleBlockItem(FRAMES.get(i));

            // strength(-1.0F) = unbreakable, matching the vanilla portal block.
            PORTALS.add(BLOCKS.register(NAMES[i] + "_portal", id -> new RealmPortalBlock(tier, BlockBehaviour.Properties.of()
                    .setId(ResourceKey.create(Registries.BLOCK, id))
                    .noCollision().noOcclusion().noLootTable()
                    .strength(-1.0F).lightLevel(s -> 11).sound(SoundType.GLASS))));
        }
    }

    /** Callers add their whole mod bus. */
    public static void install(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        // In the mod's own tabs: take the gateway cores out, add the frames.
        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // Only tabs in the mod's own namespace are changed.
            if (event.getTabKey().identifier().getNamespace().equals("cytevan")) {
                event.removeIf(s -> s.is(core(0).asItem()) || s.is(core(1).asItem())
                        || s.is(core(2).asItem()), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                FRAMES.forEach(((CreativeModeTab.Output) event)::accept);
            }
        });
        // Flint and steel on a frame block or gateway core lights the arch, or fails without fire.
        NeoForge.EVENT_BUS.addListener((UseItemOnBlockEvent event) -> {
            // Server side only, after the clicked block had its turn, and only for flint and
            // steel.
            if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK || event.getLevel().isClientSide()
                    || !event.getItemStack().is(Items.FLINT_AND_STEEL)) return;
            BlockState clicked = event.getLevel().getBlockState(event.getPos());
            if (IntStream.range(0, 3).noneMatch(t -> clicked.is(FRAMES.get(t).get()) || clicked.is(core(t)))) return;
            // Lights from the block in front of the clicked face, which is inside the opening.
            if (ignite(event.getPlayer(), event.getPos().relative(event.getFace()))) {
                if (event.getPlayer() instanceof ServerPlayer player)
                    event.getItemStack().hurtAndBreak(1, player.level(), player, item -> {});
                event.cancelWithResult(InteractionResult.SUCCESS);
            } else {
                // A failed lighting still cancels the use, so no fire is placed.
                event.cancelWithResult(InteractionResult.FAIL);
            }
        });
        // Opt-in self test, enabled with -Dcytevan.portalSelfTest (see PortalSelfTest).
        if (Boolean.getBoolean("cytevan.portalSelfTest"))
            PortalSelfTest.install();
    }

    /** The gateway core block of a tier; it also counts as frame for that tier's arch. */
    public static Block core(int tier) {
        // Any tier other than 0 or 1 gives the End gateway.
        return tier == 0 ? CyteVan.OVERWORLD_GATEWAY.get()
                : tier == 1 ? CyteVan.NETHER_GATEWAY.get()
                : CyteVan.END_GATEWAY.get();
    }

    public static ResourceKey<Level> destination(int tier) {
        return tier == 0 ? CyteVan.OVERWORLD : tier == 1 ? CyteVan.NETHER : CyteVan.END;
    }

    /** One arch is a portal at (x,y,z, axis, tier); the rest of the shape follows. */
    public record Frame(BlockPos origin, Direction.Axis axis, int tier) {
        /** Frame offset -> world position. x along the axis, y up. */
        public BlockPos at(int x, int y) {
            // On a Z arch x runs along world z: origin (10,64,20), at(3,4) is (10,68,23).
            return axis == Direction.Axis.X ? origin.offset(x, y, 0) : origin.offset(0, y, x);
        }
        /** The lowest inner block on the origin side. */
        public BlockPos center() {
            return at(1, 1);
        }

        /** Frame intact around INNER open space. When a portal exists the inner is portal
         *  blocks and this reports true too, which is the point -- see {@link #around}. */
        public boolean valid(LevelReader level) {
            // 4 wide by 5 high: 14 border blocks without corners, 6 inner.
            for (int x = 0; x < 4; ++x)
                for (int y = 0; y < 5; ++y) {
                    // The corners are not part of the frame.
                    if ((x == 0 || x == 3) && (y == 0 || y == 4)) continue;
                    BlockState s = level.getBlockState(at(x, y));
                    if (x == 0 || x == 3 || y == 0 || y == 4) {
                        // The border must be this tier's frame block or its gateway core.
                        if (!s.is(FRAMES.get(tier).get()) && !s.is(core(tier))) return false;
                    } else {
                        // Fire counts as open so a frame can be lit where flint and steel left
                        // fire.
                        if (s.isAir() || s.is(Blocks.FIRE) || s.is(Blocks.SOUL_FIRE)) continue;
                        // Portal blocks only count when they face this arch's axis.
                        if (s.is(PORTALS.get(tier).get()) && s.getValue(NetherPortalBlock.AXIS) == axis) continue;
                        return false;
                    }
                }
            return true;
        }

        /** Lit as well as built. {@link #valid} cannot tell the difference, so "needs lighting"
         *  has to be asked separately. */
        public boolean complete(LevelReader level) {
            if (!valid(level)) return false;
            // All 6 inner blocks must be this tier's portal.
            for (int x = 1; x <= 2; ++x)
                for (int y = 1; y <= 3; ++y)
                    if (!level.getBlockState(at(x, y)).is(PORTALS.get(tier).get())) return false;
            return true;
        }

        public void light(ServerLevel level) {
            BlockState state = PORTALS.get(tier).get().defaultBlockState()
                    .setValue(NetherPortalBlock.AXIS, axis);
            for (int x = 1; x <= 2; ++x)
                for (int y = 1; y <= 3; ++y)
                    level.setBlockAndUpdate(at(x, y), state);
        }
    }

    /** Finds the arch whose opening contains {@code clicked}, whatever its orientation. */
    public static Frame around(LevelReader level, BlockPos clicked, int tier) {
        // X is tried before Z, 12 candidate origins in all; the first valid one wins.
        for (Direction.Axis axis : new Direction.Axis[]{Direction.Axis.X, Direction.Axis.Z})
            for (int dx = 1; dx <= 2; ++dx)
                for (int dy = 1; dy <= 3; ++dy) {
                    // Interior sits at (1..2, 1..3), so the origin is the clicked block minus offsets
                    // along the opening and up.
                    BlockPos origin = axis == Direction.Axis.X
                            ? clicked.offset(-dx, -dy, 0)
                            : clicked.offset(0, -dy, -dx);
                    Frame f = new Frame(origin, axis, tier);
                    if (f.valid(level)) return f;   // already lit counts too
                }
        return null;
    }

    /** Flint and steel on a frame that is not yet a portal. */
    public static boolean ignite(Player player, BlockPos clicked) {
        Level level = player.level();
        // Tiers 0 to 2 in order; the first tier whose frame surrounds the spot is lit.
        for (int tier = 0; tier < 3; ++tier) {
            Frame f = around(level, clicked, tier);
            if (f == null) continue;
            // On the client this still reports success, without changing any block.
            if (level instanceof ServerLevel server) {
                f.light(server);
                PortalTravel.adopt(server, f);   // lit in its own realm, this arch becomes the landing
                // Null player, so the user hears the sound too.
                level.playSound(null, clicked, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return true;
        }
        return false;
    }
}
