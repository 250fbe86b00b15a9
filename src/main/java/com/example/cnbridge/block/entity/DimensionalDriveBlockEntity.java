/*
 * Block entity that stores a chosen destination and, on each server tick, decides whether to send
 * the sub-level carrying it to another dimension. serverTick finds the sub-level holding the drive
 * and waits until its logical pose reaches TRIGGER_ALTITUDE. It then resolves the destination name
 * through DriveTransferCommand and hands off to SubLevelDimensionTransfer. Success disarms the
 * drive, while a failed transfer or an unloaded target sets a 100-tick retry cooldown. The menu
 * changes the destination through applySettings, and only armed and destinationIndex persist in
 * NBT.
 */
package com.example.cnbridge.block.entity;

import com.example.cnbridge.CNBridge;
import com.example.cnbridge.command.DriveTransferCommand;
import com.example.cnbridge.menu.DimensionalDriveMenu;
import com.example.cnbridge.transfer.SubLevelDimensionTransfer;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DimensionalDriveBlockEntity extends BlockEntity {

    // Altitude the ship must reach before the drive fires.
    public static final int TRIGGER_ALTITUDE = 1750;

    /**
     * These are parallel arrays indexed by destinationIndex, so they must keep the same length and
     * order; the internal names go to resolveDimension and the display names only to logs.
     */
    public static final String[] PLANET_NAMES         = { "moon", "mars", "venus", "mercury", "earth_orbit", "earth" };
    public static final String[] PLANET_DISPLAY_NAMES = { "Moon", "Mars", "Venus", "Mercury", "Earth Orbit", "Earth (Overworld)" };

    /**
     * Kept within 0 to PLANET_NAMES.length - 1 by both applySettings and loadAdditional.
     */
    private int     destinationIndex = 0;
    /**
     * Saved to NBT; a tag without the key loads as false, which leaves the drive disarmed.
     */
    private boolean armed            = true;
    /**
     * Counts down by one per tick, and while it is above zero the tick returns early; it is not
     * saved, so a reload clears it.
     */
    private int     cooldownTicks    = 0;
    /**
     * Set on the tick of a successful transfer, so the following tick only clears it and does
     * nothing else; it is not saved.
     */
    private boolean transferred      = false;

    public DimensionalDriveBlockEntity(BlockPos pos, BlockState state) {
        super(CNBridgeBlockEntityTypes.DIMENSIONAL_DRIVE.get(), pos, state);
    }

    public void openMenu(ServerPlayer player) {
        // The extra-data writer puts destinationIndex into the open-menu packet for the
        // client-side menu.
        player.openMenu(new MenuProvider() {
            @Override public Component getDisplayName() {
                return Component.translatable("block.cnbridge.dimensional_drive");
            }
            @Override public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new DimensionalDriveMenu(id, inv, DimensionalDriveBlockEntity.this);
            }
        }, (buf) -> buf.writeInt(destinationIndex));
    }

    public void applySettings(int newDestIndex) {
        // Out-of-range values are clamped, not rejected: with six planets, 9 becomes 5 and -2
        // becomes 0.
        destinationIndex = Math.max(0, Math.min(newDestIndex, PLANET_NAMES.length - 1));
        setChanged();
        CNBridge.LOGGER.info("Dimensional Drive target set: {}", PLANET_DISPLAY_NAMES[destinationIndex]);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DimensionalDriveBlockEntity be) {
        if (be.transferred) { be.transferred = false; return; }
        if (be.cooldownTicks > 0) { be.cooldownTicks--; return; }
        if (!be.armed) return;

        // Walk all levels to find the ServerSubLevel containing this block.
        ServerSubLevel subLevel   = null;
        ServerLevel    parentLevel = null;
        if (level.getServer() == null) return;

        // The label lets the first match end both loops at once.
        outer:
        for (ServerLevel sl : level.getServer().getAllLevels()) {
            var container = SubLevelContainer.getContainer(sl);
            if (container == null) continue;
            for (SubLevel candidate : container.getAllSubLevels()) {
                if (!(candidate instanceof ServerSubLevel ssl)) continue;
                // Match a sub-level of the drive's own level whose bounding box contains this block position.
                if (level == sl && ssl.getLevel() != level) {
                    var bb = ssl.boundingBox();
                    double bx = pos.getX(), by = pos.getY(), bz = pos.getZ();
                    // Bounds are inclusive and compare the block's minimum corner, e.g. pos (10,
                    // 64, -3) falls inside a box from (10, 60, -5) to (12, 70, 0).
                    if (bx >= bb.minX() && bx <= bb.maxX() &&
                            by >= bb.minY() && by <= bb.maxY() &&
                            bz >= bb.minZ() && bz <= bb.maxZ()) {
                        subLevel = ssl; parentLevel = sl; break outer;
                    }
                }
                // Otherwise the first sub-level whose own level is the drive's level is taken.
                if (ssl.getLevel() == level) { subLevel = ssl; parentLevel = sl; break outer; }
            }
        }
        if (subLevel == null || parentLevel == null) return;

        // Check altitude.
        double shipY = subLevel.logicalPose().position().y();
        // For example, 1749.9 keeps waiting and 1750.0 proceeds.
        if (shipY < TRIGGER_ALTITUDE) return;

        ResourceKey<Level> targetDimKey = DriveTransferCommand.resolveDimension(PLANET_NAMES[be.destinationIndex]);
        // An unrecognised name returns without a cooldown, so the lookup repeats on every tick.
        if (targetDimKey == null) return;
        if (parentLevel.dimension().equals(targetDimKey)) {
            CNBridge.LOGGER.warn("Dimensional Drive: already in target dimension. Disarming.");
            // Disarming stops the drive from re-checking on every tick while it is already at its
            // target.
            be.armed = false; be.setChanged(); return;
        }

        ServerLevel targetLevel = parentLevel.getServer().getLevel(targetDimKey);
        if (targetLevel == null) {
            CNBridge.LOGGER.error("Target dimension {} not loaded.", targetDimKey.location());
            // 100 ticks is 5 seconds at 20 ticks per second.
            be.cooldownTicks = 100; return;
        }

        CNBridge.LOGGER.info("Dimensional Drive firing: {} -> {}", parentLevel.dimension().location(), targetDimKey.location());

        boolean success = SubLevelDimensionTransfer.transfer(subLevel, parentLevel, targetLevel);
        if (success) {
            // The transferred flag turns the next tick into a no-op, and clearing armed stops the
            // drive from firing again.
            be.transferred = true; be.armed = false; be.setChanged();
        } else {
            CNBridge.LOGGER.error("Transfer failed. Retrying in 5 seconds.");
            be.cooldownTicks = 100;
        }
    }

    public boolean isArmed() { return armed; }
    public int getDestinationIndex() { return destinationIndex; }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("armed", armed);
        tag.putInt("destinationIndex", destinationIndex);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        armed            = tag.getBoolean("armed");
        // A missing key defaults to 0, and stored values outside the range are clamped as in
        // applySettings.
        destinationIndex = tag.contains("destinationIndex")
                ? Math.max(0, Math.min(tag.getInt("destinationIndex"), PLANET_NAMES.length - 1)) : 0;
    }
}
