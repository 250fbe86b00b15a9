/*
 * Mod entry point: the constructor attaches the block, item, block entity type and menu type
 * deferred registers to the mod event bus so that their entries are created during registration.
 * It then subscribes to the game-wide NeoForge bus so the drive transfer command is added whenever
 * commands are registered.
 */
package com.example.cnbridge;

import com.example.cnbridge.block.CNBridgeBlocks;
import com.example.cnbridge.block.entity.CNBridgeBlockEntityTypes;
import com.example.cnbridge.command.DriveTransferCommand;
import com.example.cnbridge.item.CNBridgeItems;
import com.example.cnbridge.menu.CNBridgeMenuTypes;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(CNBridge.MOD_ID)
public class CNBridge {

    public static final String MOD_ID = "cnbridge";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CNBridge(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Create: Northstar Aeronautics Bridge initializing!");

        CNBridgeBlocks.BLOCKS.register(modEventBus);
        CNBridgeItems.ITEMS.register(modEventBus);
        CNBridgeBlockEntityTypes.BLOCK_ENTITY_TYPES.register(modEventBus);
        CNBridgeMenuTypes.MENU_TYPES.register(modEventBus);

        // Command registration fires on the game bus, not on the mod bus, so the listener is added
        // to NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        DriveTransferCommand.register(event.getDispatcher());
    }
}
