package com.example.cnbridge.menu;

import com.example.cnbridge.block.entity.DimensionalDriveBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Container menu for the Dimensional Drive GUI.
 *
 * <p>Server side: holds a reference to the {@link DimensionalDriveBlockEntity}
 * so it can read/update config directly.
 * Client side: created via the {@link net.minecraft.network.FriendlyByteBuf}
 * constructor, which reads the destination index from the buffer.
 */
public class DimensionalDriveMenu extends AbstractContainerMenu {

    /** Non-null on the server. */
    private final DimensionalDriveBlockEntity blockEntity;

    /**
     * On the server this is copied from the block entity. On the client it is the value read from
     * the open buffer.
     */
    private int  destinationIndex;
    private boolean armed;

    // -----------------------------------------------------------------------
    //  Server-side constructor
    // -----------------------------------------------------------------------

    public DimensionalDriveMenu(int containerId, Inventory inventory,
                                DimensionalDriveBlockEntity be) {
        // Both constructors resolve the holder, so a menu can only be built after registration has
        // finished.
        super(CNBridgeMenuTypes.DIMENSIONAL_DRIVE.get(), containerId);
        this.blockEntity       = be;
        this.destinationIndex  = be.getDestinationIndex();
        this.armed             = be.isArmed();
    }

    // -----------------------------------------------------------------------
    //  Client-side constructor (called by IMenuTypeExtension)
    // -----------------------------------------------------------------------

    public DimensionalDriveMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        super(CNBridgeMenuTypes.DIMENSIONAL_DRIVE.get(), containerId);
        this.blockEntity      = null;
        // Reads exactly one int. Whatever opens the menu must write the destination index as the
        // only payload.
        this.destinationIndex = buf.readInt();
        // The buffer carries no armed flag, so the client copy always reports true.
        this.armed            = true; // optimistic default on client
    }

    // -----------------------------------------------------------------------
    //  AbstractContainerMenu
    // -----------------------------------------------------------------------

    @Override
    public boolean stillValid(Player player) {
        if (blockEntity == null) {
            // The client copy has no block entity and never closes itself. The server-side check
            // decides when the menu closes.
            return true;
        }
        // 64.0 is a squared distance, meaning within 8 blocks of the block's center.
        return !blockEntity.isRemoved()
                && blockEntity.getLevel() == player.level()
                && player.distanceToSqr(blockEntity.getBlockPos().getCenter()) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots. Returning EMPTY makes shift-click move nothing and ends the
        // quick-move loop.
        return ItemStack.EMPTY;
    }

    // -----------------------------------------------------------------------
    //  Accessors
    // -----------------------------------------------------------------------

    /**
     * Applies a new destination, forwarding it to the block entity when
     * one is present.
     *
     * @param destIndex new destination index
     */
    public void applySettings(int destIndex) {
        // Out-of-range indices are dropped silently, leaving both the block entity and the local
        // copy unchanged.
        if (destIndex < 0 || destIndex >= DimensionalDriveBlockEntity.PLANET_DISPLAY_NAMES.length) {
            return;
        }
        if (blockEntity != null) {
            blockEntity.applySettings(destIndex);
        }
        // Updated after the block entity, so the menu's value matches what was applied.
        this.destinationIndex = destIndex;
    }

    /** Current destination index. */
    public int getDestinationIndex() {
        return destinationIndex;
    }

    public boolean isArmed() {
        return armed;
    }
}
