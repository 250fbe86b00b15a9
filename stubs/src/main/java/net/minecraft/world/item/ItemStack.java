// Stand-in for Minecraft's ItemStack; the drive's menu only needs the empty one.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack();
}
