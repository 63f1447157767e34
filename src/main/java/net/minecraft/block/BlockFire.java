/*
 * Fire, drawn as a cross and giving full light. It ticks on a schedule: each tick, every
 * flammable neighbour catches with chance one in three and is replaced by fire, and then the
 * fire goes out, with chance one in eight while it still has flammable neighbours and one in two
 * when it has none; otherwise it schedules its next tick.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.game.level.Level;
import net.minecraft.game.physics.AABB;

public final class BlockFire extends Block {
	private static final int[] SIDE_X = {0, 0, 0, 0, -1, 1};
	private static final int[] SIDE_Y = {-1, 1, 0, 0, 0, 0};
	private static final int[] SIDE_Z = {0, 0, -1, 1, 0, 0};

	public BlockFire(int id) {
		super(id, 31);
		stepSound = SoundType.none;
		setDrop(0);
		lightEmission[id] = 15;
	}

	@Override
	public final void onBlockAdded(Level level, int x, int y, int z) {
		level.scheduleTick(x, y, z, id);
	}

	@Override
	public final void tick(Level level, int x, int y, int z, Random random) {
		boolean fuel = false;
		for(int side = 0; side < 6; side++) {
			int nx = x + SIDE_X[side];
			int ny = y + SIDE_Y[side];
			int nz = z + SIDE_Z[side];
			Block neighbour = Block.blocks[level.getBlockId(nx, ny, nz)];
			if(neighbour != null && neighbour.flammable) {
				fuel = true;
				if(random.nextInt(3) == 0) {
					level.setBlockAndNotify(nx, ny, nz, id);
				}
			}
		}
		if(random.nextInt(fuel ? 8 : 2) == 0) {
			level.setBlockAndNotify(x, y, z, 0);
		} else {
			level.scheduleTick(x, y, z, id);
		}
	}

	@Override
	public final int tickRate() {
		return 10;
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
	public final boolean isCollidable() {
		return false;
	}

	@Override
	public final AABB getCollisionBox(int x, int y, int z) {
		return null;
	}
}
