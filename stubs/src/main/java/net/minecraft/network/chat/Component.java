// Stand-in for Minecraft's Component: chat and screen text. No language is loaded here, so a
// translatable text reads as its key, as on a dedicated server.
package net.minecraft.network.chat;

public record Component(String getString) {
    public static Component literal(String text) { return new Component(text); }

    public static Component translatable(String key) { return new Component(key); }
}
