/*
 * Persists, per level, the packed chunk coordinates this mod has forced and the positions of
 * tracked beacons, and applies the difference between wanted and held chunks. updateForBeacons
 * computes the square of chunks around each active beacon, forces new ones through load and
 * releases the rest through unload, both of which keep loadedChunks in step with the level calls.
 * Both sets are written as keys of compound tags and rebuilt from them in the static load.
 */
package com.bravonix.swellassortments.beaconloader;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashSet;
import java.util.Set;

import com.bravonix.swellassortments.BeaconChunkLoaderHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

// Saved with the level, as the chunks it forces are, so that a restart keeps both
public class BeaconChunkTicketManager extends SavedData {
    /**
     * Packed chunk longs currently forced by this manager; a chunk enters here only alongside the
     * level call in load.
     */
    private final LongSet loadedChunks = new LongOpenHashSet();
    // The beacons the loader checks in this level
    final Set<BlockPos> beacons = new HashSet<>();

    public static BeaconChunkTicketManager load(CompoundTag tag) {
        BeaconChunkTicketManager manager = new BeaconChunkTicketManager();
        // Keys are decimal strings of packed longs; the stored values are ignored.
        for (String key : tag.m_128469_("LoadedChunks").m_128431_()) {
            manager.loadedChunks.add(Long.parseLong(key));
        }
        for (String key : tag.m_128469_("Beacons").m_128431_()) {
            manager.beacons.add(BlockPos.m_122022_(Long.parseLong(key)));
        }
        return manager;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag chunksTag = new CompoundTag();
        // Each entry is written as a key with a true flag, matching what the static load reads
        // back.
        loadedChunks.forEach(packed -> chunksTag.m_128379_(Long.toString(packed), true));
        CompoundTag beaconsTag = new CompoundTag();
        beacons.forEach(pos -> beaconsTag.m_128379_(Long.toString(pos.m_121878_()), true));
        tag.m_128365_("LoadedChunks", chunksTag);
        tag.m_128365_("Beacons", beaconsTag);
        return tag;
    }

    // Both sets change in place: saved every time
    @Override
    public boolean m_77764_() {
        return true;
    }

    public void load(ServerLevel level, ChunkPos pos) {
        long packed = pos.m_45588_();
        // The membership check keeps a chunk from being forced twice.
        if (!loadedChunks.contains(packed)) {
            loadedChunks.add(packed);
            level.m_8602_(pos.f_45578_, pos.f_45579_, true);
        }
    }

    public void unload(ServerLevel level, ChunkPos pos) {
        long packed = pos.m_45588_();
        if (loadedChunks.contains(packed)) {
            // The record is dropped even when the guard below keeps the chunk forced.
            loadedChunks.remove(packed);
            // A placed beacon's chunks within 15 blocks stay forced
            if (!BeaconChunkLoaderHandler.holds(level, packed)) level.m_8602_(pos.f_45578_, pos.f_45579_, false);
        }
    }

    // The level's manager, from its saved data
    static BeaconChunkTicketManager get(ServerLevel level) {
        // Reads existing data through the static load or starts empty with the constructor, under
        // the key "beacon_chunk_tickets".
        return level.m_8895_().m_164861_(BeaconChunkTicketManager::load, BeaconChunkTicketManager::new, "beacon_chunk_tickets");
    }

    // Whether a full beacon keeps this chunk loaded
    public static boolean forces(ServerLevel level, long packed) {
        // Looks up the manager again on every call.
        return get(level).loadedChunks.contains(packed);
    }

    public void unloadAll(ServerLevel level) {
        // Releases every recorded chunk without the guard that unload applies, then clears the set
        // only after iteration ends.
        LongIterator it = loadedChunks.iterator();
        while (it.hasNext()) {
            long packed = it.nextLong();
            ChunkPos pos = new ChunkPos(packed);
            level.m_8602_(pos.f_45578_, pos.f_45579_, false);
        }
        loadedChunks.clear();
    }

    public void updateForBeacons(ServerLevel level, Set<BlockPos> activeBeacons, int radius) {
        LongSet newLoaded = new LongOpenHashSet();
        for (BlockPos pos : activeBeacons) {
            // With radius 2 each beacon covers a 5 by 5 square; a beacon at block x 40, z -5 sits
            // in chunk (2, -1) and covers chunks x 0 to 4, z -3 to 1. Overlapping squares share
            // entries in newLoaded.
            ChunkPos center = new ChunkPos(pos);
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    ChunkPos cp = new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz);
                    long packed = cp.m_45588_();
                    newLoaded.add(packed);
                    if (!loadedChunks.contains(packed)) {
                        load(level, cp);
                    }
                }
            }
        }
        // Unload chunks no longer needed
        LongSet toUnload = new LongOpenHashSet(loadedChunks);
        // toUnload is a copy, so unload can remove from loadedChunks while this loop walks the
        // copy.
        toUnload.removeAll(newLoaded);
        LongIterator it = toUnload.iterator();
        while (it.hasNext()) {
            long packed = it.nextLong();
            unload(level, new ChunkPos(packed));
        }
    }
}
