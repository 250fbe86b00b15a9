/*
 * Holds the deferred register for block entity types under the mod id, together with the holder
 * for the drive's type. The holder's supplier builds that type from the drive block entity
 * constructor and the registered drive block.
 */
package com.example.cnbridge.block.entity;

import com.example.cnbridge.CNBridge;
import com.example.cnbridge.block.CNBridgeBlocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block entity type registry for the bridge mod.
 *
 * <p>Currently registers a single block entity type for the Dimensional Drive.
 */
public class CNBridgeBlockEntityTypes {

    /**
     * Entries are created only once this register is attached to the mod event bus, which the mod
     * constructor does.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, CNBridge.MOD_ID);

    /**
     * The supplier runs during registration and reads the drive block holder, so that block must
     * already be registered; build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DimensionalDriveBlockEntity>> DIMENSIONAL_DRIVE =
            BLOCK_ENTITY_TYPES.register("dimensional_drive", () -> BlockEntityType.Builder
                    .of(DimensionalDriveBlockEntity::new, CNBridgeBlocks.DIMENSIONAL_DRIVE.get())
                    .build(null));
}
