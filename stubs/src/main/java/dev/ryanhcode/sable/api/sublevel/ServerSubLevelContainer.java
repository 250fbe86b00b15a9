// Stand-in for sable's ServerSubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ServerSubLevelContainer extends SubLevelContainer {
    private final ServerLevel level;
    private final SubLevelPhysicsSystem physicsSystem = new SubLevelPhysicsSystem();

    public ServerSubLevelContainer(ServerLevel level) { this.level = level; }

    public SubLevelPhysicsSystem physicsSystem() { return physicsSystem; }

    public SubLevel allocateNewSubLevel(Pose3d pose) {
        ServerSubLevel subLevel = new ServerSubLevel(level, pose);
        subLevels.add(subLevel);
        return subLevel;
    }

    /** A removed ship's block entities are removed with it. */
    public void removeSubLevel(SubLevel subLevel, SubLevelRemovalReason reason) {
        if (subLevels.remove(subLevel)) subLevel.getLevel().getBlockEntities().forEach(BlockEntity::setRemoved);
    }
}
