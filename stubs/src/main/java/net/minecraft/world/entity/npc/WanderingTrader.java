// Stand-in for Minecraft's WanderingTrader (no trades here).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Mob {
    public WanderingTrader(EntityType<WanderingTrader> type, Level level) {
        super(type, level);
    }
}
