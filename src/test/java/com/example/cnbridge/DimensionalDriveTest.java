/*
 * Runs the mod's jobs through the example host and checks both the printed output and the
 * resulting world. Each host starts the overworld and the given planets, with one ship at (10, 64,
 * 10) holding six planks and the drive at plot position (1, 1, 0), and the player and a villager
 * aboard. Helpers find a dimension's first ship, that ship's drive and the chat lines, and the mod
 * loads once before any host exists.
 */
package com.example.cnbridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cnbridge.block.DimensionalDriveBlock;
import com.example.cnbridge.block.entity.DimensionalDriveBlockEntity;
import com.example.cnbridge.menu.DimensionalDriveMenu;
import com.example.cnbridge.network.DriveSettingsPacket;
import com.example.cnbridge.transfer.SubLevelDimensionTransfer;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import examplehost.ExampleHost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's jobs, run through the example host: each test gets a new world. */
class DimensionalDriveTest {
    /**
     * PLANETS lists moon, mars, venus, mercury and earth orbit in that order, so index 1 is Mars
     * and 4 is earth orbit.
     */
    static final ResourceKey<Level> EARTH = Level.OVERWORLD, MARS = ExampleHost.PLANETS.get(1), ORBIT = ExampleHost.PLANETS.get(4);
    static final double MARS_GRAVITY = 0.379;
    final List<String> output = new ArrayList<>();
    /**
     * JUnit makes a new instance per test, so each test gets its own output list and host; some
     * tests swap in a host with fewer planets.
     */
    ExampleHost host = new ExampleHost(output::add, ExampleHost.PLANETS);

    @BeforeAll
    static void loadMod() throws Exception { ExampleHost.loadMod(line -> {}); }

    ServerLevel level(ResourceKey<Level> dimension) { return host.server.getLevel(dimension); }

    ServerSubLevel ship(ResourceKey<Level> dimension) {
        var ships = SubLevelContainer.getContainer(level(dimension)).getAllSubLevels();
        // Null when the dimension holds no ship, which the transfer tests use to see where the
        // ship went.
        return ships.isEmpty() ? null : (ServerSubLevel) ships.get(0);
    }

    /**
     * Plot position (1, 1, 0) is where the host puts the drive; transfers and reloads are expected
     * to keep it there.
     */
    static DimensionalDriveBlockEntity drive(ServerSubLevel ship) { return (DimensionalDriveBlockEntity) ship.getLevel().getBlockEntity(new BlockPos(1, 1, 0)); }

    List<String> chat() { return output.stream().filter(line -> line.startsWith("chat: ")).map(line -> line.substring(6)).toList(); }

