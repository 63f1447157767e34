/*
 * Builds a new level in stages reported to a progress listener. Raising: gradient noise gives a
 * height for each column around the water level (half the level's height); an island sinks
 * toward its edges, a flat level is one even plain and floating land hangs in the air with a
 * noise-shaped underside; other land is lifted or sunk so that two columns in five lie under
 * water. Soiling: stone under a few cells of dirt, grass on top above the water, sand on the
 * beaches and sand or gravel under water. Carving: winding caves through stone and dirt, lava in
 * their lowest cells, and coal, iron and gold veins in the stone.
 * Watering: every empty cell below the water level that the open sky reaches down to gets the
 * level's liquid. The blocks then go to Level.load, and Growing plants trees with
 * Level.growTree, flower patches and mushrooms in dark caves. Theme 1 is hell: lava for water,
 * dirt for grass, a dark red sky and no trees or flowers.
 */
package net.minecraft.game.level.generator;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.game.level.Level;
import util.ProgressListener;

public final class LevelGenerator {
	public boolean island;
	public boolean floating;
	public boolean flat;
	public int theme;

	private final ProgressListener progress;
	private Random random;
	private int width;
	private int length;
	private int height;
	private byte[] blocks;

	public LevelGenerator(ProgressListener progress) {
		this.progress = progress;
	}

