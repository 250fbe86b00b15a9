// Stand-in for FML's ModContainer, handed to the mod's constructor.
package net.neoforged.fml;

public class ModContainer {}
