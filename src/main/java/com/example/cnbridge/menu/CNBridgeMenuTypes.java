package com.example.cnbridge.menu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Deferred registry for all CNBridge menu types.
 *
 * <p>Registered through NeoForge's {@link DeferredRegister} so they are
 * correctly bound to the game registry at the right time.
 */
public class CNBridgeMenuTypes {

    /**
     * Entries are bound only after MENU_TYPES is registered on the mod event bus. Calling get() on
     * a holder before then fails.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
        DeferredRegister.create(BuiltInRegistries.MENU, "cnbridge");

    /**
     * The Dimensional Drive GUI menu type.
     * Uses {@link IMenuTypeExtension#create} so extra data (destination index)
     * is forwarded to the client constructor automatically.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<DimensionalDriveMenu>> DIMENSIONAL_DRIVE =
        MENU_TYPES.register("dimensional_drive",
            () -> IMenuTypeExtension.create(DimensionalDriveMenu::new));
}
