// Stand-in for Minecraft's MappedRegistry: one registry of game objects, ids and tags.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.IForgeRegistry;

public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public void register(ResourceLocation id, T value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
        ids.put(value, id);
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    // Binds entries to a tag, as the game's data packs do
    @SafeVarargs
    public final void bindTag(TagKey<T> tag, T... values) {
        tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(List.of(values));
    }

    boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    /**
     * Makes a new Reference per call, so holders of one value are distinct objects; the game's
     * registry keeps a single Reference per entry.
     */
    public Holder.Reference<T> holder(T value) {
        return new Holder.Reference<>(this, value);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    @Override
    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) {
        Set<T> values = tags.get(tag);
        return values == null ? Optional.empty() : Optional.of(new HolderSet.Named<>(values.stream().<Holder<T>>map(this::holder).toList()));
    }
}
