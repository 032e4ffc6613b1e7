package com.bravonix.swellassortments.soulrecall;

import com.bravonix.swellassortments.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * LivingDeathEvent is a game event, hence the FORGE bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DeathAnchorSpawner {

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Fires for every living entity; only server-side players get an anchor.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_(); //getLevel
        BlockPos deathPos = player.m_20183_(); //blockPos
        // The anchor replaces the block under the player's feet, not the cell the player died in.
        BlockPos anchorPos = deathPos.m_7495_();//below

        // Keep a block that holds contents (a chest, another anchor) or can't be broken (bedrock)
        BlockState below = level.m_8055_(anchorPos);
        if (below.m_155947_() || below.m_60800_(level, anchorPos) < 0) return;

        // Place the SoulAnchor block
        level.m_7731_(anchorPos, ModBlocks.RESPAWN_ANCHOR.get().m_49966_(), 3);

        // Mark it as a death-spawned anchor and record its owner
        BlockEntity be = level.m_7702_(anchorPos);
        // Linking below happens even without a RespawnAnchorBE, leaving type and owner unset.
        if (be instanceof RespawnAnchorBE anchorBE) {
            anchorBE.setAnchorType(RespawnAnchorBE.AnchorType.DEATH_SPAWNED);
            anchorBE.setOwner(player.m_20148_(), player.m_7755_().getString());
        }

        AnchorDataHandler.linkAnchor(player, anchorPos, level);
    }
}