    @Test
    void loadingRegistersBlockItemTypesPayloadScreenAndCommand() {
        var id = ExampleHost.DRIVE;
        assertInstanceOf(DimensionalDriveBlock.class, ((BlockItem) BuiltInRegistries.ITEM.get(id)).getBlock());
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id));
        assertTrue(Minecraft.getInstance().menuScreens.containsKey(BuiltInRegistries.MENU.get(id)));
        assertTrue(PacketDistributor.SERVERBOUND.containsKey(DriveSettingsPacket.TYPE));
        // Completing an empty line for a level-2 player lists the root commands that player may
        // use, which must be exactly drivetransfer.
        assertEquals(List.of("drivetransfer"), ExampleHost.COMMANDS.getCompletionSuggestions("", host.playerSource()));
    }

    @Test
    void rightClickPickAndConfirmSetsTheDestination() {
        host.run("use 1 1 0");
        // The background fill must come before the labels, and index 0, Moon, starts out selected.
        assertTrue(output.indexOf("screen: fill 60,40 to 260,200 #CC1A1A2E") < output.indexOf("screen: text 74,77: » Moon «"));
        // Button indices count only the screen's buttons, in order; 1 picks Mars, which the target
        // line then shows.
        host.run("click 1");
        assertTrue(output.contains("screen: text 70,188: Target: Mars"));
        // Button 6 confirms: afterwards the drive holds index 1 and neither the client screen nor
        // the server menu stays open.
        host.run("click 6");
        assertEquals(1, drive(ship(EARTH)).getDestinationIndex());
        assertNull(Minecraft.getInstance().screen);
        assertNull(host.player.containerMenu);
    }

    @Test
    void clientSideAnswersSuccessAndNoDriveAnswersPass() {
        var state = BuiltInRegistries.BLOCK.get(ExampleHost.DRIVE).defaultBlockState();
        BlockPos pos = new BlockPos(1, 1, 0), empty = new BlockPos(40, 70, 40);
        var client = new Level(EARTH, null, true);
        // A level made with the client flag answers SUCCESS without a menu; (40, 70, 40) in the
        // server level holds no drive, so it answers PASS.
        assertEquals(InteractionResult.SUCCESS, state.getBlock().useWithoutItem(state, client, pos, host.player, new BlockHitResult(pos)));
        assertEquals(InteractionResult.PASS, state.getBlock().useWithoutItem(state, host.player.level(), empty, host.player, new BlockHitResult(empty)));
        assertNull(host.player.containerMenu);
    }

    @Test
    void settingsReachTheDriveOnlyThroughAnOpenMenuAndInRange() {
        var drive = drive(ship(EARTH));
        // Index 3 is sent before any menu is open, and 9 and -1 fall outside 0 to 5 for six planet
        // names, so all three are dropped and the index stays 0.
        PacketDistributor.sendToServer(new DriveSettingsPacket(3));
        drive.openMenu(host.player);
        PacketDistributor.sendToServer(new DriveSettingsPacket(9));
        PacketDistributor.sendToServer(new DriveSettingsPacket(-1));
        assertEquals(0, drive.getDestinationIndex());
        PacketDistributor.sendToServer(new DriveSettingsPacket(2));
        assertEquals(2, drive.getDestinationIndex());
    }

    @Test
    void menuOfAGroundDriveStaysOpenNearAndClosesFar() {
        host.run("place 11 64 12");
        host.run("use 11 64 12");
        host.tick(1);
        assertInstanceOf(DimensionalDriveMenu.class, host.player.containerMenu);
        // About 19 blocks from the drive, stillValid fails and the next host tick closes both the
        // menu and the screen.
        host.player.setPos(30, 65, 12);
        host.tick(1);
        assertNull(host.player.containerMenu);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void armedDriveFiresOnceAtTriggerAltitudeAndDisarms() {
        var drive = drive(ship(EARTH));
        drive.applySettings(1);
        host.fly(1749);
        // At 1749, one short, 20 ticks do nothing; at 1750 a single tick moves the ship, so
        // exactly 1750 triggers.
        host.tick(20);
        assertNull(ship(MARS));
        host.fly(1750);
        host.tick(1);
        assertNull(ship(EARTH));
        assertNotNull(ship(MARS));
        assertFalse(drive.isArmed());
        // a drive in another dimension leaves the ship alone
        level(EARTH).setBlockAndUpdate(new BlockPos(11, 1800, 11), drive.getBlockState());
        host.fly(1800);
        host.tick(1);
        assertNotNull(ship(MARS));
    }

    @Test
    void driveAlreadyInTargetDimensionDisarmsAndStaysSoAfterReload() {
        // Index 5 is earth, the overworld the ship is already in, so reaching the trigger disarms
        // without a transfer, and the reload keeps both values.
        drive(ship(EARTH)).applySettings(5);
        host.fly(1800);
        host.tick(1);
        host.reload();
        assertFalse(drive(ship(EARTH)).isArmed());
        assertEquals(5, drive(ship(EARTH)).getDestinationIndex());
    }

    @Test
    void unloadedTargetAndFailedTransferRetryOnlyAfterHundredTicks() {
        // No planets load, so Mars is unknown to the server when the drive first fires.
        host = new ExampleHost(output::add, List.of());
        drive(ship(EARTH)).applySettings(1);
        host.fly(1800);
        host.tick(1);
        host.server.addLevel(MARS);
        // Tick count: attempts fail at tick 1 (Mars missing) and 102 (odd block), ticks 2 to 101
        // and 103 to 202 make none, and 203 succeeds, so 100 ticks pass between tries.
        host.tick(100);
        assertNull(ship(MARS));
        // a block that no registry knows can't be saved, so the transfer fails
        BlockPos odd = new BlockPos(0, 1, 0);
        ship(EARTH).getLevel().setBlockAndUpdate(odd, new Block(BlockBehaviour.Properties.of()).defaultBlockState());
        host.tick(1);
        assertTrue(drive(ship(EARTH)).isArmed());
        ship(EARTH).getLevel().setBlockAndUpdate(odd, BuiltInRegistries.BLOCK.get(ExampleHost.PLANKS).defaultBlockState());
        host.tick(100);
        assertNull(ship(MARS));
        host.tick(1);
        assertNotNull(ship(MARS));
    }

    @Test
    void savedSettingsLoadBackClampedAndMissingKeysDisarm() {
        var drive = drive(ship(EARTH));
        drive.applySettings(3);
        var loaded = new DimensionalDriveBlockEntity(drive.getBlockPos(), drive.getBlockState());
        // A save and load into a fresh entity keeps both the index and the armed flag.
        loaded.loadWithComponents(drive.saveWithoutMetadata(null), null);
        assertEquals(3, loaded.getDestinationIndex());
        assertTrue(loaded.isArmed());
        CompoundTag tag = new CompoundTag();
        // 9 lies past the last of the six names and loads as 5, the highest index; a tag without
        // keys then loads 0 and disarmed.
        tag.putInt("destinationIndex", 9);
        loaded.loadWithComponents(tag, null);
        assertEquals(5, loaded.getDestinationIndex());
        loaded.loadWithComponents(new CompoundTag(), null);
        assertEquals(0, loaded.getDestinationIndex());
        assertFalse(loaded.isArmed());
    }

    @Test
    void commandMovesShipBlocksDriveAndRidersToThePlanet() {
        drive(ship(EARTH)).applySettings(2);
        // The planet name matches regardless of case, and the drive keeps its own index 2 rather
        // than the planet's.
        host.run("/drivetransfer MARS");
        assertEquals(List.of("Initiating transfer to northstar:mars...", "Transfer complete! Welcome to northstar:mars"), chat());
        var ship = ship(MARS);
        assertNull(ship(EARTH));
        // x and z carry over from (10, 64, 10) while the height becomes 300; the seven blocks are
        // six planks plus the drive.
        assertEquals(new Vector3d(10, 300, 10), ship.logicalPose().position());
        assertEquals(7, ship.getLevel().getBlockStates().size());
        assertEquals(2, drive(ship).getDestinationIndex());
        assertEquals(List.of(), level(EARTH).getAllEntities());
        // The villager stood 1 above the ship's 64, so it lands at 301 with x and z unchanged.
        assertEquals("(12.50, 301.00, 10.50)", level(MARS).getEntity(host.villager.getUUID()).position().toString());
        assertEquals(level(MARS), host.player.level());
    }

    @Test
    void commandRefusesConsoleUnknownPlanetCurrentDimensionUnloadedTargetNoShipAndNonOps() {
        // Each refusal prints one chat line, in run order: console source, unknown name, the
        // player's current dimension, a planet the moon-only host never loaded, and a player off
        // the ship.
        host.run("console drivetransfer mars");
        host.run("/drivetransfer pluto");
        host.run("/drivetransfer earth");
        host = new ExampleHost(output::add, List.of(ExampleHost.PLANETS.get(0)));
        host.run("/drivetransfer venus");
        host.player.setPos(40, 65, 40);
        host.run("/drivetransfer moon");
        assertEquals(List.of("This command must be run by a player.", "Unknown planet 'pluto'. Valid: moon, mars, venus, mercury, earth_orbit, earth",
                "You are already in that dimension.", "Dimension 'northstar:venus' is not loaded on this server.", "You are not on a physics ship."), chat());
        // Level 1 falls short of the requirement the level-2 player meets, so the command counts
        // as absent: execute throws and completion is empty.
        var belowOp = new CommandSourceStack(message -> {}, host.player, 1);
        assertThrows(IllegalArgumentException.class, () -> ExampleHost.COMMANDS.execute("drivetransfer moon", belowOp));
        assertEquals(List.of(), ExampleHost.COMMANDS.getCompletionSuggestions("", belowOp));
    }

    @Test
    void velocityScalesByGravityAndPointsDownAndSeatedRidersKeepTheirOffset() {
        var ship = ship(EARTH);
        ship.latestLinearVelocity.set(1, 0.5, -1);
        Entity seat = new Entity(host.villager.getType(), ship.getLevel());
        seat.setPos(2, 1, 1);
        ship.getLevel().addFreshEntity(seat);
        host.player.startRiding(seat);
        host.player.setPos(40, 65, 40);
        SubLevelDimensionTransfer.transfer(ship, level(EARTH), level(MARS));
        // On Mars, x and z are divided by 0.379, 1 becoming about 2.64, and the upward 0.5 arrives
        // as -2.
        assertEquals(new Vector3d(1 / MARS_GRAVITY, -2, -1 / MARS_GRAVITY), ship(MARS).latestLinearVelocity);
        // The seat at plot (2, 1, 1) on a ship arriving at (10, 300, 10) gives (12, 301, 11): the
        // seated player lands there, unmounted, though moved off the ship beforehand.
        assertEquals("(12.00, 301.00, 11.00)", host.player.position().toString());
        assertNull(host.player.getVehicle());
        ship(MARS).latestLinearVelocity.set(0, -5, 0);
        SubLevelDimensionTransfer.transfer(ship(MARS), level(MARS), level(ORBIT));
        // Earth orbit's gravity is 0, and the velocity carries over unchanged.
        assertEquals(new Vector3d(0, -5, 0), ship(ORBIT).latestLinearVelocity);
    }
}
