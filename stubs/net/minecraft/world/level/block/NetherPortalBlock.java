// Stand-in for Minecraft's NetherPortalBlock: its axis, warm-up and transition; the stand-in has no nether to go to.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.portal.TeleportTransition;

public class NetherPortalBlock extends Block implements Portal {
    public static final MapCodec<NetherPortalBlock> CODEC =
            MapCodec.unit(BlockBehaviour.Properties::of).xmap(NetherPortalBlock::new, block -> block.properties);
    public static final EnumProperty<Direction.Axis> AXIS = new EnumProperty<>("axis");

    public NetherPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(AXIS, Direction.Axis.X));
    }

    public MapCodec<NetherPortalBlock> codec() {
        return CODEC;
    }

    @Override
    public int getPortalTransitionTime(ServerLevel level, Entity entity) {
        // Every player, even in creative, waits 80 ticks here; Minecraft reads the player delays
        // from game rules.
        return entity instanceof Player ? 80 : 0;
    }

    @Override
    public TeleportTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos) {
        return null;
    }

    @Override
    public Portal.Transition getLocalTransition() {
        return Portal.Transition.CONFUSION;
    }
}
