// Stand-in for Minecraft's BeaconBlockEntity: pyramid levels and primary effect, saved with it and read back.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockState;

public class BeaconBlockEntity extends BlockEntity {
    /**
     * Levels change only by reading a tag; the game counts the pyramid under the beacon as it
     * ticks.
     */
    private int levels;
    private MobEffect primaryPower;

    public BeaconBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEACON, pos, state);
    }

    // A pyramid of at least one level stands under it
    private boolean isValidBase() {
        return levels > 0;
    }

    private MobEffect getPrimaryEffect() {
        return primaryPower;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Levels", levels);
        if (primaryPower != null) tag.m_128359_("Primary", BuiltInRegistries.MOB_EFFECT.getKey(primaryPower).toString());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        levels = tag.m_128451_("Levels");
        ResourceLocation primary = ResourceLocation.m_135820_(tag.m_128461_("Primary"));
        primaryPower = primary == null ? null : BuiltInRegistries.MOB_EFFECT.get(primary);
    }
}
