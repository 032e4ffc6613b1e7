/*
 * Gives a server player one Soul Recall item each time they respawn after death, skipping respawns
 * caused by leaving the End, so every death yields a fresh item.
 */
package com.bravonix.swellassortments.soulrecall;

import com.bravonix.swellassortments.ModBlocks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SoulRecallGiver {

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Not when leaving the End, which is no death
        if (event.getEntity() instanceof ServerPlayer player && !event.isEndConquered()) {
            // A new one-count stack is built on every call, so repeated deaths each grant another
            // item.
            player.m_150109_().m_36054_(new ItemStack(ModBlocks.SOUL_RECALL.get()));
            System.out.println("[SoulRecall] Item granted on respawn");
        }
    }
}