	/**
	 * width runs along x, length along z and height along y. The name is not stored:
	 * Level keeps no name.
	 */
	public final Level generate(String name, int width, int length, int height) {
		this.width = width;
		this.length = length;
		this.height = height;
		this.random = new Random();
		this.blocks = new byte[width * length * height];
		boolean hell = theme == 1;
		int liquid = hell ? Block.lava.id : Block.water.id;
		int waterLevel = floating ? 0 : height / 2;
		progress.setTitle("Generating level");

		progress.setText("Raising..");
		int[] tops = new int[width * length];
		int[] bottoms = new int[width * length];
		Noise hills = new Noise(random);
		Noise detail = new Noise(random);
		Noise underside = new Noise(random);
		for(int x = 0; x < width; x++) {
			progress.setProgress(x * 100 / width);
			for(int z = 0; z < length; z++) {
				float h;
				int bottom = 1;
				if(flat) {
					h = waterLevel + 1;
				} else {
					float base = floating ? height / 2 : waterLevel;
					h = base + 2.0F + hills.octaves(x / 48.0F, z / 48.0F, 4) * height / 5.0F + detail.octaves(x / 12.0F, z / 12.0F, 2) * 2.0F;
					if(island) {
						float dx = x * 2.0F / width - 1.0F;
						float dz = z * 2.0F / length - 1.0F;
						h -= Math.max(0.0F, dx * dx + dz * dz - 0.3F) * height / 2.0F;
					}
					if(floating) {
						bottom = (int)(h - (underside.octaves(x / 32.0F, z / 32.0F, 3) + 0.2F) * height / 3.0F);
					}
				}
				tops[x + z * width] = Math.max(1, Math.min(height - 2, (int)h));
				bottoms[x + z * width] = Math.max(1, bottom);
			}
		}
		if(!flat && !floating) {
			// Lifts or sinks the land so that two columns in five lie under water.
			int[] sorted = tops.clone();
			Arrays.sort(sorted);
			int shift = waterLevel - sorted[sorted.length * 2 / 5];
			for(int i = 0; i < tops.length; i++) {
				tops[i] = Math.max(1, Math.min(height - 2, tops[i] + shift));
			}
		}

		progress.setText("Soiling..");
		Noise beaches = new Noise(random);
		for(int x = 0; x < width; x++) {
			progress.setProgress(x * 100 / width);
			for(int z = 0; z < length; z++) {
				int top = tops[x + z * width];
				int dirtDepth = 3 + random.nextInt(2);
				boolean beach = !flat && top - 1 >= waterLevel - 2 && top - 1 <= waterLevel + 1 && beaches.noise(x / 16.0F, z / 16.0F) > 0.0F;
				for(int y = bottoms[x + z * width]; y < top; y++) {
					int id = y < top - dirtDepth ? Block.stone.id : Block.dirt.id;
					if(top - 1 < waterLevel && y == top - 1) {
						id = random.nextInt(3) == 0 ? Block.gravel.id : Block.sand.id;
					} else if(beach && y >= top - 3) {
						id = Block.sand.id;
					} else if(y == top - 1) {
						id = hell ? Block.dirt.id : Block.grass.id;
					}
					blocks[index(x, y, z)] = (byte)id;
				}
			}
		}

		if(!flat) {
			progress.setText("Carving..");
			int caves = width * length * height / 16384;
			for(int i = 0; i < caves; i++) {
				progress.setProgress(i * 100 / caves);
				carveCave(height / 12);
			}
			int volume = width * length * height;
			placeOres(Block.coalOre.id, volume / 4000, 12, height * 3 / 4);
			placeOres(Block.ironOre.id, volume / 8000, 8, height / 2);
			placeOres(Block.goldOre.id, volume / 24000, 6, height / 3);
		}

		progress.setText("Watering..");
		for(int x = 0; x < width; x++) {
			for(int z = 0; z < length; z++) {
				for(int y = waterLevel - 1; y > 0 && blocks[index(x, y, z)] == 0; y--) {
					blocks[index(x, y, z)] = (byte)liquid;
				}
			}
		}

		progress.setText("Assembling..");
		Level level = new Level();
		level.waterLevel = waterLevel;
		level.liquidType = liquid;
		// The outer ring of columns that load writes: a flat plain for flat levels, a grass floor
		// for floating ones, and otherwise liquid up to the water level over a floor just below.
		if(flat) {
			level.groundLevel = waterLevel + 1;
		} else if(floating) {
			level.groundLevel = 1;
		} else {
			level.groundLevel = waterLevel - 4;
			level.fillBlock = liquid;
		}
		if(hell) {
			level.skyColor = 0x210800;
			level.fogColor = 0x100400;
			level.cloudColor = 0x210800;
		}
		level.load(width, height, length, blocks);

		progress.setText("Growing..");
		if(!hell) {
			Noise forests = new Noise(random);
			int trees = width * length / 80;
			for(int i = 0; i < trees; i++) {
				progress.setProgress(i * 100 / trees);
				int x = random.nextInt(width - 4) + 2;
				int z = random.nextInt(length - 4) + 2;
				// Forests where the noise is high, single trees anywhere.
				if(forests.noise(x / 40.0F, z / 40.0F) > -0.2F || random.nextInt(8) == 0) {
					int y = topY(level, x, z) + 1;
					if(level.getBlockId(x, y - 1, z) == Block.grass.id) {
						level.growTree(x, y, z);
					}
				}
			}
			for(int i = 0; i < width * length / 2000 + 1; i++) {
				int flower = random.nextBoolean() ? Block.dandelion.id : Block.rose.id;
				int cx = random.nextInt(width);
				int cz = random.nextInt(length);
				for(int j = 0; j < 20; j++) {
					int x = cx + random.nextInt(7) - 3;
					int z = cz + random.nextInt(7) - 3;
					int y = topY(level, x, z) + 1;
					if(level.getBlockId(x, y - 1, z) == Block.grass.id && level.getBlockId(x, y, z) == 0) {
						level.setBlock(x, y, z, flower);
					}
				}
			}
		}
		for(int i = 0; i < width * length * height / 2000; i++) {
			int x = random.nextInt(width);
			int y = random.nextInt(height);
			int z = random.nextInt(length);
			int below = level.getBlockId(x, y - 1, z);
			if(level.getBlockId(x, y, z) == 0 && !level.isLit(x, y, z) && (below == Block.stone.id || below == Block.gravel.id || below == Block.dirt.id)) {
				level.setBlock(x, y, z, random.nextBoolean() ? Block.brownMushroom.id : Block.redMushroom.id);
			}
		}
		progress.setProgress(100);
		return level;
	}

	private int index(int x, int y, int z) {
		return (y * length + z) * width + x;
	}

	private static int topY(Level level, int x, int z) {
		int y = level.height - 1;
		while(y > 0 && level.getBlockId(x, y, z) == 0) {
			y--;
		}
		return y;
	}

