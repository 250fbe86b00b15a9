/*
 * Creates a deferred block register under the mod id and queues the Dimensional Drive, with
 * default block properties, to be built when NeoForge fires block registration.
 */
package com.example.cnbridge.block;

import com.example.cnbridge.CNBridge;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registry for the bridge mod.
 *
 * <p>Currently registers a single block, the Dimensional Drive.
 */
public class CNBridgeBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, CNBridge.MOD_ID);

    /**
     * The supplier runs only during block registration, so reading this holder before then fails
     * instead of giving a block.
     */
    public static final DeferredHolder<Block, DimensionalDriveBlock> DIMENSIONAL_DRIVE =
            BLOCKS.register("dimensional_drive", () -> new DimensionalDriveBlock(BlockBehaviour.Properties.of()));
}
