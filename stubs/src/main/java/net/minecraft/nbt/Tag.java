// Stand-in for Minecraft's Tag: a node of NBT data (compounds and lists; plain values live inside compounds).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();

    Tag m_6426_();
}
