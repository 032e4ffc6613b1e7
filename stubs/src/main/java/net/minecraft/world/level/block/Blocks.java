// Stand-in for Minecraft's Blocks: the blocks of the flat world and those the mod names, registered when this class loads.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * All but air and fire keep default properties, destroy time 0 and no light; in the game each
     * has a strength and a beacon shines.
     */
    public static final Block AIR = register("air", new Block(Properties.m_284310_().air()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_()));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.m_284310_()));
    public static final Block PODZOL = register("podzol", new Block(Properties.m_284310_()));
    public static final Block MYCELIUM = register("mycelium", new Block(Properties.m_284310_()));
    public static final Block f_50128_ = register("cactus", new CactusBlock(Properties.m_284310_()));
    public static final Block f_220863_ = register("reinforced_deepslate", new Block(Properties.m_284310_()));
    public static final Block BEACON = register("beacon", new BeaconBlock(Properties.m_284310_()));
    public static final FireBlock FIRE = register("fire", new FireBlock(Properties.m_284310_().noCollission()));

    private static <B extends Block> B register(String name, B block) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation(name), block);
        return block;
    }
}
