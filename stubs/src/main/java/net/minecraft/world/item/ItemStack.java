// Stand-in for Minecraft's ItemStack: an item and a count; empty answers no item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        // An empty stack gives null here, unlike Minecraft, which gives the air item.
        return isEmpty() ? null : item;
    }

    public boolean is(Item item) {
        return m_41720_() == item;
    }

    public int m_41613_() {
        return isEmpty() ? 0 : count;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }
}
