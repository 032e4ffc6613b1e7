// Stand-in for Minecraft's BlockHitResult: only named as a parameter type.
package net.minecraft.world.phys;

public class BlockHitResult {
}
