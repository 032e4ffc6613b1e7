/*
 * Stops blocks in a fixed list of wood-related tags from catching or spreading fire by calling a
 * setter on the shared fire block with both values at zero. A static initializer looks the setter
 * up once. If that lookup fails, the field stays null and every apply path returns early. Level
 * load and each full chunk load re-walk every listed tag as resolved from the level's block
 * registry. Block placement handles just the placed block, and only when it is in a listed tag.
 * All three handlers act only for a server level in the Overworld with fire control enabled in the
 * config.
 */
package com.bravonix.swellassortments;

import java.lang.reflect.Method;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "swellassortments", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ProofedPlanks {

    // Makes wooden blocks unburnable by zeroing their fire settings on the fire block.

    private static final Method SET_FIRE_INFO;
    static {
        // m starts as null so the final field is assigned exactly once, even when the lookup
        // throws.
        Method m = null;
        try {
            m = ObfuscationReflectionHelper.findMethod(FireBlock.class, "m_53444_", Block.class, int.class, int.class);
            m.setAccessible(true);
        } catch (Throwable t) {
            // Catching Throwable keeps the static initializer from failing, which would otherwise
            // stop the class from loading. The handlers still run but do nothing.
            System.err.println("[SwellAssortments] Failed to reflect FireBlock#m_53444_");
        }
        SET_FIRE_INFO = m;
    }

    // Targeted wooden tags to mark non-flammable
    private static final TagKey<Block>[] WOODEN_BLOCK_TAGS = new TagKey[] {
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "planks")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "wooden_doors")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "wooden_fences")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("forge", "fences/wooden")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("forge", "fence_gates/wooden")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "wooden_pressure_plates")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "wooden_slabs")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("doubleslabs", "plank_slabs")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "wooden_stairs")),
            TagKey.create(Registries.BLOCK, new ResourceLocation("minecraft", "wooden_trapdoors"))
    };

    // When the Overworld loads, make all wooden blocks unburnable
    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Client levels are skipped; the pattern binding supplies the server level used for the
        // dimension check and registry access.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!Config.enableFireControl()) return;
        if (!serverLevel.dimension().equals(Level.OVERWORLD)) return;
        applyNonFlammableOverrides(serverLevel);
    }

    // When a chunk loads in the Overworld, make all wooden blocks unburnable
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        // Only full LevelChunk loads count, so chunks still being generated are ignored.
        // Re-applying on every chunk load repeats the same zero values.
        if (!(event.getChunk() instanceof LevelChunk)) return;
        if (!Config.enableFireControl()) return;
        if (!serverLevel.dimension().equals(Level.OVERWORLD)) return;
        applyNonFlammableOverrides(serverLevel);
    }

    // Ensure newly placed wooden blocks are unburnable
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (!Config.enableFireControl()) return;
        if (!serverLevel.dimension().equals(Level.OVERWORLD)) return;
        Block block = event.getPlacedBlock().getBlock();
        // Untagged blocks are left unchanged, so placing stone, for example, has no effect.
        if (!isTaggedWood(block)) return;
        applyFireInfo(block);
    }

    // Resolve current registry tags and apply immunity dynamically
    private static void applyNonFlammableOverrides(ServerLevel level) {
        if (SET_FIRE_INFO == null) return;
        for (TagKey<Block> tag : WOODEN_BLOCK_TAGS) {
            // Tags are resolved when this runs. A tag with no bound entries, such as one from a
            // namespace nothing defines, gives an empty Optional and is skipped.
            var registry = level.registryAccess().registryOrThrow(Registries.BLOCK);
            var opt = registry.getTag(tag);
            if (opt.isEmpty()) continue;
            for (var holder : opt.get()) {
                applyFireInfo(holder.value());
            }
        }
    }

    private static void applyFireInfo(Block block) {
        if (SET_FIRE_INFO == null) return;
        try {
            // Set the block's encouragement and flammability to 0 on the fire block
            SET_FIRE_INFO.invoke(Blocks.FIRE, block, 0, 0);
        } catch (Exception e) {
            // A failed invoke is logged for this block only, so the loop in
            // applyNonFlammableOverrides goes on to the remaining blocks.
            System.err.println("[SwellAssortments] Failed to apply fire immunity to block: " + block);
        }
    }

    private static boolean isTaggedWood(Block block) {
        for (TagKey<Block> tag : WOODEN_BLOCK_TAGS) {
            // Membership is read from the block's built-in registry holder and returns true on the
            // first matching tag; false means no listed tag matched.
            if (block.builtInRegistryHolder().is(tag)) return true;
        }
        return false;
    }
}
