// Stand-in for Minecraft's RegistryAccess: a level's view of the registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Looks up the built-in registries only, unlike Minecraft's data-driven ones.
        Registry<E> registry = (Registry<E>) BuiltInRegistries.registry(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
