// Stand-in for Forge's EntityLeaveLevelEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/**
 * No level here, unlike Forge's getLevel.
 */
public class EntityLeaveLevelEvent extends EntityEvent {
    public EntityLeaveLevelEvent(Entity entity) {
        super(entity);
    }
}
