/*
 * Keeps chunks near beacons force-loaded by counting references. Each chunk within 15 blocks
 * horizontally of a beacon stores how many beacons cover it. Placement adds one to every covered
 * chunk, and a break or an explosion that catches the beacon subtracts one. A chunk is forced when
 * its count rises from zero and released when it drops back to zero, unless
 * BeaconChunkTicketManager.forces still claims it. The counts live in per-level saved data named
 * beacon_chunk_loader, and holds lets other code ask whether any beacon covers a chunk.
 */
package com.bravonix.swellassortments;

import com.bravonix.swellassortments.beaconloader.BeaconChunkTicketManager;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.BeaconBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class BeaconChunkLoaderHandler {

    /**
     * Reach in blocks each way, so the covered square is 31 blocks wide and spans two or three
     * chunks per axis. A beacon at x=0 covers -15..15, which is chunks -1 and 0. At x=8 it covers
     * -7..23, which is chunks -1, 0 and 1.
     */
    private static final int RADIUS_BLOCKS = 15;

    /**
     * Loads the stored data for this level, or creates empty data when none exists yet; each
     * handler calls this again rather than caching it.
     */
    private static BeaconChunkLoaderData getData(ServerLevel level) {
        return level.m_8895_().m_164861_(
                BeaconChunkLoaderData::load,
                BeaconChunkLoaderData::new,
                "beacon_chunk_loader"
        );
    }

    // Lowest priority: a placement or break that another handler cancels never reaches these
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        // The ServerLevel cast below relies on this check leaving only server levels.
        if (event.getLevel().m_5776_()) return;

        BlockState state = event.getPlacedBlock();
        if (!(state.m_60734_() instanceof BeaconBlock)) return;

        ServerLevel level = (ServerLevel) event.getLevel();
        BlockPos pos = event.getPos();

        // Two beacons covering the same chunk give it a count of 2, and it stays forced until both
        // are gone.
        getData(level).adjustRef(level, pos, 1);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) return;

        BlockState state = event.getState();
        if (!(state.m_60734_() instanceof BeaconBlock)) return;

        ServerLevel level = (ServerLevel) event.getLevel();
        BlockPos pos = event.getPos();

        getData(level).adjustRef(level, pos, -1);
    }

    // An explosion destroys beacons without a break event
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExplosion(ExplosionEvent.Detonate event) {
        // Detonate fires before the affected blocks are removed, so the state at each position
        // still shows the beacon.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        for (BlockPos pos : event.getAffectedBlocks()) {
            if (level.m_8055_(pos).m_60734_() instanceof BeaconBlock) {
                getData(level).adjustRef(level, pos, -1);
            }
        }
    }

    /**
     * True exactly when some beacon still covers the chunk, since the map never keeps counts of
     * zero or less.
     */
    public static boolean holds(ServerLevel level, long chunkKey) {
        return getData(level).chunkRefs.containsKey(chunkKey);
    }

    public static class BeaconChunkLoaderData extends SavedData {

        /**
         * Keyed by the packed chunk long from ChunkPos.m_45589_; only positive counts are kept.
         */
        private final Long2IntOpenHashMap chunkRefs = new Long2IntOpenHashMap();

        public static BeaconChunkLoaderData load(CompoundTag tag) {
            BeaconChunkLoaderData data = new BeaconChunkLoaderData();

            // Tag keys must be strings, so each chunk long is stored as its decimal text. A
            // missing ChunkRefs entry yields empty data.
            if (tag.m_128441_("ChunkRefs")) {
                CompoundTag refsTag = tag.m_128469_("ChunkRefs");
                Set<String> keys = refsTag.m_128431_();

                for (String key : keys) {
                    // A key that is not a decimal long makes parseLong throw
                    // NumberFormatException, and the whole load fails.
                    long chunkKey = Long.parseLong(key);
                    int count = refsTag.m_128451_(key);

                    // Non-positive counts are dropped on load, just as they are skipped on save,
                    // to keep the map's invariant.
                    if (count > 0) {
                        data.chunkRefs.put(chunkKey, count);
                    }
                }
            }

            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            CompoundTag refsTag = new CompoundTag();

            chunkRefs.forEach((chunkKey, count) -> {
                if (count > 0) {
                    refsTag.m_128405_(Long.toString(chunkKey), count);
                }
            });

            tag.m_128365_("ChunkRefs", refsTag);
            return tag;
        }

        /**
         * Delta is +1 or -1. A removal with no earlier count gives newCount -1 and removes a
         * missing key. Because oldCount is 0, it never releases a chunk that this data did not
         * force.
         */
        public void adjustRef(ServerLevel level, BlockPos beaconPos, int delta) {
            int minBlockX = beaconPos.m_123341_() - RADIUS_BLOCKS;
            int maxBlockX = beaconPos.m_123341_() + RADIUS_BLOCKS;
            int minBlockZ = beaconPos.m_123343_() - RADIUS_BLOCKS;
            int maxBlockZ = beaconPos.m_123343_() + RADIUS_BLOCKS;

            // An arithmetic shift by 4 floors toward negative infinity, so -15 >> 4 is -1, where
            // -15 / 16 would give 0 and miss a chunk.
            int minChunkX = minBlockX >> 4;
            int maxChunkX = maxBlockX >> 4;
            int minChunkZ = minBlockZ >> 4;
            int maxChunkZ = maxBlockZ >> 4;

            for (int cx = minChunkX; cx <= maxChunkX; cx++) {
                for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {

                    long key = ChunkPos.m_45589_(cx, cz);
                    int oldCount = chunkRefs.getOrDefault(key, 0);
                    int newCount = oldCount + delta;

                    if (newCount <= 0) {
                        chunkRefs.remove(key);
                        // A full beacon's chunks stay forced
                        if (oldCount > 0 && !BeaconChunkTicketManager.forces(level, key)) {
                            // Release happens only when the count falls from positive to zero,
                            // once per chunk rather than once per beacon.
                            level.m_8602_(cx, cz, false);
                        }
                    } else {
                        chunkRefs.put(key, newCount);
                        // Forcing happens only on the step from 0 to positive, so the level call
                        // is made once per chunk however many beacons follow.
                        if (oldCount == 0) {
                            level.m_8602_(cx, cz, true);
                        }
                    }
                }
            }

            m_77762_();
        }
    }
}
