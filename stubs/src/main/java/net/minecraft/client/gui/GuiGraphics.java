// Stand-in for Minecraft's GuiGraphics: prints what it is asked to draw, as the font shows text.
package net.minecraft.client.gui;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public record GuiGraphics(Consumer<String> out) {
    /** Stand-in for Minecraft's Font; text is printed, not drawn with glyphs. */
    public static final class Font {}

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        out.accept(String.format("fill %d,%d to %d,%d #%08X", minX, minY, maxX, maxY, color));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        out.accept(String.format("outline %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        out.accept("text " + x + "," + y + ": " + text.getString().replaceAll("§.", ""));
    }
}
