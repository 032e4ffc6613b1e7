// Stand-in for Minecraft's Mob: a living entity with a leash and persistence (no AI here).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private Entity leashHolder;
    private boolean persistenceRequired;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public Entity getLeashHolder() {
        return leashHolder;
    }

    public boolean isLeashed() {
        return leashHolder != null;
    }

    public void setLeashedTo(Entity holder, boolean broadcast) {
        leashHolder = holder;
    }

    // Unleashes; with dropItem, a lead item drops where the mob stands
    public void dropLeash(boolean broadcast, boolean dropItem) {
        if (leashHolder == null) return;
        leashHolder = null;
        if (dropItem) level.m_7967_(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), new ItemStack(Items.f_42655_)));
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    /**
     * Only the leash holder's UUID is written in this stub, unlike Minecraft, which also saves
     * PersistenceRequired, health, effects, position and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        if (leashHolder != null) {
            CompoundTag leash = new CompoundTag();
            leash.m_128362_("UUID", leashHolder.m_20148_());
            tag.m_128365_("Leash", leash);
        }
        return tag;
    }
}
