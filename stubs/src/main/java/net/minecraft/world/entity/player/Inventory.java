// Stand-in for Minecraft's player Inventory, handed to menus; the drive's menu has no slots.
package net.minecraft.world.entity.player;

public class Inventory {}
