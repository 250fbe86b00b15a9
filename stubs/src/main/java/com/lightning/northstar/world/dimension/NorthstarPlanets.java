// Stand-in for Northstar's NorthstarPlanets: surface gravity relative to Earth's.
package com.lightning.northstar.world.dimension;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class NorthstarPlanets {
    private static final Map<ResourceKey<Level>, Double> GRAVITY = Map.of(NorthstarDimensions.MOON_DIM_KEY, 0.165,
            NorthstarDimensions.MARS_DIM_KEY, 0.379, NorthstarDimensions.VENUS_DIM_KEY, 0.904,
            NorthstarDimensions.MERCURY_DIM_KEY, 0.377, NorthstarDimensions.EARTH_ORBIT_DIM_KEY, 0.0);

    public static double getGravMultiplier(ResourceKey<Level> dimension) { return GRAVITY.getOrDefault(dimension, 1.0); }
}
