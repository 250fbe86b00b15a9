/*
 * Defines the client-to-server payload that carries one int destination index, its wire codec, and
 * the server handler that applies it to the sender's open drive menu. The codec writes and reads a
 * single int. The handle method defers its work to the main thread, then checks the sender and
 * their open menu before calling applySettings.
 */
package com.example.cnbridge.network;

import com.example.cnbridge.CNBridge;
import com.example.cnbridge.menu.DimensionalDriveMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client → Server packet carrying the destination index chosen in the
 * Dimensional Drive GUI.
 *
 * @param destinationIndex  New destination index applied to the open drive menu.
 */
public record DriveSettingsPacket(int destinationIndex) implements CustomPacketPayload {

    /**
     * The id cnbridge:drive_settings names this payload on the channel, and registration resolves
     * it through this constant.
     */
    public static final CustomPacketPayload.Type<DriveSettingsPacket> TYPE =
        new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("cnbridge", "drive_settings")
        );

    /**
     * Encodes the index as a four-byte int, and decode reads it back the same way, so the two
     * lambdas must stay symmetric.
     */
    public static final StreamCodec<FriendlyByteBuf, DriveSettingsPacket> CODEC =
        StreamCodec.of(
            (buf, pkt) -> buf.writeInt(pkt.destinationIndex),
            buf -> new DriveSettingsPacket(buf.readInt())
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(DriveSettingsPacket pkt, IPayloadContext ctx) {
        // enqueueWork runs the body on the main game thread, where reading containerMenu is
        // expected; the network thread returns at once.
        ctx.enqueueWork(() -> {
            // The body acts only when the sender is a ServerPlayer; otherwise nothing happens and
            // nothing is logged.
            if (ctx.player() instanceof ServerPlayer player) {
                // Access the currently open menu if it is a DimensionalDriveMenu
                if (player.containerMenu instanceof DimensionalDriveMenu menu) {
                    menu.applySettings(pkt.destinationIndex);
                    CNBridge.LOGGER.info("Drive target set: index={}", pkt.destinationIndex);
                } else {
                    // If the menu was closed or swapped before the packet arrived, the index is
                    // dropped and only a warning is logged.
                    CNBridge.LOGGER.warn(
                        "DriveSettingsPacket received but player has no drive menu open."
                    );
                }
            }
        });
    }
}
