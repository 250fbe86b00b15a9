// Stand-in for sable's Sable: HELPER tells which ship carries an entity.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class Sable {
    public static final Sable HELPER = new Sable();

    /** The ship whose box holds the entity, or up to two blocks above it, where one stands on deck. */
    public SubLevel getTrackingSubLevel(Entity entity) {
        if (!(entity.level() instanceof ServerLevel level)) return null;
        for (SubLevel subLevel : SubLevelContainer.getContainer(level).getAllSubLevels()) {
            BoundingBox3d box = subLevel.boundingBox();
            if (entity.getX() >= box.minX() && entity.getX() <= box.maxX() && entity.getZ() >= box.minZ() && entity.getZ() <= box.maxZ()
                    && entity.getY() >= box.minY() && entity.getY() <= box.maxY() + 2) return subLevel;
        }
        return null;
    }
}
