// Stand-in for sable's SubLevel: a ship whose own level holds its blocks at plot coordinates.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public abstract class SubLevel {
    private final UUID uniqueId = UUID.randomUUID();
    private final Level level;
    private final Pose3d pose;

    protected SubLevel(Level level, Pose3d pose) {
        this.level = level;
        this.pose = pose;
    }

    public UUID getUniqueId() { return uniqueId; }
    public Level getLevel() { return level; }
    public Pose3d logicalPose() { return pose; }

    /** The world-space box around every corner of every block. */
    public BoundingBox3d boundingBox() {
        Vector3d min = new Vector3d(Double.MAX_VALUE), max = new Vector3d(-Double.MAX_VALUE);
        for (BlockPos pos : level.getBlockStates().keySet()) {
            for (int corner = 0; corner < 8; corner++) {
                Vec3 world = pose.transformPosition(new Vec3(pos.getX() + (corner & 1), pos.getY() + (corner >> 1 & 1), pos.getZ() + (corner >> 2 & 1)));
                Vector3d corner3d = new Vector3d(world.x, world.y, world.z);
                min.min(corner3d);
                max.max(corner3d);
            }
        }
        return new BoundingBox3d(min.x, min.y, min.z, max.x, max.y, max.z);
    }
}
