// Stand-in for Minecraft's CompoundTag: named values, read back as 0, false or "" where absent.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private Number number(String key) {
        return values.get(key) instanceof Number n ? n : 0;
    }

    // Copies the other tag's values into this one
    public CompoundTag m_128391_(CompoundTag other) {
        // Shallow, so nested tags are shared and replaced whole, whereas Minecraft copies each
        // value and merges nested compounds into existing ones.
        values.putAll(other.values);
        return this;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        m_128379_(key, value);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public boolean getBoolean(String key) {
        return m_128471_(key);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        // An absent key gives null here, where Minecraft reads the UUID from a four-int array.
        return (UUID) values.get(key);
    }

    public Tag m_128365_(String key, Tag value) {
        values.put(key, value);
        return value;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public CompoundTag getCompound(String key) {
        return m_128469_(key);
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean contains(String key) {
        return m_128441_(key);
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    public void remove(String key) {
        m_128473_(key);
    }
}
