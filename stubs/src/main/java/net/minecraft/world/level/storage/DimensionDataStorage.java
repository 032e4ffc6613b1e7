// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, saved as tags and read back through its load function.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = loaded.get(name);
        if (data == null) {
            data = saved.containsKey(name) ? load.apply(saved.get(name)) : create.get();
            loaded.put(name, data);
        }
        return (T) data;
    }

    // Saves the dirty data and unloads all, as the game does when it stops; the next m_164861_ reads it back
    public void save() {
        loaded.forEach((name, data) -> {
            if (data.m_77764_()) saved.put(name, data.m_7176_(new CompoundTag()));
        });
        loaded.clear();
    }
}
