// Stand-in for Minecraft's BlockTags: the block tags the mod names; data binds their blocks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13090_ = create("planks");
    public static final TagKey<Block> f_13095_ = create("wooden_doors");
    public static final TagKey<Block> f_13098_ = create("wooden_fences");
    public static final TagKey<Block> f_13055_ = create("fence_gates");
    public static final TagKey<Block> f_13100_ = create("wooden_pressure_plates");
    public static final TagKey<Block> f_13097_ = create("wooden_slabs");
    public static final TagKey<Block> f_13096_ = create("wooden_stairs");
    public static final TagKey<Block> f_13102_ = create("wooden_trapdoors");
    public static final TagKey<Block> f_13092_ = create("wooden_buttons");
    public static final TagKey<Block> f_13038_ = create("beds");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> FENCES = create("fences");

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.f_256747_, new ResourceLocation(name));
    }
}
