// Stand-in for Minecraft's EntityType: category and size of the entities the stand-in has.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;

public record EntityType<T extends Entity>(MobCategory getCategory, float width, float height) {
    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>(MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Cow> COW = new EntityType<>(MobCategory.CREATURE, 0.9F, 1.4F);
}
