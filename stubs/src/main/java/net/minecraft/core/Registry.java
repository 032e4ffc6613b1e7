// Stand-in for Minecraft's Registry: ids and tags of game objects.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> {
    ResourceLocation m_7981_(T value);

    default ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag);

    default Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) {
        return m_203431_(tag);
    }
}
