// Stand-in for Forge's EntityJoinLevelEvent: posted before an entity joins a level; canceled, it does not join.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityJoinLevelEvent extends EntityEvent {
    private final Level level;
    private final boolean loadedFromDisk;

    public EntityJoinLevelEvent(Entity entity, Level level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
        this.loadedFromDisk = loadedFromDisk;
    }

    public Level getLevel() {
        return level;
    }

    // Whether the entity comes back with its chunk, not newly spawned
    public boolean loadedFromDisk() {
        return loadedFromDisk;
    }
}
