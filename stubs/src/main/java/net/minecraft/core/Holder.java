// Stand-in for Minecraft's Holder: a registry entry, answering its tags and key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    default T value() {
        return m_203334_();
    }

    boolean m_203656_(TagKey<T> tag);

    default boolean is(TagKey<T> tag) {
        return m_203656_(tag);
    }

    boolean is(ResourceKey<T> key);

    class Reference<T> implements Holder<T> {
        private final MappedRegistry<T> registry;
        private final T value;

        Reference(MappedRegistry<T> registry, T value) {
            this.registry = registry;
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            // Reads the registry's tags per call, so later bindTag calls count; the game's
            // Reference keeps its own bound tags.
            return registry.isInTag(tag, value);
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            ResourceLocation id = registry.m_7981_(value);
            return id != null && ResourceKey.m_135785_(registry.key, id) == key;
        }
    }
}
