/*
 * Builds a flat generated level with a cleared air box over its middle, then checks block rules in
 * it: sapling growth, falling sand, water meeting lava, fire burning out and chained TNT. Each
 * test makes a fresh level and drives it with bounded loops of block ticks, level ticks or entity
 * updates that stop once the expected change appears.
 */
package net.minecraft.game.level;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.game.entity.misc.EntityTNTPrimed;
import net.minecraft.game.level.generator.LevelGenerator;
import net.minecraft.game.level.material.Material;
import util.ProgressListener;

import org.junit.Test;

public class BlockRulesTest {
	// A flat 64x64x32 level: grass at y 16, dirt and stone below; the middle is cleared above it.
	private static Level flatLevel() {
		// The listener discards every progress report.
		LevelGenerator generator = new LevelGenerator(new ProgressListener() {
			public void setTitle(String title) { }
			public void setText(String text) { }
			public void setProgress(int percent) { }
		});
		generator.flat = true;
		Level level = generator.generate("test", 64, 64, 32);
		// The fixed seed makes random block ticks repeat the same way on every run.
		level.random = new Random(1);
		// Clears x and z 20 to 44 and y 17 to 30, so that x 32, z 32 is open air with ground
		// directly below.
		for(int x = 20; x < 45; x++) {
			for(int z = 20; z < 45; z++) {
				for(int y = 17; y < 31; y++) {
					level.setBlock(x, y, z, 0);
				}
			}
		}
		return level;
	}

	@Test
	public void saplingGrowsIntoATree() {
		Level level = flatLevel();
		level.setBlockAndNotify(32, 17, 32, Block.sapling.id);
		// Ticks at most 1000 times and stops as soon as the sapling is replaced, so a tree must
		// have grown with a trunk reaching at least y 20.
		for(int i = 0; i < 1000 && level.getBlockId(32, 17, 32) == Block.sapling.id; i++) {
			Block.sapling.tick(level, 32, 17, 32, level.random);
		}
		assertEquals(Block.wood.id, level.getBlockId(32, 17, 32));
		assertEquals(Block.wood.id, level.getBlockId(32, 20, 32));
	}

	@Test
	public void sandFalls() {
		Level level = flatLevel();
		level.setBlockAndNotify(32, 25, 32, Block.sand.id);
		// The sand is already resting on the grass after the single call, so the fall happens
		// inside setBlockAndNotify and not on a later tick.
		assertEquals(0, level.getBlockId(32, 25, 32));
		assertEquals(Block.sand.id, level.getBlockId(32, 17, 32));
	}

	@Test
	public void waterFlowsAndHardensLava() {
		Level level = flatLevel();
		for(int z = 20; z <= 24; z++) {
			// Digs a five-block trench through the top layer at z 20 to 24, with lava placed under
			// its far end and water at its near end.
			level.setBlockAndNotify(32, 16, z, 0);
		}
		level.setBlockAndNotify(32, 15, 24, Block.lava.id);
		level.setBlockAndNotify(32, 16, 20, Block.water.id);
		for(int i = 0; i < 500 && level.getBlockId(32, 15, 24) == Block.lava.id; i++) {
			level.tick();
		}
		assertEquals(Material.WATER, level.getMaterial(32, 16, 23));
		assertEquals(Block.obsidian.id, level.getBlockId(32, 15, 24));
		// Lava poured beside the trench runs into the water and turns it into stone.
		level.setBlockAndNotify(33, 17, 23, Block.lava.id);
		for(int i = 0; i < 500 && level.getBlockId(32, 16, 23) != Block.stone.id; i++) {
			level.tick();
		}
		assertEquals(Block.stone.id, level.getBlockId(32, 16, 23));
	}

	@Test
	public void fireBurnsOut() {
		Level level = flatLevel();
		for(int i = 0; i < 27; i++) {
			// Builds a 3x3x3 cube at x and z 30 to 32 and y 17 to 19: i%3 gives x, i/3%3 gives z
			// and i/9 gives y, so i 13 is the centre (1,1,1) and holds the fire.
			level.setBlockAndNotify(30 + i % 3, 17 + i / 9, 30 + i / 3 % 3, i == 13 ? Block.fire.id : Block.planks.id);
		}
		int fire = 1, planks = 26;
		for(int t = 0; t < 5000 && fire > 0; t++) {
			level.tick();
			// Both counts are rebuilt from scratch after each tick, and the loop ends once no fire
			// is left.
			fire = planks = 0;
			for(int i = 0; i < 27; i++) {
				int id = level.getBlockId(30 + i % 3, 17 + i / 9, 30 + i / 3 % 3);
				fire += id == Block.fire.id ? 1 : 0;
				planks += id == Block.planks.id ? 1 : 0;
			}
		}
		assertEquals(0, fire);
		// At least seven of the 26 planks must have burned away.
		assertEquals(true, planks < 20);
	}

	@Test
	public void tntExplodesAndSetsOffTnt() {
		Level level = flatLevel();
		level.setBlockAndNotify(32, 17, 32, Block.tnt.id);
		level.setBlockAndNotify(34, 17, 32, Block.tnt.id);
		// Clearing the first TNT block must leave exactly one primed TNT entity.
		level.setBlockAndNotify(32, 17, 32, 0);
		assertEquals(1, level.countEntities(EntityTNTPrimed.class));
		for(int i = 0; i < 200; i++) {
			level.updateEntities();
		}
		assertEquals(0, level.countEntities(EntityTNTPrimed.class));
		// After 200 entity updates no primed TNT remains, the second TNT is gone, and the ground
		// is cleared three blocks below the first TNT and five blocks along x from it.
		assertEquals(0, level.getBlockId(32, 14, 32));
		assertEquals(0, level.getBlockId(34, 17, 32));
		assertEquals(0, level.getBlockId(37, 16, 32));
	}
}
