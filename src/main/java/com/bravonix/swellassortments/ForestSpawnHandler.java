/*
 * When a player logs into the overworld while standing in a forest, this moves them to nearby
 * grass, dirt, coarse dirt or podzol that has two clear blocks overhead, and makes that spot the
 * world spawn. A biome check comes first, then a search of columns within 12 blocks of the player,
 * then a downward scan in each column, and together these produce one block position for the
 * teleport. A flag in the player's persistent data is written only after a successful move, and it
 * stops the move from repeating for that player.
 */
package com.bravonix.swellassortments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class ForestSpawnHandler {

    /**
     * Key of the boolean kept in the player's persistent data; a missing key reads as false, so
     * new players pass the check.
     */
    private static final String NBT_FOREST_SPAWN_DONE = "forest_spawn_done";
    private static final int SEARCH_RADIUS = 12;
    /**
     * Depth of each column scan: offsets 0 to 39 below the heightmap top, so a top at Y 70 is
     * checked down to Y 31.
     */
    private static final int MAX_VERTICAL_SCAN = 40;

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayer player = (ServerPlayer) event.getEntity();

        ServerLevel level = player.serverLevel();
        if (!Config.enableForestSpawn())
            return;
        if (!level.dimension().equals(Level.OVERWORLD))
            return;

        // Check if player already completed this spawn override
        if (player.getPersistentData().getBoolean(NBT_FOREST_SPAWN_DONE))
            return;

        // Determine if spawn biome is a forest
        Holder<Biome> biomeHolder = level.getBiome(player.blockPosition());
        Biome biome = biomeHolder.value();

        // A forest is a biome in the forest tag or one whose id contains "forest"
        ResourceLocation biomeKey = level.registryAccess().registryOrThrow(Registries.BIOME).getKey(biome);
        // Only the path is matched, case-insensitively, so a biome from any namespace whose path
        // contains forest qualifies, such as birch_forest.
        boolean isForestBiome = biomeHolder.is(BiomeTags.IS_FOREST) ||
                biomeKey != null && biomeKey.getPath().toLowerCase().contains("forest");

        // Non-forest biomes and failed searches return before the flag is written, so these checks
        // run again on the player's next login.
        if (!isForestBiome)
            return;

        // Find safe spawn location on dirt-like ground with free space above in a
        // 12-block radius
        BlockPos origin = player.blockPosition();
        BlockPos validSpawn = findNearestSafeSpawn(level, origin);

        if (validSpawn == null)
            return;

        // Teleport
        player.teleportTo(level,
                validSpawn.getX() + 0.5,
                validSpawn.getY() + 1,
                validSpawn.getZ() + 0.5,
                player.getYRot(), player.getXRot());

        // The world spawn is set to the ground block itself, not to the standing position one
        // block above it.
        level.setDefaultSpawnPos(validSpawn, 0f);
        player.getPersistentData().putBoolean(NBT_FOREST_SPAWN_DONE, true);
    }

    /**
     * Returns the dirt-like candidate closest to origin by squared 3D distance, or else the solid
     * fallback, or null. Because Y counts in the distance, a block 5 across at the same height
     * (25) beats one 4 across and 4 lower (32), and ties keep the column reached first.
     */
    private static BlockPos findNearestSafeSpawn(ServerLevel level, BlockPos origin) {
        BlockPos nearestDirt = null;
        BlockPos fallbackSolid = null;

        int ox = origin.getX();
        int oz = origin.getZ();

        // Search a 25x25 area of columns centered on origin (x,z)
        for (int dx = -SEARCH_RADIUS; dx <= SEARCH_RADIUS; dx++) {
            for (int dz = -SEARCH_RADIUS; dz <= SEARCH_RADIUS; dz++) {
                int x = ox + dx;
                int z = oz + dz;

                // Start from the column's surface (ignoring leaves) and scan down
                BlockPos columnTop = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);

                // First scan for dirt-like safe ground, keeping the nearest
                BlockPos grassCandidate = scanDownForDirt(level, columnTop);
                if (grassCandidate != null) {
                    if (nearestDirt == null || grassCandidate.distSqr(origin) < nearestDirt.distSqr(origin)) {
                        nearestDirt = grassCandidate;
                    }
                    continue;
                }

                // If no dirt-like ground found, keep first fallback of any solid ground
                if (fallbackSolid == null) {
                    BlockPos candidate = scanDownForAnySafeSolid(level, columnTop);
                    if (candidate != null) {
                        fallbackSolid = candidate;
                    }
                }
            }
        }
        return nearestDirt != null ? nearestDirt : fallbackSolid;
    }

    /**
     * Walks down from start and returns the highest dirt-like block with room above it; the
     * mutable cursor is reused, so a hit is copied with immutable().
     */
    private static BlockPos scanDownForDirt(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(start.getX(), start.getY(), start.getZ());

        for (int i = 0; i < MAX_VERTICAL_SCAN; i++) {
            cursor.setY(start.getY() - i);

            if (isDirtLike(level, cursor) && hasSafeSpaceAbove(level, cursor)) {
                return cursor.immutable();
            }
        }

        return null;
    }

    private static BlockPos scanDownForAnySafeSolid(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(start.getX(), start.getY(), start.getZ());

        for (int i = 0; i < MAX_VERTICAL_SCAN; i++) {
            cursor.setY(start.getY() - i);
            // Any block with a non-empty collision shape counts here, including stone, logs and
            // partial blocks.
            if (!level.getBlockState(cursor).getCollisionShape(level, cursor).isEmpty() && hasSafeSpaceAbove(level, cursor)) {
                return cursor.immutable();
            }
        }

        return null;
    }

    /**
     * Two blocks are checked because a standing player is two blocks tall; blocks with no
     * collision, such as air or tall grass, count as free.
     */
    private static boolean hasSafeSpaceAbove(ServerLevel level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockPos above2 = pos.above(2);
        boolean space1 = level.getBlockState(above).getCollisionShape(level, above).isEmpty();
        boolean space2 = level.getBlockState(above2).getCollisionShape(level, above2).isEmpty();
        return space1 && space2;
    }

    private static boolean isDirtLike(ServerLevel level, BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.GRASS_BLOCK)
                || level.getBlockState(pos).is(Blocks.DIRT)
                || level.getBlockState(pos).is(Blocks.COARSE_DIRT)
                || level.getBlockState(pos).is(Blocks.PODZOL);
    }
}
