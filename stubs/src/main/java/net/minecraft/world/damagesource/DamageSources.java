// Stand-in for Minecraft's DamageSources: the damage sources the game deals.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final DamageType MOB_ATTACK = register("mob_attack");
    private static final DamageType PLAYER_ATTACK = register("player_attack");
    private static final DamageType GENERIC = register("generic");

    /**
     * Types are registered when this class loads, not read from damage_type data as in Minecraft.
     */
    private static DamageType register(String name) {
        DamageType type = new DamageType(name);
        BuiltInRegistries.DAMAGE_TYPE.register(new ResourceLocation(name), type);
        return type;
    }

    public DamageSource m_269374_(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(PLAYER_ATTACK, player);
    }

    public DamageSource generic() {
        return new DamageSource(GENERIC, null);
    }
}
