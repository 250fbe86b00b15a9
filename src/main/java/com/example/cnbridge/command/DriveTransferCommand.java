package com.example.cnbridge.command;

import com.example.cnbridge.CNBridge;
import com.example.cnbridge.transfer.SubLevelDimensionTransfer;
import com.lightning.northstar.world.dimension.NorthstarDimensions;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Registers the {@code /drivetransfer <planet>} command.
 *
 * <p>Requires op level 2.
 *
 * <p>Valid planet arguments:
 * <ul>
 *   <li>{@code moon}
 *   <li>{@code mars}
 *   <li>{@code venus}
 *   <li>{@code mercury}
 *   <li>{@code earth_orbit}
 *   <li>{@code earth}
 * </ul>
 */
public final class DriveTransferCommand {

    /**
     * Used only for tab completion. resolveDimension decides what is valid, so the two lists must
     * be kept in step.
     */
    private static final List<String> PLANET_NAMES = Arrays.asList(
            "moon", "mars", "venus", "mercury", "earth_orbit", "earth"
    );

    private static final SuggestionProvider<CommandSourceStack> PLANET_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(PLANET_NAMES, builder);

    private DriveTransferCommand() {}

    /**
     * Registers the command on the given dispatcher.
     *
     * @param dispatcher the server command dispatcher
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("drivetransfer")
                .requires(src -> src.hasPermission(2))
                .then(
                    Commands.argument("planet", StringArgumentType.word())
                        .suggests(PLANET_SUGGESTIONS)
                        .executes(ctx -> execute(
                                ctx.getSource(),
                                StringArgumentType.getString(ctx, "planet")
                        ))
                )
        );

        CNBridge.LOGGER.info("Registered /drivetransfer command.");
    }

    /**
     * Executes the transfer command logic.
     *
     * @param source      the command source (must be an online player)
     * @param planet      the planet name string from the argument
     * @return 1 on success, 0 on failure
     */
    private static int execute(CommandSourceStack source, String planet) {
        ServerPlayer player;
        try {
            // Throws when the source is not a player, such as the console or a command block. That
            // case becomes a failure message.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(Component.literal("This command must be run by a player."));
            return 0;
        }

        // 1. Resolve the target dimension key
        ResourceKey<Level> targetDimKey = resolveDimension(planet);
        // Any name not handled in resolveDimension ends up here.
        if (targetDimKey == null) {
            source.sendFailure(Component.literal(
                    "Unknown planet '" + planet + "'. Valid: moon, mars, venus, mercury, earth_orbit, earth"
            ));
            return 0;
        }

        // 2. Find the player's current sub-level
        ServerSubLevel subLevel = findSubLevel(player);
        if (subLevel == null) {
            source.sendFailure(Component.literal("You are not on a physics ship."));
            return 0;
        }

        // 3. Resolve source and target ServerLevels
        ServerLevel sourceLevel = (ServerLevel) player.level();
        // Returns null when no level with this key exists on the server.
        ServerLevel targetLevel = player.getServer().getLevel(targetDimKey);
        if (targetLevel == null) {
            source.sendFailure(Component.literal(
                    "Dimension '" + targetDimKey.location() + "' is not loaded on this server."
            ));
            return 0;
        }

        // Checked only after both levels are known, so a transfer never has the same source and
        // target.
        if (sourceLevel.dimension().equals(targetDimKey)) {
            source.sendFailure(Component.literal("You are already in that dimension."));
            return 0;
        }

        // 4. Execute transfer
        source.sendSuccess(() -> Component.literal(
                "Initiating transfer to " + targetDimKey.location() + "..."
        ), false);

        // The "Initiating" message has already been sent, so on failure the player sees it
        // followed by the failure message.
        boolean success = SubLevelDimensionTransfer.transfer(subLevel, sourceLevel, targetLevel);

        if (!success) {
            source.sendFailure(Component.literal("Transfer failed. Check server logs for details."));
            return 0;
        }

        source.sendSuccess(() -> Component.literal(
                "Transfer complete! Welcome to " + targetDimKey.location()
        ), false);
        return 1;
    }

    /**
     * Resolves the player's current sub-level, if they are on a physics ship.
     *
     * <p>First asks {@code Sable.HELPER} for the sub-level tracking the player.
     * Falls back to searching all sub-levels in the container for one whose
     * {@code getLevel()} matches the level of the player's vehicle.
     *
     * @param player the online player
     * @return the player's {@link ServerSubLevel}, or {@code null} if not found
     */
    private static ServerSubLevel findSubLevel(ServerPlayer player) {
        // Fast path: the sub-level tracking the player
        SubLevel tracking = Sable.HELPER.getTrackingSubLevel(player);
        // A tracking sub-level that is not a ServerSubLevel falls through to the vehicle search.
        if (tracking instanceof ServerSubLevel ssl) return ssl;

        // Slower path: player is riding an entity — search sub-levels
        // for one whose internal level matches the player's vehicle's level.
        Entity vehicle = player.getVehicle();
        if (vehicle != null) {
            // Commands run on the server, so the player's level is a ServerLevel.
            ServerLevel parentLevel = (ServerLevel) player.level();
            ServerSubLevelContainer container = SubLevelContainer.getContainer(parentLevel);
            if (container != null) {
                // Unchecked cast: the elements of a server container's list are assumed to be
                // ServerSubLevel.
                for (ServerSubLevel ssl : (List<ServerSubLevel>) (List) container.getAllSubLevels()) {
                    // Identity comparison, so only the exact level instance of the vehicle
                    // matches.
                    if (vehicle.level() == ssl.getLevel()) return ssl;
                }
            }
        }

        // Reached when there is no tracking sub-level, the player rides nothing, there is no
        // container, or no sub-level matches.
        return null;
    }

    /**
     * Resolves a planet name string to the corresponding {@link ResourceKey}.
     *
     * @param planet planet name (case-insensitive)
     * @return the dimension key, or {@code null} if unknown
     */
    public static ResourceKey<Level> resolveDimension(String planet) {
        // Lower-cased first, so "Mars" and "MARS" both resolve to the same key.
        return switch (planet.toLowerCase()) {
            case "moon"         -> NorthstarDimensions.MOON_DIM_KEY;
            case "mars"         -> NorthstarDimensions.MARS_DIM_KEY;
            case "venus"        -> NorthstarDimensions.VENUS_DIM_KEY;
            case "mercury"      -> NorthstarDimensions.MERCURY_DIM_KEY;
            case "earth_orbit"  -> NorthstarDimensions.EARTH_ORBIT_DIM_KEY;
            case "earth"        -> Level.OVERWORLD;   // Earth = Overworld
            default             -> null;
        };
    }
}
