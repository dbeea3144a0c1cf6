// Stand-in for Minecraft's FriendlyByteBuf: a netty ByteBuf with game-specific encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * Wraps a ByteBuf, whereas Minecraft's FriendlyByteBuf extends ByteBuf itself, so only the methods
 * declared here reach the buffer.
 */
public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public ByteBuf unwrap() { return buf; }
    public int readableBytes() { return buf.readableBytes(); }
    public boolean release() { return buf.release(); }

    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
    public int readInt() { return buf.readInt(); }
    public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }
    public long readLong() { return buf.readLong(); }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalArgumentException("VarInt too long");
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    public byte[] readByteArray(int maxLength) {
        int length = m_130242_();
        if (length < 0 || length > maxLength || length > buf.readableBytes()) throw new IllegalArgumentException("Bad byte array length " + length);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    public FriendlyByteBuf writeUtf(String s) { return writeByteArray(s.getBytes(StandardCharsets.UTF_8)); }
    /**
     * Only the byte count is capped here; Minecraft also rejects a decoded string longer than
     * 32767 characters.
     */
    public String readUtf() { return new String(readByteArray(Short.MAX_VALUE * 3), StandardCharsets.UTF_8); }

    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.asLong()); }
    public BlockPos m_130135_() { return BlockPos.of(readLong()); }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(readUtf()); }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }
}
