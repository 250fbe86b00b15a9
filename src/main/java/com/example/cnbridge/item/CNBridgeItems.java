/*
 * Registers the Dimensional Drive block's item form in the "cnbridge" namespace through a deferred
 * item register.
 */
package com.example.cnbridge.item;

import com.example.cnbridge.block.CNBridgeBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CNBridgeItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("cnbridge");

    /**
     * Resolves only after ITEMS has been registered and the block holder is populated.
     */
    public static final DeferredHolder<Item, BlockItem> DIMENSIONAL_DRIVE =
            ITEMS.registerSimpleBlockItem("dimensional_drive", CNBridgeBlocks.DIMENSIONAL_DRIVE);
}
