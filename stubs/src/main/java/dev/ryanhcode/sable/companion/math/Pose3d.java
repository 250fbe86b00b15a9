// Stand-in for sable's Pose3d: takes plot positions to world space.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Vector3d position, Quaterniond orientation) {
    public Pose3d() { this(new Vector3d(), new Quaterniond()); }

    public void set(Pose3d other) {
        position.set(other.position);
        orientation.set(other.orientation);
    }

    public Vec3 transformPosition(Vec3 plot) {
        Vector3d world = orientation.transform(new Vector3d(plot.x, plot.y, plot.z)).add(position);
        return new Vec3(world.x, world.y, world.z);
    }
}
