package com.example.cnbridge.item;

import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item register for the cnbridge namespace. Its entries only take effect once it is registered on
 * the mod event bus.
 */
public class CNBridgeItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("cnbridge");
}
