package com.example.cnbridge.client;

import com.example.cnbridge.menu.CNBridgeMenuTypes;
import com.example.cnbridge.menu.DimensionalDriveMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only registrations for CNBridge screens.
 *
 * <p>Registered on the MOD event bus at {@link Dist#CLIENT} so this class is
 * never touched by the dedicated server.
 */
@EventBusSubscriber(modid = "cnbridge", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CNBridgeClient {

    private CNBridgeClient() {}

    /**
     * Runs once at client startup. It binds the drive menu type to its screen, so opening that
     * menu on the client shows DimensionalDriveScreen.
     */
    @SubscribeEvent
    public static void onRegisterScreens(RegisterMenuScreensEvent event) {
        event.register(
            CNBridgeMenuTypes.DIMENSIONAL_DRIVE.get(),
            (DimensionalDriveMenu menu, Inventory inv, Component title) ->
                new DimensionalDriveScreen(menu, inv, title)
        );
    }
}
