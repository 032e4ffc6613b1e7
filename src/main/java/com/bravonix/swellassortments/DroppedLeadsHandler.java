/*
 * Swaps one kind of dropped item for another as its entity joins the world, only while the config
 * switch is on, and multiplies the stack size by four.
 */
package com.bravonix.swellassortments;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class DroppedLeadsHandler {

    @SubscribeEvent
    public static void onItemSpawn(EntityJoinLevelEvent event) {

        if (!Config.replaceLeadsDropped()) return;

        // Only item entities are handled; every other entity joining the level is ignored.
        if (!(event.getEntity() instanceof ItemEntity itemEntity)) return;

        ItemStack stack = itemEntity.m_32055_();

        // Check if the dropped item is a Lead
        if (stack.m_41720_() == Items.f_42655_) {

            // The count is read before the swap: a stack of 3 becomes 12 of the new item, handed
            // to the same entity.
            int count = stack.m_41613_();

            // Replace the dropped lead entity with String items
            itemEntity.m_32045_(new ItemStack(Items.f_42401_, count * 4 ));
        }
    }
}
