/*
 * Checks where players are put on joining, with each test starting fresh servers and forest,
 * mushroom-field and leaf data registered once. On a first join, a forest moves the player onto
 * grass nearby at y 64, and mushroom fields take the world's first join to mycelium. A player
 * without a respawn point, facing ground the tests alter at the origin, goes to grass elsewhere.
 * The spot found becomes the level's shared spawn. ENABLE_FOREST_SPAWN and ENABLE_MYCELIUM_SPAWN
 * turn the first two moves off.
 */
package com.bravonix.swellassortments;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnTest {
    static final Biome FOREST = new Biome();
    static final Biome OLD_FOREST = new Biome();
    static final Biome MUSHROOM_FIELDS = new Biome();
    static final Block LEAVES = new Block(BlockBehaviour.Properties.m_284310_());

    @BeforeAll
    static void load() throws Exception {
        // No server starts here; the registrations below go into static registries and stay for
        // every server the tests start.
        TestGame.load(Dist.DEDICATED_SERVER);
        // the game's biomes, blocks and data
        BuiltInRegistries.BIOME.register(new ResourceLocation("forest"), FOREST);
        BuiltInRegistries.BIOME.register(new ResourceLocation("test", "old_forest"), OLD_FOREST);
        BuiltInRegistries.BIOME.register(new ResourceLocation("mushroom_fields"), MUSHROOM_FIELDS);
        // Only FOREST gets the forest tag; OLD_FOREST stays untagged.
        BuiltInRegistries.BIOME.bindTag(BiomeTags.IS_FOREST, FOREST);
        BuiltInRegistries.BLOCK.register(new ResourceLocation("oak_leaves"), LEAVES);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.f_13035_, LEAVES);
    }

    // Logs in at the spot; with a respawn point SpawnHandler leaves the player alone
    static ServerPlayer arrive(String name, double x, double y, double z, boolean respawnPoint) {
        ServerPlayer player = new ServerPlayer(TestGame.server, TestGame.overworld(), name);
        player.m_7678_(x, y, z, 0, 0);
        if (respawnPoint) player.m_9158_(Level.f_46428_, new BlockPos(0, 64, 0), 0, false, false);
        TestGame.server.login(player);
        return player;
    }

    static Block ground(ServerPlayer player) {
        return TestGame.overworld().m_8055_(player.m_20183_().m_7495_()).m_60734_();
    }

    @Test
    void aFirstJoinInAForestLandsOnDirtLikeGround() {
        TestGame.with(Config.ENABLE_MYCELIUM_SPAWN, false, () -> {
            TestGame.start().m_129783_().setBiome(-100, -100, 100, 100, FOREST);
            TestGame.overworld().setBiome(1000, -100, 1100, 100, OLD_FOREST);
            // Alex has a respawn point and is still moved on a first join. Alex goes from y 100
            // down to 64, within 12.5 of the origin on x and z, onto grass whose block becomes the
            // shared spawn.
            ServerPlayer alex = arrive("Alex", 0.5, 100, 0.5, true);
            assertEquals(64, alex.m_20186_());
            assertTrue(Math.abs(alex.m_20185_()) <= 12.5 && Math.abs(alex.m_20189_()) <= 12.5);
            assertSame(Blocks.GRASS_BLOCK, ground(alex));
            assertEquals(alex.m_20183_().m_7495_(), TestGame.overworld().getSharedSpawnPos());

            // Logging in again at y 100 leaves Alex there, so the move is made only on a first
            // join.
            TestGame.server.logout(alex);
            alex.m_7678_(0.5, 100, 0.5, 0, 0);
            TestGame.server.login(alex);
            assertEquals(100, alex.m_20186_());

            // Bo is moved in the untagged OLD_FOREST too. Cy at x 500, outside both biome boxes,
            // and Di with forest spawn off both stay at 100.
            assertEquals(64, arrive("Bo", 1050.5, 100, 0.5, true).m_20186_());
            assertEquals(100, arrive("Cy", 500.5, 100, 0.5, true).m_20186_());
            TestGame.with(Config.ENABLE_FOREST_SPAWN, false, () -> assertEquals(100, arrive("Di", 0.5, 100, 0.5, true).m_20186_()));
        });
    }

    @Test
    void theWorldsFirstJoinGoesToTheClosestMushroomFields() {
        // Mushroom fields cover every x from 1000 up. This world's first join is taken there onto
        // mycelium and the shared spawn y reads -9999, while Bo, the second join, stays by the
        // origin.
        TestGame.start().m_129783_().setBiome(1000, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, MUSHROOM_FIELDS);
        ServerPlayer alex = arrive("Alex", 0.5, 64, 0.5, true);
        assertTrue(alex.m_20185_() >= 1000);
        assertSame(Blocks.MYCELIUM, ground(alex));
        assertEquals(-9999, TestGame.overworld().getSharedSpawnPos().m_123342_());
        assertTrue(arrive("Bo", 0.5, 64, 0.5, true).m_20185_() < 1);

        // On a new server, Cy's first join with mycelium spawn off leaves the shared spawn at y
        // 64. Di joins after the option is back on and is not moved, yet the shared spawn y
        // becomes -9999.
        TestGame.start();
        TestGame.with(Config.ENABLE_MYCELIUM_SPAWN, false, () -> arrive("Cy", 0.5, 64, 0.5, true));
        assertEquals(64, TestGame.overworld().getSharedSpawnPos().m_123342_());
        assertEquals(0.5, arrive("Di", 0.5, 64, 0.5, true).m_20185_());
        assertEquals(-9999, TestGame.overworld().getSharedSpawnPos().m_123342_());
    }

    // A fresh world whose ground at the origin the scene makes unsafe; the first join lands on safe ground nearby
    static void landsSafely(Consumer<ServerLevel> unsafeGround) {
        // TestGame.start gives a new world, so the first join after the scene is that world's
        // first.
        unsafeGround.accept(TestGame.start().m_129783_());
        ServerPlayer alex = arrive("Alex", 0.5, 80, 0.5, false);
        assertNotEquals(new BlockPos(0, 0, 0), new BlockPos(alex.m_20183_().m_123341_(), 0, alex.m_20183_().m_123343_()));
        assertSame(Blocks.GRASS_BLOCK, ground(alex));
        assertEquals(alex.m_20183_().m_7495_(), TestGame.overworld().getSharedSpawnPos());
    }

    @Test
    void playersWithoutARespawnPointLandOnSafeGround() {
        TestGame.with(Config.ENABLE_MYCELIUM_SPAWN, false, () -> {
            // Fay joins in the f_46429_ level of a new server and stays in it.
            ServerPlayer fay = TestGame.join("Fay", TestGame.start().m_129880_(Level.f_46429_), 0.5, 64, 0.5);
            assertSame(Level.f_46429_, fay.m_284548_().m_46472_());
            landsSafely(level -> {
                // There are four scenes: dirt filling y 64 to 66 at the origin, leaves under it,
                // an f_50128_ block under it, and m_7471_ on the four blocks beside the one under
                // it.
                for (int y = 64; y < 67; y++) level.m_7731_(new BlockPos(0, y, 0), Blocks.DIRT.m_49966_(), 3);
            });
            landsSafely(level -> level.m_7731_(new BlockPos(0, 63, 0), LEAVES.m_49966_(), 3));
            landsSafely(level -> level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50128_.m_49966_(), 3));
            landsSafely(level -> {
                for (BlockPos side : new BlockPos[] {new BlockPos(1, 63, 0), new BlockPos(-1, 63, 0), new BlockPos(0, 63, 1), new BlockPos(0, 63, -1)}) {
                    level.m_7471_(side, false);
                }
            });
            BlockPos spawn = TestGame.overworld().getSharedSpawnPos();

            // once a world, saved with it
            TestGame.overworld().m_8895_().save();
            // Bo, without a respawn point, is not moved again in this world, and the shared spawn
            // keeps its value.
            assertEquals(0.5, arrive("Bo", 0.5, 64, 0.5, false).m_20185_());
            assertEquals(spawn, TestGame.overworld().getSharedSpawnPos());
            assertEquals(0.5, arrive("Cy", 0.5, 64, 0.5, true).m_20185_());

            // With the saved spawn covered by f_50128_, a respawn without a respawn point still
            // ends on grass.
            TestGame.overworld().m_7731_(spawn, Blocks.f_50128_.m_49966_(), 3);
            ServerPlayer ed = arrive("Ed", 40.5, 64, 40.5, false);
            TestGame.server.respawn(ed);
            assertSame(Blocks.GRASS_BLOCK, ground(ed));
        });
    }
}
