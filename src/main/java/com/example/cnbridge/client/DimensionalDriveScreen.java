/*
 * Draws a procedurally painted destination picker for the Dimensional Drive and reports the chosen
 * destination to the server. The constructor seeds the local selection from the menu's destination
 * index. init lays out one button per planet name and then a Confirm button. Clicking a planet
 * changes only the local selection and its highlighted label. Confirm sends that index in a
 * DriveSettingsPacket and closes the screen.
 */
package com.example.cnbridge.client;

import com.example.cnbridge.block.entity.DimensionalDriveBlockEntity;
import com.example.cnbridge.menu.DimensionalDriveMenu;
import com.example.cnbridge.network.DriveSettingsPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side GUI for the Dimensional Drive.
 *
 * <p>Displays a planet destination picker and reports changes to the server
 * via {@link DriveSettingsPacket}.
 */
public class DimensionalDriveScreen extends AbstractContainerScreen<DimensionalDriveMenu> {

    // Panel dimensions (drawn procedurally — no texture file required)
    private static final int W = 200;
    private static final int H = 160;

    /**
     * Local choice, sent to the server only on Confirm. It must stay within the
     * PLANET_DISPLAY_NAMES range, because render uses it directly as an array index.
     */
    private int selectedIndex;

    public DimensionalDriveScreen(DimensionalDriveMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth  = W;
        this.imageHeight = H;
        this.selectedIndex = menu.getDestinationIndex();
    }

    @Override
    protected void init() {
        super.init();

        int x = this.leftPos;
        int y = this.topPos;

        // ---- Destination buttons (2 columns) ----
        String[] names = DimensionalDriveBlockEntity.PLANET_DISPLAY_NAMES;
        // Buttons fill a two-column grid, 95 pixels apart horizontally and 28 pixels vertically.
        // For example, index 3 gives col 1 and row 1, so the button sits at (x+105, y+58).
        for (int i = 0; i < names.length; i++) {
            final int idx = i;
            int col = i % 2;
            int row = i / 2;
            int bx = x + 10 + col * 95;
            int by = y + 30 + row * 28;

            addRenderableWidget(
                Button.builder(Component.literal(names[i]), btn -> {
                    // Captures idx rather than i, because the lambda needs a value that stays
                    // fixed after the loop moves on.
                    selectedIndex = idx;
                    refreshButtons();
                })
                .bounds(bx, by, 88, 22)
                .build()
            );
        }

        // ---- Confirm button ----
        addRenderableWidget(
            Button.builder(Component.literal("§aConfirm"), btn -> {
                // Only the index travels to the server.
                PacketDistributor.sendToServer(new DriveSettingsPacket(selectedIndex));
                onClose();
            })
            .bounds(x + 55, y + 122, 90, 22)
            .build()
        );

        // Runs after every button exists, so the saved selection is highlighted as soon as the
        // screen opens.
        refreshButtons();
    }

    /** Update button labels to reflect the current selection. */
    private void refreshButtons() {
        String[] names = DimensionalDriveBlockEntity.PLANET_DISPLAY_NAMES;
        int i = 0;
        // Walks renderables in insertion order and relabels the first names.length buttons. This
        // relies on the planet buttons being added before Confirm.
        for (var widget : this.renderables) {
            if (widget instanceof Button btn && i < names.length) {
                boolean sel = (i == selectedIndex);
                btn.setMessage(Component.literal(sel ? "§e» " + names[i] + " «" : names[i]));
                i++;
            }
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);

        int x = this.leftPos;
        int y = this.topPos;

        // Background panel, painted before the buttons so it does not cover them
        g.fill(x, y, x + W, y + H, 0xCC_1A1A2E);
        g.renderOutline(x, y, W, H, 0xFF_4A90D9);
        // Widgets are drawn here, after the panel fill and before the text, so the text stays on
        // top.
        super.render(g, mouseX, mouseY, partialTick);

        // Title
        g.drawString(font, Component.literal("§6Dimensional Drive"),
                     x + 10, y + 10, 0xFFFFFF, true);

        // Current target label
        String dest = DimensionalDriveBlockEntity.PLANET_DISPLAY_NAMES[selectedIndex];
        // Follows the local selection, not the server's value.
        g.drawString(font, Component.literal("§aTarget: §e" + dest),
                     x + 10, y + 148, 0xFFFFFF, false);
    }

    // Suppress default background and label rendering
    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {}

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {}
}
