// Stand-in for Minecraft's DispenseItemBehavior: what a dispenser does with an item.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface DispenseItemBehavior {
    // Answers the stack that stays in the dispenser
    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
