// Stand-in for Minecraft's CactusBlock: its collision shape is narrower than a full block.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

public class CactusBlock extends Block {
    public CactusBlock(Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape collisionShape() {
        return new VoxelShape(false, false);
    }
}
