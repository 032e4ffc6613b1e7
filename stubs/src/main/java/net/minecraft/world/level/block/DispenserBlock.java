// Stand-in for Minecraft's DispenserBlock: the behaviour for each item, dropping it where none is registered.
package net.minecraft.world.level.block;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class DispenserBlock {
    private static final Map<Item, DispenseItemBehavior> f_52661_ = new Object2ObjectOpenHashMap<>();

    static {
        ((Object2ObjectOpenHashMap<Item, DispenseItemBehavior>) f_52661_).defaultReturnValue(new DefaultDispenseItemBehavior());
    }

    public static void m_52672_(ItemLike item, DispenseItemBehavior behavior) {
        f_52661_.put(item.m_5456_(), behavior);
    }

    // Fires the dispenser at pos holding the stack; answers what stays in it
    public static ItemStack dispense(ServerLevel level, BlockPos pos, ItemStack stack) {
        return f_52661_.get(stack.m_41720_()).m_6115_(new BlockSource(level, pos), stack);
    }
}
