// Stand-in for Forge's SimpleChannel: messages are encoded to bytes, then decoded and handled on the client thread (host.ClientTasks).
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;

public class SimpleChannel {
    /** What a handler learns about the message it handles. */
    public record Context(ResourceLocation channel, NetworkDirection direction) {}

    private record Message<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Context> consumer) {}

    private final ResourceLocation name;
    private final boolean compatible;
    private final Map<Class<?>, Message<?>> byType = new ConcurrentHashMap<>();
    private final Map<Integer, Message<?>> byId = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name, boolean compatible) { this.name = name; this.compatible = compatible; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    /** Encodes now; the client decodes and handles it on its next tick. A missing connection (e.g. a fake player) gets nothing. */
    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName() + " on " + name);
        if (m.direction != direction) throw new IllegalArgumentException("Message " + m.type.getSimpleName() + " is not for " + direction);
        // A channel whose version check failed silently drops every message here, while Forge
        // refuses the connection when channel versions disagree.
        if (connection == null || !compatible) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.unwrap().writeByte(m.id);
        m.encoder.accept(message, buf);
        // Nothing goes over a network: the same buffer is read back from the client task queue in
        // this process.
        host.ClientTasks.submit(() -> receive(buf, direction));
    }

    @SuppressWarnings("unchecked")
    private void receive(FriendlyByteBuf buf, NetworkDirection direction) {
        Message<Object> m = (Message<Object>) byId.get((int) buf.unwrap().readUnsignedByte());
        m.consumer.accept(m.decoder.apply(buf), new Context(name, direction));
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Context> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) { this.type = type; this.id = id; this.direction = direction; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        /**
         * The handler gets this stub's Context record directly, whereas Forge passes a supplier of
         * its own network context.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Context> c) { consumer = c; return this; }
        public void add() {
            if (id < 0 || id > 255 || byId.containsKey(id)) throw new IllegalStateException("Bad or duplicate message id " + id + " on " + name);
            Message<M> m = new Message<>(type, id, direction, encoder, decoder, consumer);
            byType.put(type, m);
            byId.put(id, m);
        }
    }
}
