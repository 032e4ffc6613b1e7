/*
 * Sets the break speed to zero for the block Blocks.f_220863_ whenever the breaking player's
 * m_7500_ is false, so only players for whom it is true can mine it.
 */
package com.bravonix.swellassortments;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ReinforcedDeepslate {

    @SubscribeEvent
    public static void makeReinforcedDeepslateUnbreakable(PlayerEvent.BreakSpeed event) {
        if (event.getState().m_60734_() == Blocks.f_220863_ && !event.getEntity().m_7500_()) {
            event.setNewSpeed(0.0f);
        }
    }
}
