// Stand-in for sable's ServerSubLevel.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    public final Vector3d latestLinearVelocity = new Vector3d();
    public final Vector3d latestAngularVelocity = new Vector3d();
    private final ServerLevelPlot plot;
    private final Pose3d lastPose = new Pose3d();

    public ServerSubLevel(ServerLevel parent, Pose3d pose) {
        super(new Level(parent.dimension(), parent.getServer(), false), pose);
        plot = new ServerLevelPlot(this, parent);
        updateLastPose();
    }

    public ServerLevelPlot getPlot() { return plot; }

    public void updateLastPose() { lastPose.set(logicalPose()); }
}
