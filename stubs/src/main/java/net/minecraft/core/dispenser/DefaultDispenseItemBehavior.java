// Stand-in for Minecraft's DefaultDispenseItemBehavior: drops one of the item in front of the dispenser.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public ItemStack m_6115_(BlockSource source, ItemStack stack) {
        BlockPos front = source.m_7961_().m_7494_();
        source.m_7727_().m_7967_(new ItemEntity(source.m_7727_(), front.m_123341_() + 0.5, front.m_123342_(),
                front.m_123343_() + 0.5, new ItemStack(stack.m_41720_(), 1)));
        stack.m_41774_(1);
        return stack;
    }
}
