/*
 * Cancels breaking any block whose registry key has the namespace "paraglider", when statue
 * protection is enabled in the config.
 */
package com.bravonix.swellassortments;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "swellassortments",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class Statue {

    @SubscribeEvent
    public static void preventStatueBreak(BlockEvent.BreakEvent event) {
        if (!Config.protectStatues()) return;

        var key = BuiltInRegistries.f_256975_.m_7981_(
                event.getState().m_60734_()
        );
        // A block with no registry key, or with another namespace, breaks as normal.
        if (key == null || !key.m_135827_().equals("paraglider")) return;

        // Allow creative mode to break normally
        if (!event.getPlayer().m_7500_()) {
            event.setCanceled(true);
        }
    }
}