	/**
	 * A worm that wanders from a random point, hollowing a ball of stone and dirt at each step;
	 * cells at or below lavaLevel fill with still lava.
	 */
	private void carveCave(int lavaLevel) {
		float x = random.nextFloat() * width;
		float y = random.nextFloat() * height;
		float z = random.nextFloat() * length;
		float yaw = random.nextFloat() * (float)Math.PI * 2.0F;
		float pitch = 0.0F;
		float radius = 1.2F + random.nextFloat() * 1.6F;
		int steps = 40 + random.nextInt(80);
		for(int step = 0; step < steps; step++) {
			x += Math.cos(yaw) * Math.cos(pitch);
			y += Math.sin(pitch);
			z += Math.sin(yaw) * Math.cos(pitch);
			yaw += (random.nextFloat() - random.nextFloat()) * 0.4F;
			pitch = pitch * 0.7F + (random.nextFloat() - random.nextFloat()) * 0.3F;
			int reach = (int)Math.ceil(radius);
			for(int cx = (int)x - reach; cx <= (int)x + reach; cx++) {
				for(int cy = (int)y - reach; cy <= (int)y + reach; cy++) {
					for(int cz = (int)z - reach; cz <= (int)z + reach; cz++) {
						float dx = cx + 0.5F - x;
						float dy = cy + 0.5F - y;
						float dz = cz + 0.5F - z;
						if(cx < 1 || cy < 1 || cz < 1 || cx >= width - 1 || cy >= height - 1 || cz >= length - 1
								|| dx * dx + dy * dy + dz * dz > radius * radius) {
							continue;
						}
						int id = blocks[index(cx, cy, cz)];
						if(id == Block.stone.id || id == Block.dirt.id) {
							blocks[index(cx, cy, cz)] = (byte)(cy <= lavaLevel ? Block.lava.id : 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Veins of size cells, each a random walk below maxY that turns stone into ore.
	 */
	private void placeOres(int ore, int veins, int size, int maxY) {
		for(int i = 0; i < veins; i++) {
			int x = random.nextInt(width);
			int y = random.nextInt(maxY);
			int z = random.nextInt(length);
			for(int j = 0; j < size; j++) {
				if(x >= 0 && y >= 0 && z >= 0 && x < width && y < height && z < length && blocks[index(x, y, z)] == Block.stone.id) {
					blocks[index(x, y, z)] = (byte)ore;
				}
				x += random.nextInt(3) - 1;
				y += random.nextInt(3) - 1;
				z += random.nextInt(3) - 1;
			}
		}
	}

	/**
	 * Gradient noise on a square grid with a shuffled 256-entry table, about -1..1.
	 */
	private static final class Noise {
		private final int[] perm = new int[512];

		Noise(Random random) {
			for(int i = 0; i < 256; i++) {
				perm[i] = i;
			}
			for(int i = 0; i < 256; i++) {
				int j = i + random.nextInt(256 - i);
				int t = perm[i];
				perm[i] = perm[j];
				perm[j] = t;
				perm[i + 256] = perm[i];
			}
		}

		private static float grad(int hash, float x, float z) {
			switch(hash & 3) {
			case 0:
				return x + z;
			case 1:
				return -x + z;
			case 2:
				return x - z;
			default:
				return -x - z;
			}
		}

		private static float fade(float t) {
			return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
		}

		final float noise(float x, float z) {
			int xi = (int)Math.floor(x);
			int zi = (int)Math.floor(z);
			float fx = x - xi;
			float fz = z - zi;
			int gx = xi & 255;
			int gz = zi & 255;
			float u = fade(fx);
			float v = fade(fz);
			float a = grad(perm[perm[gx] + gz], fx, fz);
			float b = grad(perm[perm[gx + 1] + gz], fx - 1.0F, fz);
			float c = grad(perm[perm[gx] + gz + 1], fx, fz - 1.0F);
			float d = grad(perm[perm[gx + 1] + gz + 1], fx - 1.0F, fz - 1.0F);
			float ab = a + (b - a) * u;
			float cd = c + (d - c) * u;
			return ab + (cd - ab) * v;
		}

		/**
		 * Sums layers of doubling frequency and halving strength.
		 */
		final float octaves(float x, float z, int count) {
			float sum = 0.0F;
			float scale = 1.0F;
			for(int i = 0; i < count; i++) {
				sum += noise(x * scale, z * scale) / scale;
				scale *= 2.0F;
			}
			return sum;
		}
	}
}
