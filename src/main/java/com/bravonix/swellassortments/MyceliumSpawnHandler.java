/*
 * When a player logs into the overworld, this finds the closest mushroom fields biome within 6400
 * blocks, makes sure the ground there is mycelium, teleports the player onto it and records the
 * spot as the world spawn. A shared-spawn Y of -9999 acts as a done marker. It is written both
 * when no biome is found and after a move, and the check at the start then stops the search on
 * every later login for the whole world.
 */
package com.bravonix.swellassortments;

import com.mojang.datafixers.util.Pair;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "swellassortments")
public class MyceliumSpawnHandler {

    private static final ResourceKey<Biome> MUSHROOM_FIELDS =
            ResourceKey.create(Registries.BIOME,
                    new ResourceLocation("minecraft", "mushroom_fields"));

    @SubscribeEvent
    public static void onFirstJoin(PlayerEvent.PlayerLoggedInEvent event) {
        
        if (!Config.enableMyceliumSpawn())
            return;
        
        ServerPlayer player = (ServerPlayer) event.getEntity();
        ServerLevel level = player.serverLevel();

        if (level.dimension() != Level.OVERWORLD) return;

        // A spawn Y of -9999 marks that the search has already been done
        BlockPos spawn = level.getSharedSpawnPos();
        if (spawn.getY() == -9999) return;

        Predicate<Holder<Biome>> predicate = holder -> holder.is(MUSHROOM_FIELDS);

        // Samples every 32 blocks horizontally and vertically, out to 6400 blocks; null means
        // nothing matched in that range.
        Pair<BlockPos, Holder<Biome>> result =
                level.findClosestBiome3d(predicate, player.blockPosition(), 6400, 32, 32);

        if (result == null) {
            level.setDefaultSpawnPos(new BlockPos(0, -9999, 0), 0f);
            return;
        }

        BlockPos biomePos = result.getFirst();

        // Top is the first position above the highest motion-blocking block, ignoring leaves, so
        // top.below() is the surface block.
        BlockPos top = level.getHeightmapPos(
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                biomePos
        );

        if (level.getBlockState(top.below()).getBlock() != Blocks.MYCELIUM) {
            // Flag 3 updates neighbouring blocks and sends the change to clients.
            level.setBlock(top.below(), Blocks.MYCELIUM.defaultBlockState(), 3);
        }

        // If either block of the player's two-block height is not air, the target moves three
        // blocks higher, and those blocks are not checked.
        if (!level.getBlockState(top).isAir() ||
            !level.getBlockState(top.above()).isAir()) {
            top = top.above(3);
        }

        player.teleportTo(
                level,
                top.getX() + 0.5,
                top.getY(),
                top.getZ() + 0.5,
                player.getYRot(),
                player.getXRot()
        );

        level.setDefaultSpawnPos(top, 0f);

        // This call replaces the one just above it: the found x and z are kept but Y becomes
        // -9999, which the guard reads on later logins.
        level.setDefaultSpawnPos(
                new BlockPos(top.getX(), -9999, top.getZ()),
                0f
        );
    }
}
