// Stand-in for Minecraft's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }
    public int getElementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.list.add(t.m_6426_());
        return copy;
    }

    /**
     * An index out of range throws here; Minecraft's list returns an empty compound for it.
     */
    public CompoundTag getCompound(int i) { return list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }

    /**
     * A mismatched type throws IllegalArgumentException here, while Minecraft's list throws
     * UnsupportedOperationException.
     */
    private void check(Tag t) {
        if (!list.isEmpty() && t.getId() != getElementType()) throw new IllegalArgumentException("Mixed tag types in list");
    }
    @Override public Tag remove(int i) { return list.remove(i); }
}
