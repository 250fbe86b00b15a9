// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PayloadRegistrar(Map<CustomPacketPayload.Type<?>, Registration<?>> serverbound, String version) {
    public record Registration<T>(StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler, String version) {}

    public PayloadRegistrar versioned(String version) { return new PayloadRegistrar(serverbound, version); }

    public <T extends CustomPacketPayload> void playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        serverbound.put(type, new Registration<>(codec, handler, version));
    }
}
