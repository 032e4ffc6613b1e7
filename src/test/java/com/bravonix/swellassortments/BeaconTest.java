/*
 * Tests that beacons keep chunks force-loaded. A placed beacon forces every chunk within 15 blocks
 * of it, and overlapping beacons share chunks until the last one is gone. A beacon whose saved
 * level is 4 also forces a 5 by 5 chunk square, and that square survives a server restart.
 * setLevels injects the level, and tickToNextScan advances to the point where the tests look for
 * level-based changes.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BeaconTest {
    static final Item BEACON = new BlockItem(Blocks.BEACON, new Item.Properties());
    static ServerPlayer sam;

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(Dist.DEDICATED_SERVER);
        TestGame.start();
        // the world's first join, which sets its spawn
        sam = TestGame.join("Sam", TestGame.overworld(), 200.5, 64, 200.5);
    }

    /**
     * Both ranges are inclusive, so chunks(-1, 1, -1, 1) holds 3 × 3 = 9 values, one m_45589_(x,
     * z) per pair, in the form getForcedChunks returns.
     */
    static LongSet chunks(int minX, int maxX, int minZ, int maxZ) {
        LongSet chunks = new LongOpenHashSet();
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) chunks.add(ChunkPos.m_45589_(x, z));
        }
        return chunks;
    }

    // The levels of a beacon's pyramid, as the game loads them with the beacon
    static void setLevels(ServerLevel level, BlockPos pos, int levels) {
        // No pyramid blocks are built in these tests, so this tag is the only source of the level
        // the beacon reports.
        CompoundTag saved = new CompoundTag();
        saved.m_128405_("Levels", levels);
        saved.m_128359_("Primary", "minecraft:regeneration");
        level.m_7702_(pos).m_142466_(saved);
    }

    static void tickToNextScan(ServerLevel level) {
        // Runs 100 - (m_46467_() % 100) ticks. At 250 that is 50 ticks, and at 300 it is a full
        // 100, so it never runs zero.
        TestGame.tick(100 - (int) (level.m_46467_() % 100));
    }

    @Test
    void placedBeaconsForceTheChunksWithin15BlocksAndShareThem() {
        ServerLevel nether = TestGame.server.m_129880_(Level.f_46429_);
        ServerPlayer player = TestGame.join("Alex", nether, 16.5, 64, 16.5);
        // Block 8 reaches from 8 - 15 = -7 to 8 + 15 = 23. Those fall in chunks -1 and 1, which
        // gives the 3 by 3 square.
        TestGame.place(player, BEACON, 8, 8);
        assertEquals(chunks(-1, 1, -1, 1), nether.getForcedChunks());
        // Block 24 reaches 9 to 39, which is chunks 0 to 2, so the union grows by one column to x
        // -1 to 2.
        TestGame.place(player, BEACON, 24, 8);
        assertEquals(chunks(-1, 2, -1, 1), nether.getForcedChunks());

        // saved through m_7176_; the counts are read back at the next break
        nether.m_8895_().save();
        assertTrue(player.destroyBlock(new BlockPos(8, 64, 8)));
        // The second beacon also claims chunks 0 and 1, so only column -1 is released.
        assertEquals(chunks(0, 2, -1, 1), nether.getForcedChunks());
        assertTrue(player.destroyBlock(new BlockPos(24, 64, 8)));
        assertTrue(nether.getForcedChunks().isEmpty());

        // a canceled break keeps the chunks; an explosion frees them
        MinecraftForge.EVENT_BUS.addListener((BlockEvent.BreakEvent e) -> e.setCanceled(e.getLevel() == nether));
        // The listener stays registered for the rest of the run and cancels every break in this
        // level, so the next destroyBlock returns false and the beacon stays.
        TestGame.place(player, BEACON, 8, 8);
        assertFalse(player.destroyBlock(new BlockPos(8, 64, 8)));
        assertEquals(chunks(-1, 1, -1, 1), nether.getForcedChunks());
        // The listener stops only break events, so the explosion still removes the beacon and
        // frees its chunks.
        nether.explode(new BlockPos(8, 64, 8), 1);
        assertTrue(nether.getForcedChunks().isEmpty());
    }

    @Test
    void aFullBeaconKeepsTheFiveByFiveChunksAroundItLoaded() {
        ServerLevel overworld = TestGame.overworld();
        ServerPlayer player = sam;
        BlockPos beacon = new BlockPos(200, 64, 200);
        // Block 200 lies in chunk 12, so the 5 by 5 square spans chunks 10 to 14 on both axes.
        TestGame.place(player, BEACON, 200, 200);
        setLevels(overworld, beacon, 4);
        tickToNextScan(overworld);
        assertTrue(overworld.getForcedChunks().containsAll(chunks(10, 14, 10, 14)));

        // a restart keeps the beacon and its chunks
        overworld = (TestGame.server = TestGame.server.restart()).m_129783_();
        player = TestGame.join("Sam", overworld, 200.5, 64, 200.5);
        tickToNextScan(overworld);
        assertTrue(overworld.getForcedChunks().containsAll(chunks(10, 14, 10, 14)));
        setLevels(overworld, beacon, 3);
        tickToNextScan(overworld);
        // the placed beacon's chunks stay forced
        assertEquals(chunks(11, 13, 11, 13), overworld.getForcedChunks());

        setLevels(overworld, beacon, 4);
        tickToNextScan(overworld);
        assertTrue(overworld.getForcedChunks().contains(ChunkPos.m_45589_(14, 14)));
        player.destroyBlock(beacon);
        tickToNextScan(overworld);
        assertFalse(overworld.getForcedChunks().contains(ChunkPos.m_45589_(14, 14)));

        TestGame.place(player, BEACON, 400, 400);
        setLevels(overworld, new BlockPos(400, 64, 400), 3);
        tickToNextScan(overworld);
        // Block 400 lies in chunk 25, and its 15-block reach covers chunks 24 to 25. Level 3 adds
        // no square, so chunk 23 is not forced.
        assertFalse(overworld.getForcedChunks().contains(ChunkPos.m_45589_(23, 23)));
    }
}
