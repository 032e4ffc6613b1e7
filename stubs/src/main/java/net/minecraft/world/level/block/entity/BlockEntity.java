// Stand-in for Minecraft's BlockEntity: data kept with a block while it stands.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected Level f_58857_;
    private final BlockPos worldPosition;
    private final CompoundTag persistentData = new CompoundTag();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.worldPosition = pos;
    }

    public void setLevel(Level level) {
        f_58857_ = level;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    // Marks it changed so the level saves it
    public void m_6596_() {
    }

    // Forge saves and reads back the persistent data with the block's own
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("ForgeData", new CompoundTag().m_128391_(persistentData));
    }

    public void m_142466_(CompoundTag tag) {
        persistentData.m_128391_(tag.m_128469_("ForgeData"));
    }

    // Its data as the game saves it with the chunk
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
