// Stand-in for Minecraft's client, sharing the process with the server as in single player.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent.ScreenConstructor;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Map<MenuType<?>, ScreenConstructor<?>> menuScreens = new LinkedHashMap<>();
    public ServerPlayer player;
    public AbstractContainerScreen<?> screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(AbstractContainerScreen<?> screen) {
        this.screen = screen;
        // The game passes the window's scaled size; here every screen is sized at a fixed 320 by
        // 240.
        if (screen != null) screen.init(this, 320, 240);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void openMenuScreen(MenuType<?> type, int containerId, Component title, FriendlyByteBuf data) {
        // A type with no registered constructor throws here; the game logs a warning and opens
        // nothing.
        ScreenConstructor constructor = menuScreens.get(type);
        setScreen(constructor.create(type.create(containerId, player.getInventory(), data), player.getInventory(), title));
    }
}
