// Stand-in for sable's ServerLevelPlot: saves a ship's blocks to a tag and loads them again.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public record ServerLevelPlot(ServerSubLevel subLevel, ServerLevel parent) {
    public CompoundTag save() {
        Level level = subLevel.getLevel();
        CompoundTag tag = new CompoundTag();
        level.getBlockStates().forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity != null) entry.put("blockEntity", blockEntity.saveWithoutMetadata(null));
            tag.put(pos.getX() + " " + pos.getY() + " " + pos.getZ(), entry);
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            String[] xyz = key.split(" ");
            BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            CompoundTag entry = tag.getCompound(key);
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(entry.getString("block")));
            subLevel.getLevel().setBlockAndUpdate(pos, block.defaultBlockState());
            BlockEntity blockEntity = subLevel.getLevel().getBlockEntity(pos);
            if (blockEntity != null) blockEntity.loadWithComponents(entry.getCompound("blockEntity"), null);
        }
    }

    /** Moves every entity in the plot out to where the plot puts it in the parent level. */
    public void kickAllEntities() {
        for (Entity entity : subLevel.getLevel().getAllEntities()) {
            Vec3 world = subLevel.logicalPose().transformPosition(entity.position());
            subLevel.getLevel().removeEntity(entity);
            entity.setPos(world.x, world.y, world.z);
            parent.addFreshEntity(entity);
        }
    }
}
