/*
 * Moves players onto solid open ground. On login to the overworld, when m_8961_ returns null and
 * the world has not yet been adjusted, it searches near the player's surface position for a safe
 * block. It teleports the player there and makes that block the world spawn, then records this in
 * SpawnSavedData so it happens once per world. On respawn with no m_8961_ value, it checks the
 * block under the player's feet and relocates them only if that block fails isSafeSpawn, leaving
 * the world spawn unchanged. Both handlers defer the work to the server's executor.
 */
package com.bravonix.swellassortments.sturdyplayerspawn;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class SpawnHandler {
    /**
     * Together these bound the vertical scan of each column: from 8 blocks above the surface down
     * to 16 below, 25 candidates per column.
     */
    private static final int MAX_DRILL_DEPTH = 16;
    private static final int VERTICAL_VARIANCE = 8;

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel overworld = player.m_284548_().m_7654_().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        // Only a player in the overworld: elsewhere its position is not an overworld spot
        if (player.m_8961_() == null && player.m_284548_() == overworld) {
            // The flag is loaded from, or created under, DATA_NAME on the overworld, so the
            // one-time adjustment is remembered across restarts.
            SpawnSavedData data = overworld.m_8895_().m_164861_(
                    SpawnSavedData::load, SpawnSavedData::new, SpawnSavedData.DATA_NAME);

            overworld.m_7654_().execute(() -> {
                // The flag is read inside the deferred task, so the decision uses its value at run
                // time.
                if (!data.isSpawnSet()) {
                    adjustSpawn(overworld, player, true, data);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Respawns after the end is conquered are left untouched.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.isEndConquered()) return;

        if (player.m_8961_() == null) {
            ServerLevel overworld = player.m_284548_().m_7654_().m_129880_(Level.f_46428_);
            if (overworld == null) return;

            overworld.m_7654_().execute(() -> {
                // isSafeSpawn expects the ground block, not the feet block
                if (!isSafeSpawn(overworld, player.m_20183_().m_7495_())) {
                    // Passing false and null relocates only this player and never writes the world
                    // spawn or the saved flag.
                    adjustSpawn(overworld, player, false, null);
                }
            });
        }
    }

    private static void adjustSpawn(ServerLevel level, ServerPlayer player, boolean setWorld, SpawnSavedData data) {
        BlockPos origin = player.m_20183_();
        // The search starts at the heightmap surface above or below the player's column, not at
        // the player's own Y.
        BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin);
        BlockPos finalPos = findSafeSpawnPosition(level, surface);

        // If no safe block is found within the largest radius, the player stays where they are and
        // the world spawn is not set.
        if (finalPos != null) {
            player.m_8999_(
                    level,
                    finalPos.m_123341_() + 0.5,
                    finalPos.m_123342_() + 1.0,
                    finalPos.m_123343_() + 0.5,
                    player.m_146908_(),
                    player.m_146909_()
            );

            if (setWorld && data != null) {
                level.m_8733_(finalPos, 0.0f);
                data.setSpawnSet(true);
                data.m_77762_();
            }
        }
    }

    /**
     * Scans growing squares around the centre and skips the square an earlier radius already
     * covered. Example: after radius 8 (17×17 columns), radius 16 checks 33×33 − 17×17 = 800 new
     * columns. Radius 0 checks only the centre. The first safe block wins, and within a ring the
     * order is by dx, then dz, starting from the negative corner, not by distance.
     */
    private static BlockPos findSafeSpawnPosition(ServerLevel level, BlockPos center) {
        int[] radii = {0, 8, 16, 32, 64, 96};
        int searched = -1; // half-width of the square already scanned

        for (int radius : radii) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.abs(dx) <= searched && Math.abs(dz) <= searched) {
                        continue;
                    }

                    BlockPos col = center.m_7918_(dx, 0, dz);
                    // Columns failing the m_46749_ check are skipped; isSafeSpawn repeats that
                    // check for each candidate.
                    if (!level.m_46749_(col)) continue;

                    // Scanning top-down returns the highest safe block in a column.
                    for (int dy = VERTICAL_VARIANCE; dy >= -MAX_DRILL_DEPTH; dy--) {
                        BlockPos candidate = col.m_7918_(0, dy, 0);
                        if (isSafeSpawn(level, candidate)) {
                            return candidate;
                        }
                    }
                }
            }
            searched = radius;
        }

        return null;
    }

    /**
     * Treats pos as the ground block and accepts it only if every check passes; each failure
     * returns false at once.
     */
    private static boolean isSafeSpawn(ServerLevel level, BlockPos pos) {
        if (!level.m_46749_(pos)) return false;

        BlockState ground = level.m_8055_(pos);

        if (!ground.m_60838_(level, pos)) return false;

        if (ground.m_204336_(BlockTags.f_13035_) ||
                ground.m_204336_(BlockTags.f_13106_) ||
                ground.m_60713_(Blocks.f_50128_)) {
            return false;
        }

        if (ground.m_60819_().m_205070_(FluidTags.f_13132_) ||
                ground.m_60819_().m_205070_(FluidTags.f_13131_)) {
            return false;
        }

        // pos+1 and pos+2 are the feet and head blocks, matching the +1.0 Y offset used when
        // teleporting.
        if (!level.m_46859_(pos.m_7494_()) || !level.m_46859_(pos.m_6630_(2))) return false;

        if (!level.m_45527_(pos.m_7494_())) return false;

        // The neighbours are taken at ground level, so a ground block at the edge of a drop fails.
        BlockPos[] surroundings = {
                pos.m_122012_(), // north
                pos.m_122019_(), // south
                pos.m_122029_(), // east
                pos.m_122024_()  // west
        };
        for (BlockPos side : surroundings) {
            if (!level.m_8055_(side).m_60838_(level, side)) {
                return false;
            }
        }

        return true;
    }
}
