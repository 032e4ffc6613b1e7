// Stand-in for Minecraft's Heightmap.
package net.minecraft.world.level.levelgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES;

        // Blocks that stop motion, leaves passed
        public boolean isOpaque(BlockState state) {
            // Fluids are not counted here, unlike Minecraft, where a block holding a fluid also
            // blocks motion.
            return !state.getCollisionShape(null, null).isEmpty() && !state.m_204336_(BlockTags.f_13035_);
        }
    }
}
