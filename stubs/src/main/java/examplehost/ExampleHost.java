// The example host, a stand-in for the game: loads cnbridge as NeoForge does, builds a small
// world and runs one action a line from stdin (see the README).
package examplehost;

import com.example.cnbridge.block.entity.DimensionalDriveBlockEntity;
import com.lightning.northstar.world.dimension.NorthstarDimensions;
import com.mojang.brigadier.CommandDispatcher;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.joml.Vector3d;

public final class ExampleHost {
    public static final List<ResourceKey<Level>> PLANETS = List.of(NorthstarDimensions.MOON_DIM_KEY, NorthstarDimensions.MARS_DIM_KEY,
            NorthstarDimensions.VENUS_DIM_KEY, NorthstarDimensions.MERCURY_DIM_KEY, NorthstarDimensions.EARTH_ORBIT_DIM_KEY);
    public static final ResourceLocation PLANKS = ResourceLocation.withDefaultNamespace("oak_planks");
    public static final ResourceLocation DRIVE = ResourceLocation.fromNamespaceAndPath("cnbridge", "dimensional_drive");
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    public final MinecraftServer server = new MinecraftServer();
    public final ServerPlayer player;
    public final Entity villager;
    private final Consumer<String> out;

    public static void main(String[] args) throws Exception {
        // The mod's log goes to stdout, at info level whatever mvn -q asks of Maven's own.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        loadMod(System.out::println);
        ExampleHost host = new ExampleHost(System.out::println, PLANETS);
        host.run("status");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            host.run(line);
        }
    }

    /** Loads the mod as NeoForge does, once, and prints what ended up registered. */
    public static synchronized void loadMod(Consumer<String> out) throws Exception {
        if (BuiltInRegistries.BLOCK.get(PLANKS) != null) return;
        BuiltInRegistries.BLOCK.register(PLANKS, new Block(BlockBehaviour.Properties.of()));
        IEventBus modBus = BusBuilder.builder().build();
        Path classes = Path.of(ExampleHost.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        for (Path file : Files.walk(classes).filter(f -> f.toString().endsWith(".class")).toList()) {
            String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, ExampleHost.class.getClassLoader());
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            // Subscribers are registered whatever Dist they name, where NeoForge skips those for
            // the other side, so client-only subscribers load here too.
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null) (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
        List<Registry<?>> registries = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU);
        // Only these four registries get a RegisterEvent, where NeoForge posts one for every
        // registry, and no setup events are fired.
        registries.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent(PacketDistributor.SERVERBOUND));
        modBus.post(new RegisterMenuScreensEvent(Minecraft.getInstance().menuScreens));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));

        registries.forEach(registry -> registry.entries().forEach((id, value) -> {
            if (id.namespace().equals("cnbridge")) out.accept("registered " + registry.name() + " " + id + ": " + value.getClass().getSimpleName());
        }));
        PacketDistributor.SERVERBOUND.forEach((type, registration) ->
                out.accept("registered payload " + type.id() + " to the server, version " + registration.version()));
        Minecraft.getInstance().menuScreens.keySet().forEach(type -> out.accept("registered screen for menu " + BuiltInRegistries.MENU.getKey(type)));
        out.accept("registered commands " + COMMANDS.getCompletionSuggestions("", new CommandSourceStack(message -> {}, null, 4)));
    }

    /** The overworld and the given planets; a ship in the overworld, planks and a drive at (1, 1, 0); the player and a villager aboard. */
    public ExampleHost(Consumer<String> out, List<ResourceKey<Level>> planets) {
        this.out = out;
        server.addLevel(Level.OVERWORLD);
        planets.forEach(server::addLevel);
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        Pose3d pose = new Pose3d();
        pose.position().set(10, 64, 10);
        ServerSubLevel ship = (ServerSubLevel) SubLevelContainer.getContainer(overworld).allocateNewSubLevel(pose);
        ship.latestLinearVelocity.set(1.0, 0.0, 0.5);
        for (int i = 0; i < 6; i++) ship.getLevel().setBlockAndUpdate(new BlockPos(i % 3, 0, i / 3), BuiltInRegistries.BLOCK.get(PLANKS).defaultBlockState());
        ship.getLevel().setBlockAndUpdate(new BlockPos(1, 1, 0), BuiltInRegistries.BLOCK.get(DRIVE).defaultBlockState());
        player = new ServerPlayer(overworld);
        player.moveTo(10.5, 65, 11.5, 0, 0);
        overworld.addFreshEntity(player);
        server.getPlayerList().players.add(player);
        villager = new EntityType<>("villager", Entity::new).create(overworld);
        villager.moveTo(12.5, 65, 10.5, 90, 0);
        overworld.addFreshEntity(villager);
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().screen = null;
    }

    /** Runs one action, as the README lists them. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        var client = Minecraft.getInstance();
        try {
            switch (words[0]) {
                case "console" -> command(line.substring(8), new CommandSourceStack(this::chat, null, 4));
                case "tab" -> out.accept("completions: " + COMMANDS.getCompletionSuggestions(line.substring(4), playerSource()));
                case "place" -> player.level().setBlockAndUpdate(pos(words), ((BlockItem) BuiltInRegistries.ITEM.get(DRIVE)).getBlock().defaultBlockState());
                case "use" -> {
                    BlockPos pos = pos(words);
                    BlockState state = player.level().getBlockState(pos);
                    // A position empty in the player's level is looked up in each ship's own level
                    // at the same coordinates, so ship blocks are reached by plot position rather
                    // than where they sit in the world, and no raycast is made, unlike the game.
                    for (SubLevel ship : ships(player.level())) if (state == null) state = ship.getLevel().getBlockState(pos);
                    out.accept("use: " + (state == null ? "no block" : state.getBlock().useWithoutItem(state, player.level(), pos, player, new BlockHitResult(pos))));
                }
                case "click" -> ((Button) client.screen.renderables.stream().filter(Button.class::isInstance).toList().get(Integer.parseInt(words[1]))).onPress();
                case "fly" -> fly(Double.parseDouble(words[1]));
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "reload" -> reload();
                case "status" -> status();
                default -> command(line.substring(line.indexOf('/') + 1), playerSource());
            }
        } catch (RuntimeException e) {
            out.accept("error: " + e);
        }
        // After every use or click the screen renders into a GuiGraphics that prints each draw
        // call as a line instead of painting.
        if (!words[0].matches("use|click")) return;
        if (client.screen == null) out.accept("no screen open");
        else client.screen.render(new GuiGraphics(drawn -> out.accept("screen: " + drawn)), 0, 0, 0);
    }

    /**
     * Fixed at level 2, where the game takes the player's own op level.
     */
    public CommandSourceStack playerSource() { return new CommandSourceStack(this::chat, player, 2); }

    private void chat(Component message) { out.accept("chat: " + message.getString()); }

    private void command(String command, CommandSourceStack source) { out.accept("command returned " + COMMANDS.execute(command, source)); }

    private static BlockPos pos(String[] words) { return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])); }

    private static List<SubLevel> ships(Level level) { return SubLevelContainer.getContainer((ServerLevel) level).getAllSubLevels(); }

    /** Pilots the ship the player is on, or else the first in the player's level, riders included. */
    public void fly(double altitude) {
        SubLevel ship = Sable.HELPER.getTrackingSubLevel(player);
        if (ship == null) ship = ships(player.level()).get(0);
        double dy = altitude - ship.logicalPose().position().y;
        for (Entity entity : player.level().getAllEntities()) {
            if (Sable.HELPER.getTrackingSubLevel(entity) == ship) entity.setPos(entity.getX(), entity.getY() + dy, entity.getZ());
        }
        ship.logicalPose().position().y = altitude;
    }

    /** Every level of the server, each followed by its ships' own levels. */
    private List<Level> levels() {
        List<Level> levels = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) {
            levels.add(level);
            ships(level).forEach(ship -> levels.add(ship.getLevel()));
        }
        return levels;
    }

    /** Runs the block entities' tickers, then closes the open menu once it is no longer valid. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(int ticks) {
        // Only block-entity tickers and the menu check run: no entity, physics or ship velocity
        // advances, where the game ticks them all.
        for (int i = 0; i < ticks; i++) {
            for (Level level : levels()) {
                for (BlockEntity be : level.getBlockEntities()) {
                    BlockEntityTicker ticker = ((BaseEntityBlock) be.getBlockState().getBlock()).getTicker(level, be.getBlockState(), be.getType());
                    if (!be.isRemoved() && ticker != null) ticker.tick(level, be.getBlockPos(), be.getBlockState(), be);
                }
            }
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.closeContainer();
        }
    }

    /** Saves every block entity and loads the data into a new one from its block, as a world reload does. */
    public void reload() {
        for (Level level : levels()) {
            for (BlockEntity old : level.getBlockEntities()) {
                BlockEntity loaded = ((BaseEntityBlock) old.getBlockState().getBlock()).newBlockEntity(old.getBlockPos(), old.getBlockState());
                loaded.loadWithComponents(old.saveWithoutMetadata(null), null);
                level.setBlockEntity(loaded);
            }
        }
    }

    private void status() {
        out.accept("player in " + player.level().dimension());
        for (ServerLevel level : server.getAllLevels()) {
            out.accept("dimension " + level.dimension());
            for (SubLevel ship : ships(level)) {
                Vector3d at = ship.logicalPose().position(), velocity = ((ServerSubLevel) ship).latestLinearVelocity;
                out.accept("  ship at " + new Vec3(at.x, at.y, at.z) + " velocity " + new Vec3(velocity.x, velocity.y, velocity.z) + " blocks "
                        + ship.getLevel().getBlockStates().values().stream().map(state -> BuiltInRegistries.BLOCK.getKey(state.getBlock())).toList());
                drives(ship.getLevel());
            }
            drives(level);
            level.getAllEntities().forEach(entity -> out.accept("  " + (entity == player ? "player" : entity) + " at " + entity.position()));
        }
    }

    private void drives(Level level) {
        for (BlockEntity be : level.getBlockEntities()) {
            if (be instanceof DimensionalDriveBlockEntity drive) out.accept("  drive at " + drive.getBlockPos() + ": destination "
                    + DimensionalDriveBlockEntity.PLANET_NAMES[drive.getDestinationIndex()] + ", armed " + drive.isArmed());
        }
    }
}
