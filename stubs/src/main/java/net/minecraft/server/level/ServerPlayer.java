// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    public void openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(buf);
        // Opens the client screen directly instead of sending a packet.
        Minecraft.getInstance().openMenuScreen(containerMenu.getType(), containerCounter, provider.getDisplayName(), buf);
    }

    public void closeContainer() {
        // The game returns to the player's inventory menu rather than null.
        containerMenu = null;
        Minecraft.getInstance().screen = null;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        level().removeEntity(this);
        moveTo(x, y, z, yRot, xRot);
        level.addFreshEntity(this);
    }
}
