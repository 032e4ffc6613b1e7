package com.bravonix.swellassortments.soulrecall;

import com.bravonix.swellassortments.ModBlocks;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds an anchor's owner and charge count (0 to 4). The count is mirrored into the block's
 * CHARGES property, which sets the light level.
 */
public class RespawnAnchorBE extends BlockEntity {

    private UUID ownerUUID;             // who placed it
    private String ownerName;           // name of the player who placed it
    private int charges = 0;            // stored charges (max 4)
    private AnchorType anchorType;      // how the anchor came to be

    public enum AnchorType { DEATH_SPAWNED }

    public RespawnAnchorBE(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RESPAWN_ANCHOR_BE.get(), pos, state);
        // The count starts from the block state, and the block's default is 4, so a newly placed
        // anchor starts full.
        this.charges = state.m_61143_(RespawnAnchorReplacement.CHARGES); // sync with blockstate
    }

    /* ---------- Public API ---------- */

    public void setOwner(UUID uuid, String name) {
        this.ownerUUID = uuid;
        this.ownerName = name;
    }

    public void setAnchorType(AnchorType type) { this.anchorType = type; }

    public UUID getOwner() { return ownerUUID; }
    public String getOwnerName() { return ownerName; }

    public boolean hasCharges() { return charges > 0; }

    /**
     * Attempt to consume one charge (e.g., when used for respawn).
     */
    public void consumeCharge(ServerLevel level, BlockPos pos) {
        // At zero charges this does nothing: no change and no sound.
        if (charges > 0) {
            this.charges--;
            // The m_6596_ override below also pushes the new count into the block state on the
            // server.
            m_6596_();

            // Update block state (flags 3: notify neighbours and update clients)
            BlockState state = level.m_8055_(pos);
            // The state is only rewritten while the block at pos is still the anchor.
            if (state.m_60734_() == ModBlocks.RESPAWN_ANCHOR.get()) {
                level.m_7731_(pos, state.m_61124_(RespawnAnchorReplacement.CHARGES, charges), 3);
            }

            // Play sound when depleted
            if (charges == 0) {
                // Plays only on the step from 1 to 0.
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8f, 1.0f);
            }
        }
    }

    /**
     * Recharge the anchor with one charge (used by item interaction).
     */
    public void recharge(ServerLevel level, BlockPos pos) {
        // Capped at 4 because CHARGES only accepts values from 0 to 4.
        if (charges < 4) {
            charges++;
            m_6596_();

            // Update block state
            BlockState state = level.m_8055_(pos);
            if (state.m_60734_() == ModBlocks.RESPAWN_ANCHOR.get()) {
                level.m_7731_(pos, state.m_61124_(RespawnAnchorReplacement.CHARGES, charges), 3);
            }

            // Plays only when a charge was actually added.
            level.m_5594_(null, pos, SoundEvents.f_12376_, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    /**
     * Removes the anchor block.
     */
    public void destroyAnchor(ServerLevel level, BlockPos pos) {
        // Removes the block only if it is still the anchor. No player's link data is touched.
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() == ModBlocks.RESPAWN_ANCHOR.get()) {
            // Remove the block
            level.m_7471_(pos, false);
            level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    public int getCharges() { return charges; }

    /* ---------- Persistence ---------- */

// Tells the save game system what data to store when the block entity is saved.
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag); // Have Minecraft save its own base stuff first

        // Owner fields are optional. Anchors placed by a non-player have none, and the fields are
        // skipped.
        if (ownerUUID != null) tag.m_128362_("OwnerUUID", ownerUUID); // Converts Java’s UUID into an NBT-UUID.

        if (ownerName != null) tag.m_128359_("OwnerName", ownerName); // Saves the owner's name.

        tag.m_128405_("Charges", charges); // Saves how many charges are left in the anchor (0–4).
    }

// Tells the game how to load and read back the saved data (on the block entity).
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag); // Calls Minecraft’s base implementation first
        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
        }
        if (tag.m_128441_("OwnerName")) {
            this.ownerName = tag.m_128461_("OwnerName");
        }

        this.charges = tag.m_128451_("Charges"); // How many charges are stored in the anchor (0–4)

        // Goes through the override below, so loaded charges reach the block state once a server
        // level is attached.
        m_6596_(); // Marks the block entity as changed.
    }

    @Override
    public void m_6596_() {
        super.m_6596_(); // Always call super so the change is recorded

        // Skipped without a level or on the client. The state is set only when it differs, which
        // keeps the set below from repeating.
        if (this.f_58857_ != null && !this.f_58857_.m_5776_()) {

            // getting the current block state that this block entity belongs to.
            BlockState state = this.f_58857_.m_8055_(this.m_58899_());

            // Push the stored charge count into the block state so the world renders it correctly.
            if (state.m_60734_() == ModBlocks.RESPAWN_ANCHOR.get() &&
                    state.m_61143_(RespawnAnchorReplacement.CHARGES) != this.charges) {

                this.f_58857_.m_7731_(this.m_58899_(),
                        state.m_61124_(RespawnAnchorReplacement.CHARGES, this.charges),
                        3);
            }
        }
    }
}
