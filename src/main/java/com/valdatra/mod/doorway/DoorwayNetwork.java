/*
 * Carries doorway previews from server to client on one versioned channel: a DoorwaySnapshot adds
 * a preview and a Remove deletes one by id. send relies on register having set up both message
 * types.
 */
package com.valdatra.mod.doorway;

import com.valdatra.mod.client.DoorwayPreview;
import com.valdatra.mod.world.LiminalDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DoorwayNetwork {
	/**
	 * Protocol version "1"; each side accepts only a peer reporting exactly "1".
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			LiminalDimensions.id("doorways"), () -> "1", "1"::equals, "1"::equals);

	public record Remove(long id) {}

	public static void register() {
		// Ids 0 and 1 are fixed per type; handlers run on the client main thread, only in the
		// client dist, and pass the message to DoorwayPreview.
		CHANNEL.messageBuilder(DoorwaySnapshot.class, 0, NetworkDirection.PLAY_TO_CLIENT)
				.encoder(DoorwaySnapshot::encode).decoder(DoorwaySnapshot::decode)
				.consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> DoorwayPreview.add(message))).add();
		CHANNEL.messageBuilder(Remove.class, 1, NetworkDirection.PLAY_TO_CLIENT)
				.encoder((message, buffer) -> buffer.writeLong(message.id()))
				.decoder(buffer -> new Remove(buffer.readLong()))
				.consumerMainThread((message, context) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
						() -> () -> DoorwayPreview.remove(message.id()))).add();
	}

	public static void send(ServerPlayer player, Object message) {
		CHANNEL.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
	}
}
