/*
 * Grass on dirt. On a random tick it turns back into dirt (one time in four) when the cell above
 * is dark, and otherwise tries a few cells around it, from three below to one above, turning dirt
 * whose cell above is lit into grass.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.game.level.Level;

public final class BlockGrass extends Block {

	public BlockGrass(int id) {
		super(id, 3);
		randomTicks[id] = true;
	}

	@Override
	public final int getTextureForSide(int side) {
		return side == 1 ? 0 : side == 0 ? 2 : 3;
	}

	@Override
	public final void tick(Level level, int x, int y, int z, Random random) {
		if(!level.isLit(x, y + 1, z)) {
			if(random.nextInt(4) == 0) {
				level.setBlockAndNotify(x, y, z, Block.dirt.id);
			}
			return;
		}
		for(int i = 0; i < 4; i++) {
			int tx = x + random.nextInt(3) - 1;
			int ty = y + random.nextInt(5) - 3;
			int tz = z + random.nextInt(3) - 1;
			if(level.getBlockId(tx, ty, tz) == Block.dirt.id && level.isLit(tx, ty + 1, tz)) {
				level.setBlockAndNotify(tx, ty, tz, id);
			}
		}
	}
}
