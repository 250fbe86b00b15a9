package com.example.cnbridge.transfer;

import com.example.cnbridge.CNBridge;
import com.lightning.northstar.world.dimension.NorthstarPlanets;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;
import dev.ryanhcode.sable.sublevel.storage.SubLevelRemovalReason;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Cross-dimensional sub-level transfer.
 *
 * <h3>How it works</h3>
 * <ol>
 *   <li>Collect all passenger entities and their positions relative to the rigid body.</li>
 *   <li>Save the source sub-level's plot data to NBT.</li>
 *   <li>Delete the source sub-level from the source dimension.</li>
 *   <li>Call {@link ServerSubLevelContainer#allocateNewSubLevel} in the target dimension
 *       to get a fresh, empty sub-level at the arrival altitude.</li>
 *   <li>Load the saved NBT into the new sub-level's plot.</li>
 *   <li>Apply scaled velocity via the target physics pipeline.</li>
 *   <li>Teleport all passenger entities to the arrival position.</li>
 * </ol>
 *
 * <h3>Velocity scaling</h3>
 * The linear velocity is scaled by {@code sourceGrav / targetGrav}, and its
 * vertical component is clamped so the body always moves downward.
 */
public final class SubLevelDimensionTransfer {

    /** Arrival altitude in the target dimension (in world blocks). */
    public static final double ARRIVAL_ALTITUDE = 300.0;

    private SubLevelDimensionTransfer() {}

    // ── Entry point ───────────────────────────────────────────────────────────

    /**
     * Attempt to transfer {@code subLevel} from {@code source} to {@code target}.
     *
     * @return true on success.
     */
    public static boolean transfer(
        ServerSubLevel subLevel,
        ServerLevel source,
        ServerLevel target
    ) {
        try {
            return doTransfer(subLevel, source, target);
        } catch (Exception e) {
            CNBridge.LOGGER.error("SubLevel dimension transfer threw an exception", e);
            return false;
        }
    }

    // ── Core logic ────────────────────────────────────────────────────────────

    private static boolean doTransfer(
        ServerSubLevel subLevel,
        ServerLevel source,
        ServerLevel target
    ) {
        // 1. Capture position & velocity in world space
        Vector3d massCWorld = new Vector3d(
            subLevel.logicalPose().position().x(),
            subLevel.logicalPose().position().y(),
            subLevel.logicalPose().position().z()
        );
        Vector3d linearVel  = new Vector3d(subLevel.latestLinearVelocity);
        Vector3d angularVel = new Vector3d(subLevel.latestAngularVelocity);

        CNBridge.LOGGER.info(
            "Transfer: {} -> {} | pos=({}, {}, {})",
            source.dimension().location(),
            target.dimension().location(),
            String.format("%.1f", massCWorld.x),
            String.format("%.1f", massCWorld.y),
            String.format("%.1f", massCWorld.z)
        );

        // 2. Collect passengers before touching the sub-level
        List<PassengerRecord> passengers = collectPassengers(subLevel, source, massCWorld);

        // 3. Save plot data to NBT
        ServerLevelPlot plot = subLevel.getPlot();
        CompoundTag plotTag;
        try {
            plotTag = plot.save();
        } catch (Exception e) {
            CNBridge.LOGGER.error("Failed to save plot data", e);
            return false;
        }

        // 4. Delete original from source container
        ServerSubLevelContainer sourceContainer = SubLevelContainer.getContainer(source);
        if (sourceContainer == null) {
            CNBridge.LOGGER.error("Source has no SubLevelContainer");
            return false;
        }
        ServerSubLevelContainer targetContainer = SubLevelContainer.getContainer(target);
        if (targetContainer == null) {
            CNBridge.LOGGER.error("Target has no SubLevelContainer");
            return false;
        }
        subLevel.getPlot().kickAllEntities(); // evict any entities still on the plot
        sourceContainer.removeSubLevel(subLevel, SubLevelRemovalReason.REMOVED);

        // 5. Allocate a new empty sub-level in the target dimension
        // Build a pose at the arrival altitude with the same orientation as the source
        Pose3d arrivalPose = new Pose3d();
        arrivalPose.position().set(massCWorld.x, ARRIVAL_ALTITUDE, massCWorld.z);
        arrivalPose.orientation().set(subLevel.logicalPose().orientation());

        ServerSubLevel newSubLevel = (ServerSubLevel) targetContainer.allocateNewSubLevel(arrivalPose);

        // 6. Load saved blocks into the new sub-level's plot
        try {
            newSubLevel.getPlot().load(plotTag);
        } catch (Exception e) {
            CNBridge.LOGGER.error("Failed to load plot data into new sub-level", e);
            // Still deallocate so the empty sub-level doesn't remain
            targetContainer.removeSubLevel(newSubLevel, SubLevelRemovalReason.REMOVED);
            return false;
        }

        // Refresh the new sub-level's last pose
        newSubLevel.updateLastPose();

        // 7. Apply scaled velocity
        applyScaledVelocity(
            newSubLevel, targetContainer,
            linearVel, angularVel,
            source.dimension(), target.dimension()
        );

        // 8. Teleport passengers to the arrival position
        teleportPassengers(passengers, source, target, massCWorld.x, massCWorld.z);

        CNBridge.LOGGER.info("Transfer complete. New sub-level: {}", newSubLevel.getUniqueId());
        return true;
    }

    // ── Passenger handling ────────────────────────────────────────────────────

    private static List<PassengerRecord> collectPassengers(
        ServerSubLevel subLevel,
        ServerLevel source,
        Vector3d centerWorld
    ) {
        List<PassengerRecord> records = new ArrayList<>();
        double cx = centerWorld.x, cy = centerWorld.y, cz = centerWorld.z;

        for (Entity entity : source.getAllEntities()) {
            // Check if entity is tracked by the sub-level
            SubLevel tracking = Sable.HELPER.getTrackingSubLevel(entity);
            if (tracking == null || !tracking.getUniqueId().equals(subLevel.getUniqueId())) continue;

            Vec3 offset = new Vec3(
                entity.getX() - cx,
                entity.getY() - cy,
                entity.getZ() - cz
            );

            CompoundTag entityTag = new CompoundTag();
            entity.saveWithoutId(entityTag);
            records.add(new PassengerRecord(
                entity.getUUID(), entity, entityTag, offset,
                entity instanceof ServerPlayer, null
            ));
        }

        // Also collect players who are riding a seat on the sub-level
        Level plotLevel = subLevel.getLevel();
        for (Entity entity : source.getAllEntities()) {
            if (!(entity instanceof ServerPlayer player)) continue;
            if (records.stream().anyMatch(r -> r.uuid().equals(player.getUUID()))) continue;

            Entity vehicle = player.getVehicle();
            if (vehicle == null) continue;
            // Check if vehicle is on the sub-level's plot
            if (vehicle.level() != plotLevel) continue;

            // Transform vehicle position to world space
            Vec3 vehiclePos = vehicle.position();
            Vec3 worldVehiclePos = subLevel.logicalPose().transformPosition(vehiclePos);

            Vec3 offset = new Vec3(
                worldVehiclePos.x - cx,
                worldVehiclePos.y - cy,
                worldVehiclePos.z - cz
            );
            CompoundTag playerTag = new CompoundTag();
            player.saveWithoutId(playerTag);
            records.add(new PassengerRecord(
                player.getUUID(), player, playerTag, offset,
                true, vehicle.getUUID()
            ));
        }

        CNBridge.LOGGER.info("Collected {} passengers.", records.size());
        return records;
    }

    private static void teleportPassengers(
        List<PassengerRecord> passengers,
        ServerLevel source,
        ServerLevel target,
        double arrivalX,
        double arrivalZ
    ) {
        for (PassengerRecord rec : passengers) {
            double destX = arrivalX + rec.offset().x;
            double destY = ARRIVAL_ALTITUDE + rec.offset().y;
            double destZ = arrivalZ + rec.offset().z;

            if (rec.isPlayer()) {
                ServerPlayer player = source.getServer()
                    .getPlayerList()
                    .getPlayer(rec.uuid());
                if (player == null) continue;
                player.stopRiding();
                player.teleportTo(target, destX, destY, destZ,
                    player.getYRot(), player.getXRot());
            } else {
                Entity existing = source.getEntity(rec.uuid());
                if (existing == null) continue;
                existing.remove(Entity.RemovalReason.CHANGED_DIMENSION);

                Entity newEntity = existing.getType().create(target);
                if (newEntity != null) {
                    newEntity.load(rec.nbt());
                    newEntity.moveTo(destX, destY, destZ,
                        newEntity.getYRot(), newEntity.getXRot());
                    target.addFreshEntity(newEntity);
                }
            }
        }
    }

    // ── Velocity ──────────────────────────────────────────────────────────────

    private static void applyScaledVelocity(
        ServerSubLevel newSubLevel,
        ServerSubLevelContainer targetContainer,
        Vector3d sourceLinearVel,
        Vector3d sourceAngularVel,
        ResourceKey<Level> sourceDim,
        ResourceKey<Level> targetDim
    ) {
        double sourceGrav = NorthstarPlanets.getGravMultiplier(sourceDim);
        double targetGrav = NorthstarPlanets.getGravMultiplier(targetDim);
        double scale = targetGrav > 0 ? sourceGrav / targetGrav : 1.0;

        Vector3d scaledLinear = new Vector3d(
            sourceLinearVel.x * scale,
            Math.min(sourceLinearVel.y * scale, -2.0), // ensure downward
            sourceLinearVel.z * scale
        );

        SubLevelPhysicsSystem physicsSystem = targetContainer.physicsSystem();
        physicsSystem.getPipeline().teleport(
            newSubLevel,
            newSubLevel.logicalPose().position(),
            newSubLevel.logicalPose().orientation()
        );
        physicsSystem.getPipeline().addLinearAndAngularVelocity(newSubLevel, scaledLinear, sourceAngularVel);
    }

    // ── Internal data classes ─────────────────────────────────────────────────

    private record PassengerRecord(
        UUID uuid,
        Entity entity,
        CompoundTag nbt,
        Vec3 offset,
        boolean isPlayer,
        UUID vehicleUuid
    ) {}
}
