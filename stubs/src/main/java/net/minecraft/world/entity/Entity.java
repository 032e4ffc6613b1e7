// Stand-in for Minecraft's Entity: position, rotation, level, removal, persistent data and riders.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Entity {
    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private RemovalReason removalReason;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public float getXRot() {
        return xRot;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public BlockPos blockPosition() {
        return m_20183_();
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public DamageSources m_269291_() {
        // Makes a new object on each call, where Minecraft returns the level's shared one.
        return new DamageSources();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !isRemoved();
    }

    public boolean isAlive() {
        return m_6084_();
    }

    // Leaves its level, which posts EntityLeaveLevelEvent
    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
        if (level != null && level.removeEntity(this)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this));
    }

    public List<Entity> getPassengers() {
        // Returns the live, mutable list, whereas Minecraft's getPassengers is immutable.
        return passengers;
    }

    public void ejectPassengers() {
        for (Entity passenger : new ArrayList<>(passengers)) passenger.stopRiding();
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER
    }
}
