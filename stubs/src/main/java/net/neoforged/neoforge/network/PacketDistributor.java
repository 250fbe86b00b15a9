// Stand-in for NeoForge's PacketDistributor: a payload goes through its codec to its handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

public final class PacketDistributor {
    /** The payloads the server takes, filled through RegisterPayloadHandlersEvent. */
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> SERVERBOUND = new LinkedHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToServer(CustomPacketPayload payload) {
        Registration registration = SERVERBOUND.get(payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, payload);
        Player sender = Minecraft.getInstance().player;
        // The handler runs at once with the client's player, unlike NeoForge, which sends the
        // payload over the connection to the server.
        registration.handler().accept(registration.codec().decode(buf), new IPayloadContext() {
            @Override public Player player() { return sender; }

            @Override public void enqueueWork(Runnable task) { task.run(); }
        });
    }
}
