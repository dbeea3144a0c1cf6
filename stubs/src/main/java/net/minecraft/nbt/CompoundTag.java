// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, long arrays, nested tags).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128473_(String key) { values.remove(key); }

    public Tag m_128365_(String key, Tag tag) {
        Object previous = values.put(key, tag);
        return previous instanceof Tag t ? t : null;
    }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public void putLongArray(String key, long[] value) { values.put(key, value); }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public long[] getLongArray(String key) { return values.get(key) instanceof long[] a ? a : new long[0]; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int elementType) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType) ? l : new ListTag();
    }

    /**
     * Prints Java's map form, with long arrays shown as object references; Minecraft prints SNBT
     * text.
     */
    @Override public String toString() { return values.toString(); }
}
