package com.bravonix.swellassortments.beaconloader;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class BeaconChunkTicketManager {
    private final LongSet loadedChunks = new LongOpenHashSet();

    public void load(ServerLevel level, ChunkPos pos) {
        long packed = pos.m_45588_();
        if (!loadedChunks.contains(packed)) {
            loadedChunks.add(packed);
            level.m_8602_(pos.f_45578_, pos.f_45579_, true);
        }
    }

    public void unload(ServerLevel level, ChunkPos pos) {
        long packed = pos.m_45588_();
        if (loadedChunks.contains(packed)) {
            loadedChunks.remove(packed);
            level.m_8602_(pos.f_45578_, pos.f_45579_, false);
        }
    }

    public void unloadAll(ServerLevel level) {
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
        toUnload.removeAll(newLoaded);
        LongIterator it = toUnload.iterator();
        while (it.hasNext()) {
            long packed = it.nextLong();
            unload(level, new ChunkPos(packed));
        }
    }
}
