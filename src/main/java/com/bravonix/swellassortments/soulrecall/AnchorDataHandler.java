package com.bravonix.swellassortments.soulrecall;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Keeps a player's single active anchor in the player's persistent data, as a packed position plus
 * a dimension id string.
 */
public class AnchorDataHandler {

    /**
     * Both keys are written and removed together. The readers treat a link as present only when
     * both keys exist.
     */
    private static final String KEY_POS        = "ActiveAnchorPos";
    private static final String KEY_DIM        = "ActiveAnchorDim";

    /**
     * Links a player to an anchor, unlinking any previously linked anchor first.
     */
    public static void linkAnchor(ServerPlayer player, BlockPos pos, ServerLevel level) {
        // Clearing first drops the old link and removes the old anchor block if this player owns
        // it, so a player never holds two links.
        clearAnchor(player);                          // unlink + remove old anchor block
        CompoundTag data = player.getPersistentData();
        data.m_128356_(KEY_POS, pos.m_121878_());
        data.m_128359_(KEY_DIM, level.m_46472_().m_135782_().toString());
        // Must stay after clearAnchor. That call passes nulls to this same method and would
        // otherwise undo the new spawn setting.
        player.m_9158_(level.m_46472_(), pos.m_7494_(), 0.0f, false, true);
    }

    /**
     * Unlinks the player's active anchor and removes the old anchor block if the player owns it.
     */
    public static void clearAnchor(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(KEY_POS) || !data.m_128441_(KEY_DIM)) return;

        BlockPos oldPos = BlockPos.m_122022_(data.m_128454_(KEY_POS));
        String oldDimId = data.m_128461_(KEY_DIM);

        // Remove the old anchor block if it still exists and belongs to this player
        ResourceKey<Level> oldDimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(oldDimId));
        ServerLevel oldLevel = player.f_8924_.m_129880_(oldDimKey);
        // If the stored dimension doesn't resolve, the old block is left in place, but the link is
        // still removed below.
        if (oldLevel != null) {
            BlockEntity be = oldLevel.m_7702_(oldPos);
            if (be instanceof RespawnAnchorBE anchor) {
                // An anchor that is ownerless or owned by someone else is left standing.
                if (player.m_20148_().equals(anchor.getOwner())) {
                    oldLevel.m_7471_(oldPos, false);
                }
            }
        }

        // The link is dropped whether or not a block was found or removed.
        data.m_128473_(KEY_POS);
        data.m_128473_(KEY_DIM);

        // Clear the MC-level spawn point too
        player.m_9158_(null, null, 0.0f, false, false);
    }

    /**
     * Returns the player's currently linked anchor, or null if none.
     */
    public static AnchorLink getActiveAnchor(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // With either key missing there is no link, so this returns null rather than a partial
        // one.
        if (!data.m_128441_(KEY_POS) || !data.m_128441_(KEY_DIM)) return null;
        BlockPos pos   = BlockPos.m_122022_(data.m_128454_(KEY_POS));
        String dimId   = data.m_128461_(KEY_DIM);
        return new AnchorLink(pos, dimId);
    }

    /**
     * Plain holder. dimId is the raw stored string, and callers parse it themselves.
     */
    public static class AnchorLink {
        public final BlockPos pos;
        public final String   dimId;

        public AnchorLink(BlockPos pos, String dimId) {
            this.pos   = pos;
            this.dimId = dimId;
        }
    }
}
