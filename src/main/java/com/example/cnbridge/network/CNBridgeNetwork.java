package com.example.cnbridge.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers all CNBridge network payloads.
 *
 * All packets use a single channel version string.
 */
@EventBusSubscriber(modid = "cnbridge", bus = EventBusSubscriber.Bus.MOD)
public final class CNBridgeNetwork {

    private CNBridgeNetwork() {}

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("cnbridge").versioned("1.0.0");

        // Server-bound: drive settings update from the client UI
        registrar.playToServer(
            DriveSettingsPacket.TYPE,
            DriveSettingsPacket.CODEC,
            (payload, ctx) -> DriveSettingsPacket.handle(payload, ctx)
        );
    }
}
