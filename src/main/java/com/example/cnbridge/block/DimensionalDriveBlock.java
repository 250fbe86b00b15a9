/*
 * Block for the dimensional drive: each placed block carries a drive block entity that ticks only
 * on the server. A server-side right click looks up that entity and opens its menu. findDrive
 * checks the given level first, then probes every sub-level of every server level at the same
 * position, so a drive on a sub-level can still be found.
 */
package com.example.cnbridge.block;

import com.example.cnbridge.block.entity.CNBridgeBlockEntityTypes;
import com.example.cnbridge.block.entity.DimensionalDriveBlockEntity;
import com.mojang.serialization.MapCodec;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class DimensionalDriveBlock extends BaseEntityBlock {

    public DimensionalDriveBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DimensionalDriveBlockEntity(pos, state);
    }

    @Nullable
    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client means serverTick runs only server-side; createTickerHelper
        // also yields null if the requested type is not the drive type.
        if (level.isClientSide) return null;
        return createTickerHelper(
                type, CNBridgeBlockEntityTypes.DIMENSIONAL_DRIVE.get(),
                DimensionalDriveBlockEntity::serverTick);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() { return simpleCodec(DimensionalDriveBlock::new); }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                            Player player, BlockHitResult hit) {
        // The client reports success at once, and the server does the lookup and opens the menu
        // below.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer serverPlayer) {
            DimensionalDriveBlockEntity drive = findDrive(level, pos);
            if (drive == null) return InteractionResult.PASS;
            drive.openMenu(serverPlayer);
            // This branch runs only when isClientSide is false, so sidedSuccess(false) gives the
            // server-side result, CONSUME.
            return InteractionResult.sidedSuccess(false);
        }
        return InteractionResult.PASS;
    }

    @Nullable
    public static DimensionalDriveBlockEntity findDrive(Level level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof DimensionalDriveBlockEntity d) return d;
        // Fallback search: the same BlockPos is probed in each sub-level's own level, and the
        // first drive found in iteration order is returned, whichever server level owns that
        // sub-level.
        if (level.getServer() != null) {
            for (ServerLevel sl : level.getServer().getAllLevels()) {
                var container = SubLevelContainer.getContainer(sl);
                // Server levels with no sub-level container are skipped.
                if (container == null) continue;
                for (SubLevel subLevel : container.getAllSubLevels()) {
                    BlockEntity sublevelBe = subLevel.getLevel().getBlockEntity(pos);
                    if (sublevelBe instanceof DimensionalDriveBlockEntity d) return d;
                }
            }
        }
        // Null means no drive exists at pos in the given level or in any sub-level, and
        // useWithoutItem then returns PASS.
        return null;
    }
}
