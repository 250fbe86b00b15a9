// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, MinecraftServer server, boolean isClientSide) {
        this.dimension = dimension;
        this.server = server;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public MinecraftServer getServer() { return server; }
    public Map<BlockPos, BlockState> getBlockStates() { return Collections.unmodifiableMap(blocks); }
    /**
     * A position with no block gives null here, unlike Minecraft, which returns an air state.
     */
    public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public List<BlockEntity> getBlockEntities() { return List.copyOf(blockEntities.values()); }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    /** Places the block; the block entity that stood there is removed, and a block with one gets a new one. */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // No neighbour updates or client sync happen here, unlike Minecraft's call.
        blocks.put(pos, state);
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.setRemoved();
        if (state.getBlock() instanceof BaseEntityBlock block) setBlockEntity(block.newBlockEntity(pos, state));
    }

    /** Puts the block entity at its position; one that stood there before is removed. */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null) old.setRemoved();
    }

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Entity getEntity(UUID uuid) {
        return entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }
}
