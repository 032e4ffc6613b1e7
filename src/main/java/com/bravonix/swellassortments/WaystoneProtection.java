/*
 * Protects waystone blocks from being broken once their block entity carries the
 * "swellassortments:PlayerPlaced" flag. The flag is set when a waystone is placed or
 * right-clicked. onBreak cancels the break when protection is enabled.
 */
package com.bravonix.swellassortments;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class WaystoneProtection {

    /**
     * Matched exactly against the full registry key, namespace included; a variant missing from
     * this list is not protected.
     */
    private static final String[] WAYSTONE_IDS = {
            "waystones:waystone",
            "waystones:mossy_waystone",
            "waystones:sandy_waystone",
            "waystones:deepslate_waystone",
            "waystones:blackstone_waystone",
            "waystones:end_stone_waystone"
    };

    private static boolean isWaystone(Block block) {
        if (block == null) return false;
        // The key is turned into a "namespace:path" string so it can be compared with the list.
        String id = ForgeRegistries.BLOCKS.getKey(block).toString();
        for (String s : WAYSTONE_IDS) {
            if (s.equals(id)) return true;
        }
        return false;
    }

    // ----------------------------
    // Place a waystone
    // ----------------------------
    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Placement is flagged whether or not protection is on, so turning protection on later
        // also covers these blocks.
        if (!isWaystone(event.getPlacedBlock().m_60734_())) return;

        // If no block entity exists at the position yet, this placement is not flagged.
        BlockEntity be = event.getLevel().m_7702_(event.getPos());
        if (be != null) {
            be.getPersistentData().m_128379_("swellassortments:PlayerPlaced", true);
        }
    }

    // ----------------------------
    // Prevent breaking tagged waystones
    // ----------------------------
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Only breaking depends on the config; the flagging in onPlace and onInteract always runs.
        if (!Config.protectWaystones()) return;
        if (!isWaystone(event.getState().m_60734_())) return;

        BlockEntity be = event.getLevel().m_7702_(event.getPos());
        // An unflagged waystone, or one with no block entity, breaks as normal.
        if (be != null && be.getPersistentData().m_128471_("swellassortments:PlayerPlaced")) {
            event.setCanceled(true);
        }
    }

    // ----------------------------
    // Tag existing waystones
    // ----------------------------
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.RightClickBlock event) {
        // Any right-click by anyone flags the waystone, so waystones that were in the world before
        // this also become protected.
        if (!isWaystone(event.getLevel().m_8055_(event.getPos()).m_60734_())) return;

        BlockEntity be = event.getLevel().m_7702_(event.getPos());
        if (be != null) {
            be.getPersistentData().m_128379_("swellassortments:PlayerPlaced", true);
            be.m_6596_(); // so the tag is saved with the chunk
        }
    }
}
