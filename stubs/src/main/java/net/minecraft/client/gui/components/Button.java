// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button implements Renderable {
    private final OnPress onPress;
    private final int[] bounds;
    private Component message;

    private Button(Component message, OnPress onPress, int[] bounds) {
        this.message = message;
        this.onPress = onPress;
        this.bounds = bounds;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void onPress() { onPress.onPress(this); }

    public void setMessage(Component message) { this.message = message; }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.renderOutline(bounds[0], bounds[1], bounds[2], bounds[3], 0xFFFFFFFF);
        graphics.drawString(null, message, bounds[0] + 4, bounds[1] + 7, 0xFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    /**
     * If bounds is never called the array is empty and render throws; the game's builder defaults
     * to 150 by 20.
     */
    public record Builder(Component message, OnPress onPress, int... bounds) {
        public Builder bounds(int x, int y, int width, int height) { return new Builder(message, onPress, x, y, width, height); }

        public Button build() { return new Button(message, onPress, bounds); }
    }
}
