// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public Block(Properties properties) { super(properties); }

    /**
     * Builds a new state each call, where Minecraft returns one stored state.
     */
    public final BlockState defaultBlockState() { return new BlockState(this); }
}
