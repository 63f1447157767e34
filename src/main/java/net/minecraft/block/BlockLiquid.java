/*
 * Water or lava, each as a still and a moving kind with ids next to each other (moving first).
 * Still liquid that gets room to flow, on being added or on a neighbour change, turns into
 * moving liquid, which schedules a tick. The tick flows into every empty cell below and beside
 * it (water keeps out of the cells around a sponge) and then settles back into still liquid, so
 * a liquid fills all the room it can reach without climbing. Where one liquid flows into the
 * other, the cell hardens: water into still lava gives obsidian, every other meeting gives stone.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.game.level.Level;
import net.minecraft.game.level.material.Material;
import net.minecraft.game.physics.AABB;

public final class BlockLiquid extends Block {
	private final Material material;
	private final boolean still;
	private final int movingId;
	private final int stillId;

	public BlockLiquid(int id, Material material, boolean still) {
		super(id, material == Material.LAVA ? 30 : 14);
		this.material = material;
		this.still = still;
		this.movingId = still ? id - 1 : id;
		this.stillId = still ? id : id + 1;
		stepSound = SoundType.none;
		setHardness(100.0F);
		setDrop(0);
		setBlastproof();
		if(material == Material.LAVA) {
			lightOpacity[id] = 255;
			lightEmission[id] = 15;
		} else {
			lightOpacity[id] = 3;
		}
	}

	/**
	 * Cells on the level's outer layer never change, so they never count as room.
	 */
	private boolean canFlowInto(Level level, int x, int y, int z) {
		if(x <= 0 || y <= 0 || z <= 0 || x >= level.width - 1 || y >= level.height - 1 || z >= level.depth - 1) {
			return false;
		}
		int target = level.getBlockId(x, y, z);
		if(target == 0) {
			return material != Material.WATER || !BlockSponge.isNear(level, x, y, z);
		}
		Material m = Block.blocks[target].getMaterial();
		return m != Material.AIR && m != material;
	}

	private boolean canFlow(Level level, int x, int y, int z) {
		return canFlowInto(level, x, y - 1, z) || canFlowInto(level, x - 1, y, z) || canFlowInto(level, x + 1, y, z)
				|| canFlowInto(level, x, y, z - 1) || canFlowInto(level, x, y, z + 1);
	}

	private void flowInto(Level level, int x, int y, int z) {
		if(!canFlowInto(level, x, y, z)) {
			return;
		}
		int target = level.getBlockId(x, y, z);
		if(target == 0) {
			level.setBlockAndNotify(x, y, z, movingId);
		} else if(material == Material.WATER && target == Block.lava.id) {
			level.setBlockAndNotify(x, y, z, Block.obsidian.id);
		} else {
			level.setBlockAndNotify(x, y, z, Block.stone.id);
		}
	}

	@Override
	public final void onBlockAdded(Level level, int x, int y, int z) {
		if(!still) {
			level.scheduleTick(x, y, z, id);
		} else if(canFlow(level, x, y, z)) {
			level.setBlock(x, y, z, movingId);
		}
	}

	@Override
	public final void onNeighborChanged(Level level, int x, int y, int z, int neighborId) {
		if(still && canFlow(level, x, y, z)) {
			level.setBlock(x, y, z, movingId);
		}
	}

	@Override
	public final void tick(Level level, int x, int y, int z, Random random) {
		if(still) {
			return;
		}
		flowInto(level, x, y - 1, z);
		flowInto(level, x - 1, y, z);
		flowInto(level, x + 1, y, z);
		flowInto(level, x, y, z - 1);
		flowInto(level, x, y, z + 1);
		level.setBlock(x, y, z, stillId);
	}

	@Override
	public final int tickRate() {
		return material == Material.LAVA ? 20 : 5;
	}

	/**
	 * No face shows against the same liquid.
	 */
	@Override
	public final boolean shouldSideBeRendered(Level level, int x, int y, int z, int side) {
		return level.getMaterial(x, y, z) != material && super.shouldSideBeRendered(level, x, y, z, side);
	}

	@Override
	public final int getRenderShape() {
		return 3;
	}

	@Override
	public final int getRenderPass() {
		return material == Material.WATER ? 1 : 0;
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
	public final boolean isLiquid() {
		return true;
	}

	@Override
	public final boolean isCollidable() {
		return false;
	}

	@Override
	public final Material getMaterial() {
		return material;
	}

	@Override
	public final AABB getCollisionBox(int x, int y, int z) {
		return null;
	}
}
