// Stand-in for Minecraft's BiomeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class BiomeTags {
    public static final TagKey<net.minecraft.world.level.biome.Biome> IS_FOREST =
            TagKey.create(Registries.BIOME, new ResourceLocation("is_forest"));
}
