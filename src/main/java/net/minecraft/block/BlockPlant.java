/*
 * A small plant drawn as a cross: flowers and the sapling need grass or dirt below and light,
 * mushrooms need stone, cobblestone, gravel or dirt below and darkness. Entities walk through it.
 * When its place no longer suits it, on a neighbour change or a random tick, it drops itself and
 * goes.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.game.level.Level;
import net.minecraft.game.physics.AABB;

public class BlockPlant extends Block {
	private final boolean mushroom;

	public BlockPlant(int id, int textureIndex, boolean mushroom) {
		super(id, textureIndex);
		this.mushroom = mushroom;
		randomTicks[id] = true;
		setBlockBounds(0.3F, 0.0F, 0.3F, 0.7F, 0.6F, 0.7F);
	}

	private boolean canGrowOn(int soil) {
		if(mushroom) {
			return soil == Block.stone.id || soil == Block.cobblestone.id || soil == Block.gravel.id || soil == Block.dirt.id;
		}
		return soil == Block.grass.id || soil == Block.dirt.id;
	}

	protected final boolean canStayAt(Level level, int x, int y, int z) {
		return canGrowOn(level.getBlockId(x, y - 1, z)) && level.isLit(x, y, z) != mushroom;
	}

	/**
	 * Removes the plant, dropping it, when its place no longer suits it; true when it stays.
	 */
	protected final boolean checkStay(Level level, int x, int y, int z) {
		if(canStayAt(level, x, y, z)) {
			return true;
		}
		dropBlocks(level, x, y, z, 1.0F);
		level.setBlockAndNotify(x, y, z, 0);
		return false;
	}

	@Override
	public void tick(Level level, int x, int y, int z, Random random) {
		checkStay(level, x, y, z);
	}

	@Override
	public final void onNeighborChanged(Level level, int x, int y, int z, int neighborId) {
		checkStay(level, x, y, z);
	}

	@Override
	public final boolean canPlaceOnSide(Level level, int x, int y, int z, int side) {
		return side == 1 && canGrowOn(level.getBlockId(x, y, z));
	}

	@Override
	public final int getRenderShape() {
		return 1;
	}

	@Override
	public final boolean renderAsNormalBlock() {
		return false;
	}

	@Override
	public final boolean isOpaqueCube() {
		return false;
	}

	@Override
	public final boolean isSolid() {
		return false;
	}

	@Override
	public final AABB getCollisionBox(int x, int y, int z) {
		return null;
	}
}
