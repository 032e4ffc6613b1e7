// Stand-in for Minecraft's DamageSource: a kind of damage and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity entity;

    public DamageSource(DamageType type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public Entity m_7639_() {
        return entity;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return BuiltInRegistries.DAMAGE_TYPE.holder(type).is(tag);
    }
}
