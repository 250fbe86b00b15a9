// Stand-in for Northstar's NorthstarDimensions.
package com.lightning.northstar.world.dimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class NorthstarDimensions {
    public static final ResourceKey<Level> MOON_DIM_KEY = key("moon");
    public static final ResourceKey<Level> MARS_DIM_KEY = key("mars");
    public static final ResourceKey<Level> VENUS_DIM_KEY = key("venus");
    public static final ResourceKey<Level> MERCURY_DIM_KEY = key("mercury");
    public static final ResourceKey<Level> EARTH_ORBIT_DIM_KEY = key("earth_orbit");

    private static ResourceKey<Level> key(String name) { return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("northstar", name)); }
}
