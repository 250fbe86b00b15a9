// Stand-in for sable's SubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

public abstract class SubLevelContainer {
    private static final Map<ServerLevel, ServerSubLevelContainer> CONTAINERS = new WeakHashMap<>();

    final List<SubLevel> subLevels = new ArrayList<>();

    public static ServerSubLevelContainer getContainer(ServerLevel level) { return CONTAINERS.computeIfAbsent(level, ServerSubLevelContainer::new); }

    public List<SubLevel> getAllSubLevels() { return List.copyOf(subLevels); }
}
