// Stand-in for Minecraft's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public VoxelShape collisionShape() {
        return properties.hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    // Right-clicked by a player
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;
        float destroyTime;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties m_284310_() {
            return new Properties();
        }

        /**
         * The map colour is ignored, as are the explosion resistance and what the setters below
         * that only return this are given; the game stores all of these.
         */
        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_60999_() {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        public Properties air() {
            isAir = true;
            return noCollission();
        }
    }
}
