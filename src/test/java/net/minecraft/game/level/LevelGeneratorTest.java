/*
 * Checks that a generated 128x128x64 level has enough land, water and trees and reports a growing
 * stage. It also checks that the spawn search on a hand-built 16-cube level with no usable land
 * gives up.
 */
package net.minecraft.game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.game.level.generator.LevelGenerator;
import util.ProgressListener;

import org.junit.Test;

public class LevelGeneratorTest {
	@Test
	public void generatesLandWaterAndTrees() {
		// Collects every title and text the generator reports, so the stage names can be checked
		// afterwards.
		List<String> stages = new ArrayList<>();
		Level level = new LevelGenerator(new ProgressListener() {
			public void setTitle(String title) { stages.add(title); }
			public void setText(String text) { stages.add(text); }
			public void setProgress(int percent) { }
		}).generate("test", 128, 128, 64);
		assertEquals(Block.water.id, level.liquidType);
		int grass = 0, water = 0, wood = 0;
		for(int x = 0; x < 128; x++) {
			for(int z = 0; z < 128; z++) {
				for(int y = 0; y < 64; y++) {
					int id = level.getBlockId(x, y, z);
					// Grass counts only at or above the water level, so submerged grass is not
					// taken as land.
					grass += id == Block.grass.id && y >= level.waterLevel ? 1 : 0;
					water += id == Block.water.id ? 1 : 0;
					wood += id == Block.wood.id ? 1 : 0;
				}
			}
		}
		assertTrue("land " + grass, grass > 1000);
		assertTrue("water " + water, water > 1000);
		assertTrue("trees " + wood, wood >= 4);
		assertTrue(stages.contains("Growing.."));
	}

	/**
	 * The timeout fails the test if the spawn search never gives up.
	 */
	@Test(timeout = 20000)
	public void spawnSearchGivesUpWhenNoLandIsAboveWater() {
		// In the middle half, even columns reach ground 7 (under water level 10) and odd ones
		// ground 2 (too low to count); the 10000th candidate is odd half the time
		for(int run = 0; run < 20; run++) {
			// The index (y*16+z)*16+x runs x fastest, then z, then y; stone fills y 1 to 5 in each
			// even x column.
			byte[] data = new byte[16 * 16 * 16];
			for(int x = 0; x < 16; x += 2) {
				for(int z = 0; z < 16; z++) {
					for(int y = 1; y < 6; y++) {
						data[(y * 16 + z) * 16 + x] = (byte)Block.stone.id;
					}
				}
			}
			Level level = new Level();
			level.waterLevel = 10;
			level.load(16, 16, 16, data);
			// Every one of the twenty runs must end with spawnY at -100.
			assertEquals(-100, level.spawnY);
		}
	}
}
