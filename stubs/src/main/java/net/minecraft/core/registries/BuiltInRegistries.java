// Stand-in for Minecraft's BuiltInRegistries: the game's registries (Forge's are the same ones here).
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new HashMap<>();

    public static final MappedRegistry<Block> f_256975_ = make(Registries.f_256747_);
    public static final MappedRegistry<Block> BLOCK = f_256975_;
    public static final MappedRegistry<Item> ITEM = make(Registries.ITEM);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE);
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT);
    public static final MappedRegistry<Fluid> FLUID = make(Registries.FLUID);
    /**
     * Biomes and damage types are built-in registries in this stub, unlike Minecraft, where both
     * are data-driven registries reached through a RegistryAccess.
     */
    public static final MappedRegistry<Biome> BIOME = make(Registries.BIOME);
    public static final MappedRegistry<DamageType> DAMAGE_TYPE = make(Registries.DAMAGE_TYPE);

    private static <T> MappedRegistry<T> make(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        REGISTRIES.put(key, registry);
        return registry;
    }

    public static MappedRegistry<?> registry(ResourceKey<?> key) {
        return REGISTRIES.get(key);
    }
}
