// Stand-in for Forge's IForgeRegistry: served by the same registries as BuiltInRegistries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);

    void register(ResourceLocation key, V value);
}
