// Stand-in for Minecraft's Cow: an animal to spawn.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Cow extends Entity {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }
}
