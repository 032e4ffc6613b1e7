/*
 * Holds one persistent boolean for the overworld that records whether the first-join spawn
 * adjustment has run. load rebuilds it from the stored tag and m_7176_ writes it back under the
 * same key. setSpawnSet also calls m_77762_ so that the change is saved.
 */
package com.bravonix.swellassortments.sturdyplayerspawn;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class SpawnSavedData extends SavedData {
    public static final String DATA_NAME = "bravonix_spawn_data";
    /**
     * Defaults to false, so a world with no stored data still gets the first-join adjustment.
     */
    private boolean spawnSet = false;

    public static SpawnSavedData load(CompoundTag tag) {
        SpawnSavedData data = new SpawnSavedData();
        // The key must match the one written in m_7176_, or the flag would reset on every load.
        data.spawnSet = tag.m_128471_("spawn_set");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("spawn_set", spawnSet);
        return tag;
    }

    public boolean isSpawnSet() {
        return spawnSet;
    }

    public void setSpawnSet(boolean value) {
        this.spawnSet = value;
        this.m_77762_();
    }
}
