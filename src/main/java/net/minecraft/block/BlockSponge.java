/*
 * Soaks up the water within two cells when placed, and water does not flow into the cells around
 * it. When it goes, the water within three cells is woken so it can flow back.
 */
package net.minecraft.block;

import net.minecraft.game.level.Level;
import net.minecraft.game.level.material.Material;

public final class BlockSponge extends Block {

	public BlockSponge(int id) {
		super(id, 28);
	}

	/**
	 * True when a sponge lies within two cells on every axis.
	 */
	static boolean isNear(Level level, int x, int y, int z) {
		for(int dx = -2; dx <= 2; dx++) {
			for(int dy = -2; dy <= 2; dy++) {
				for(int dz = -2; dz <= 2; dz++) {
					if(level.getBlockId(x + dx, y + dy, z + dz) == Block.sponge.id) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final void onBlockAdded(Level level, int x, int y, int z) {
		for(int dx = -2; dx <= 2; dx++) {
			for(int dy = -2; dy <= 2; dy++) {
				for(int dz = -2; dz <= 2; dz++) {
					if(level.getMaterial(x + dx, y + dy, z + dz) == Material.WATER) {
						level.setBlockAndNotify(x + dx, y + dy, z + dz, 0);
					}
				}
			}
		}
	}

	@Override
	public final void onBlockRemoved(Level level, int x, int y, int z) {
		for(int dx = -3; dx <= 3; dx++) {
			for(int dy = -3; dy <= 3; dy++) {
				for(int dz = -3; dz <= 3; dz++) {
					int neighbourId = level.getBlockId(x + dx, y + dy, z + dz);
					if(neighbourId > 0 && Block.blocks[neighbourId].getMaterial() == Material.WATER) {
						Block.blocks[neighbourId].onNeighborChanged(level, x + dx, y + dy, z + dz, 0);
					}
				}
			}
		}
	}
}
