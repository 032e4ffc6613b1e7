/*
 * Guards anchor blocks against breaking. A break of this mod's anchor is cancelled while it holds
 * any charge, or when it has an owner other than the breaking player.
 */
package com.bravonix.swellassortments.soulrecall;

import com.bravonix.swellassortments.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RespawnAnchorEvents {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        BlockState state = event.getState();
        if (state.m_60734_() != ModBlocks.RESPAWN_ANCHOR.get()) return;

        LevelAccessor level = event.getLevel();
        BlockPos pos = event.getPos();

        BlockEntity be = level.m_7702_(pos);
        if (be instanceof RespawnAnchorBE anchor) {

            // If the anchor has charges or is owned by another player, cancel the break
            if (anchor.getCharges() > 0 || anchor.getOwner() != null && !anchor.getOwner().equals(event.getPlayer().m_20148_())) {
                // Since && binds tighter than ||, an ownerless empty anchor can be broken by
                // anyone. An anchor holding 2 charges cannot be broken even by its owner.
                event.setCanceled(true);
            }
        }
    }
}
