// Stand-in for Minecraft's VoxelShape: empty, a full block, or part of one.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty, boolean isFullBlock) {
    public static final VoxelShape EMPTY = new VoxelShape(true, false);
    public static final VoxelShape BLOCK = new VoxelShape(false, true);
}
