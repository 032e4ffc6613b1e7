// Stand-in for Minecraft's Inventory: a player's 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    // Tops up a stack of the same item, else takes a free slot; false when full
    public boolean m_36054_(ItemStack stack) {
        for (ItemStack held : items) {
            if (held.m_41720_() == stack.m_41720_() && held.m_41613_() + stack.m_41613_() <= held.getMaxStackSize()) {
                held.grow(stack.m_41613_());
                return true;
            }
        }
        return items.size() < 36 && items.add(stack);
    }
}
