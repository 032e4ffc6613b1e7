// Stand-in for Minecraft's EntityType: the vanilla types the mod and the stand-in use, registered when this class loads.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> f_20492_ = register("villager", Mob::new, 20);
    public static final EntityType<Mob> f_20460_ = register("iron_golem", Mob::new, 100);
    public static final EntityType<Mob> f_20553_ = register("cat", Mob::new, 10);
    public static final EntityType<WanderingTrader> f_20494_ = register("wandering_trader", WanderingTrader::new, 20);
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, 200);
    public static final EntityType<Horse> HORSE = register("horse", Horse::new, 20);
    /**
     * With no factory in this stub, m_20615_ gives null for items, unlike Minecraft, which creates
     * an ItemEntity.
     */
    public static final EntityType<Entity> ITEM = register("item", null, 0);
    public static final EntityType<Entity> PLAYER = register("player", null, 20);

    private final BiFunction<EntityType<T>, Level, T> factory;
    /**
     * Max health is stored on the type in this stub, unlike Minecraft, which takes it from the
     * type's default attributes.
     */
    final float maxHealth;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float maxHealth) {
        this.factory = factory;
        this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory, float maxHealth) {
        EntityType<T> type = new EntityType<>(factory, maxHealth);
        BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation(name), type);
        return type;
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }
}
