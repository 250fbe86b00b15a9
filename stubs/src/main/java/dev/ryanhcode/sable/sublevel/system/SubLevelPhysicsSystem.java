// Stand-in for sable's SubLevelPhysicsSystem.
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public class SubLevelPhysicsSystem {
    public SubLevelPhysicsSystem getPipeline() { return this; }

    public void teleport(ServerSubLevel subLevel, Vector3dc position, Quaterniondc orientation) {
        subLevel.logicalPose().position().set(position);
        subLevel.logicalPose().orientation().set(orientation);
    }

    public void addLinearAndAngularVelocity(ServerSubLevel subLevel, Vector3dc linear, Vector3dc angular) {
        subLevel.latestLinearVelocity.add(linear);
        subLevel.latestAngularVelocity.add(angular);
    }
}
