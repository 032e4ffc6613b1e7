// Stand-in for Minecraft's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        // No random rotation or motion is set, unlike Minecraft.
        m_7678_(x, y, z, 0, 0);
        this.item = item;
    }

    public ItemStack m_32055_() {
        return item;
    }

    public void m_32045_(ItemStack item) {
        this.item = item;
    }
}
