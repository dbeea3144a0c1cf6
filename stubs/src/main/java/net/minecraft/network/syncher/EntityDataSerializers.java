// Stand-in for Minecraft's EntityDataSerializers: the serializers for synced entity values.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Only the Boolean serializer exists, of Minecraft's many.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
        @Override public void write(FriendlyByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
        @Override public Boolean read(FriendlyByteBuf buffer) { return buffer.readBoolean(); }
    };

    private EntityDataSerializers() {}
}
