/*
 * Holds a voxel level as a byte array of block ids indexed (y * depth + z) * width + x, with a
 * light array of the same layout and a per-column height map marking where full sky light begins.
 * load overwrites the given array with flat terrain, seeds sky and emitted light, floods it
 * outward, tells listeners, picks a spawn column and finally calls reset. Block edits through
 * setBlock run the old and new block types' hooks, rescan the column height, relight and report
 * the change to listeners; setBlockAndNotify also wakes the six neighbours. tick works through a
 * capped number of scheduled ticks and a volume-proportional number of random ticks. Collision,
 * liquid, ray, sound and explosion queries read the same arrays and hand entity lookups to the
 * EntityGrid.
 */
package net.minecraft.game.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.block.Block;
import net.minecraft.game.level.material.Material;
import net.minecraft.game.physics.AABB;
import net.minecraft.game.physics.HitResult;
import net.minecraft.game.physics.Vec3;
import util.MathHelper;

public final class Level {
	/**
	 * Caps how many scheduled ticks one tick() call takes from the queue; the rest stay queued for
	 * later calls.
	 */
	private int tickLimit = 100;
	
	/**
	 * Maps light levels 0..15 to render brightness, for example level 0 gives 0.1, level 12 gives
	 * 0.55 and level 15 gives 1.0.
	 */
	private static float[] brightnessRamp = new float[16];

	public int width;
	public int depth;
	public int height;
	/**
	 * One byte per cell; getBlockId masks with 0xff, while several other reads use the signed byte
	 * directly.
	 */
	private byte[] blocks;
	/**
	 * Light level of each cell, laid out like blocks and kept in 0..15 by updateLighting.
	 */
	private byte[] lightData;

	public int spawnX;
	public int spawnY;
	public int spawnZ;
	public float spawnRotation;
	/**
	 * Block placed by load in the layers from groundLevel up to, but not including, waterLevel.
	 */
	public int fillBlock = Block.stone.id;

	private ArrayList listeners = new ArrayList();
	/**
	 * FIFO of ScheduledTick entries; tick() takes them from the front and re-adds those still
	 * waiting at the back.
	 */
	private ArrayList tickQueue = new ArrayList();
	/**
	 * Indexed x + z * width; holds one above the highest light-blocking cell of the column, so any
	 * y at or above it gets full sky light.
	 */
	private int[] heightMap;

	public Random random = new Random();

	/**
	 * State of the recurrence in tick() that chooses random-tick cells.
	 */
	private int tickSeed;

	public EntityGrid entityManager;

	public int waterLevel;
	public int liquidType;
	public int groundLevel;
	public int monsterCount;

	public int skyColor = 10079487;
	public int fogColor = 16777215;
	public int cloudColor = 16777215;

	/**
	 * Carries the remainder of volume / 200 between calls, so random ticks average exactly that
	 * rate.
	 */
	private int randomTickBudget = 0;

	private int updateCount;

	public Entity player;
	public boolean active = true;

	/**
	 * Scales sky light; it is multiplied by 15 and truncated, so 0.6 gives sky level 9.
	 */
	public float sunlight = 1;

	static {
		for(int i = 0; i <= 15; i++) {
			float ratio = 1.0F - (float)i / 15F;
			brightnessRamp[i] = (1.0F - ratio) / (ratio * 3F + 1.0F) * 0.9F + 0.1F;
		}

	}

    public Level() {
		updateCount = 0;
		// Arrays stay null until load runs, so reset before load throws.
		tickSeed = random.nextInt();
    }

	/**
	 * Needs blocks from load. Any registered listeners are dropped, and the height map, random
	 * source and tick queue are rebuilt. The entity grid is created only when absent, so existing
	 * entities survive.
	 */
	public final void reset() {
		if(blocks == null) {
			throw new RuntimeException("The level is corrupt!");
		}
		listeners = new ArrayList();
		heightMap = new int[width * depth];
		// Starting every column at height gives recalculateHeights an old value to compare with,
		// so the span between it and the real top gets relit.
		Arrays.fill(heightMap, height);
		recalculateHeights(0, 0, width, depth);
		random = new Random();
		tickSeed = random.nextInt();
		tickQueue = new ArrayList();
		if(entityManager == null) {
			entityManager = new EntityGrid(width, height, depth);
		}
	}

	/**
	 * Keeps blockData itself as the level array and writes generated terrain into it. With
	 * groundLevel 32 and waterLevel 40, y 0..30 is bedrock, y 31 is grass or dirt, y 32..39 is
	 * fillBlock and the rest is 0.
	 */
	public final void load(int newWidth, int newHeight, int newDepth, byte blockData[]) {
		width = newWidth;
		depth = newDepth;
		height = newHeight;
		blocks = blockData;

		for(int x = 0; x < width; x++) {
			for(int z = 0; z < depth; z++) {
				for(int y = 0; y < height; y++) {
					int blocktype = 0;
					if(y < groundLevel - 1) {
						blocktype = Block.bedrock.id;
					} else if(y < groundLevel) {
						// Grass is used only above water level and with the default stone fill;
						// any other combination gives dirt.
						if(groundLevel > waterLevel && fillBlock == Block.stone.id) {
							blocktype = Block.grass.id;
						} else {
							blocktype = Block.dirt.id;
						}
					} else if(y < waterLevel) {
						blocktype = fillBlock;
					}
					blockData[(y * depth + z) * width + x] = (byte)blocktype;
					// Interior columns only need the bottom and the top layer filled in
					if(y == 0 && x != 0 && z != 0 && x != width - 1 && z != depth - 1) {
						// After the loop's y++ this becomes height - 1, so interior columns write
						// only y 0 and the top cell, and their cells 1..height-2 keep the values
						// blockData already held; the four edge columns are written at full
						// height.
						y = height - 2;
					}
				}
			}
		}

		lightData = new byte[blockData.length];
		heightMap = new int[newWidth * newDepth];
		Arrays.fill(heightMap, height);
		int sunlight = (int)(15F * this.sunlight);
		for(int x = 0; x < width; x++) {
			for(int z = 0; z < depth; z++) {
				int top;
				// Scans down while the cell lets light through; the scan stops at y 0, so every
				// stored height is at least 1.
				for(top = height - 1; top > 0 && Block.lightOpacity[getBlockId(x, top, z)] == 0; top--) {
				}
				heightMap[x + z * width] = top + 1;
				for(int y = 0; y < height; y++) {
					// Seeds each cell with sky light or darkness, raised to the block's own
					// emission, before any spreading.
					int light = y >= heightMap[x + z * width] ? sunlight : 0;
					int blockId = blocks[(y * depth + z) * width + x];
					if(light < Block.lightEmission[blockId]) {
						light = Block.lightEmission[blockId];
					}
					lightData[(y * depth + z) * width + x] = (byte)light;
				}

			}

		}

		for(int x = 0; x < width; x++) {
			for(int z = 0; z < depth; z++) {
				// A full-height relight of each column spreads the seeded light sideways into
				// shaded cells.
				updateLighting(x, 0, z, x + 1, height, z + 1);
			}
		}

		// Listeners hear levelLoaded here, but the reset call below then empties the listener
		// list.
		for(int i = 0; i < listeners.size(); i++) {
			((LevelListener)listeners.get(i)).levelLoaded();
		}

		tickQueue.clear();
		Random random = new Random();
		
		int attempts = 0;
		do {
			int x, y, z;
			
			attempts++;
			// Picks from the middle half of the level: width 256 gives x in 64..191. Width and
			// depth must be at least 2, since nextInt rejects 0.
			x = random.nextInt(width / 2) + width / 4;
			z = random.nextInt(depth / 2) + depth / 4;
			
			y = findGroundY(x, z) + 1;
			
			// Candidates lower than 4 are retried; at or below water level they are also retried.
			// From the 10000th attempt on, the first that reaches this branch sets the spawn at
			// y -100.
			if(y >= 4) {
				if(attempts >= 10000) {
					spawnX = x;
					spawnY = -100;
					spawnZ = z;
					break;
				}
				
				if(y <= waterLevel) continue;
				
				spawnX = x;
				spawnY = y;
				spawnZ = z;
				break;
			}
		} while(true);
		
		this.reset();

		System.gc();
	}

	/**
	 * Rescans each column in the rectangle and relights the cells between the old stored height
	 * and the new top, so a placed or removed opaque block changes which cells are sunlit.
	 */
	private void recalculateHeights(int startX, int startZ, int sizeX, int sizeZ) {
		int endX = startX + sizeX;
		int endZ = startZ + sizeZ;
		
		for(int x = startX; x < endX; x++) {
			for(int z = startZ; z < endZ; z++) {
				int oldHeight = heightMap[x + z * width];

				int y;
				for(y = height - 1; y > 0 && Block.lightOpacity[getBlockId(x, y, z)] == 0; y--) {
				}

				heightMap[x + z * width] = y + 1;
				if(oldHeight != y) {
					updateLighting(x, oldHeight < y ? oldHeight : y, z, x + 1, oldHeight > y ? oldHeight : y, z + 1);
				}
			}

		}

		updateLighting(0, 0, 0, 10, 10, 10);
	}

	/**
	 * Relights cells by flood fill with an explicit stack of packed positions. Each coordinate
	 * gets 10 bits, so every coordinate must stay below 1024, and the starting box must hold no
	 * more than 8192 cells. Listeners then receive the box widened to every visited cell.
	 */
	private void updateLighting(int lightX1, int lightY1, int lightZ1, int lightX2, int lightY2, int lightZ2) {
		int queuePointer = 0;
		int maxQueueSize = 8192;
		int index = 0;
		int queue[] = new int[maxQueueSize];
		// Positions are packed as x << 20 | y << 10 | z
		for(int x = lightX1; x < lightX2; x++) {
			for(int z = lightZ1; z < lightZ2; z++) {
				for(int y = lightY1; y < lightY2; y++) {
					queue[queuePointer++] = x << 20 | y << 10 | z;
				}

			}

		}
		int sunlight = (int)(15F * this.sunlight);
		while(queuePointer > 0) {
			// Near overflow, handle entries one by one through recursion
			while(queuePointer > maxQueueSize - 16) {
				// Each pop pushes at most six neighbours, so keeping 16 free slots before a pop
				// keeps pushes inside the array.
				queuePointer--;
				index = queue[queuePointer];
				int qx = index >> 20 & 0x3ff;
				int qy = index >> 10 & 0x3ff;
				int qz = index & 0x3ff;
				updateLighting(qx, qy, qz, qx + 1, qy + 1, qz + 1);
			}

			queuePointer--;
			index = queue[queuePointer];
			int x = index >> 20 & 0x3ff;
			int y = index >> 10 & 0x3ff;
			int z = index & 0x3ff;

			// Cells at or above the column's height map start from sky level; others start from 0.
			int expectedLight = y >= heightMap[x + z * width] ? sunlight : 0;

			int blockId = blocks[(y * depth + z) * width + x];
			int opacity;
			// Opacity above 100 blocks light completely, whatever the neighbours hold.
			if((opacity = Block.lightOpacity[blockId]) > 100) {
				expectedLight = 0;
			} else if(expectedLight < 14) {
				int falloff = opacity;
				if(falloff == 0) {
					falloff = 1;
				}
				int neighborLight;
				if(x > 0 && (neighborLight = (lightData[(y * depth + z) * width + (x - 1)] & 0xff) - falloff) > expectedLight) {
					expectedLight = neighborLight;
				}
				if(x < width - 1 && (neighborLight = (lightData[(y * depth + z) * width + (x + 1)] & 0xff) - falloff) > expectedLight) {
					expectedLight = neighborLight;
				}
				if(y > 0 && (neighborLight = (lightData[((y - 1) * depth + z) * width + x] & 0xff) - falloff) > expectedLight) {
					expectedLight = neighborLight;
				}
				if(y < height - 1 && (neighborLight = (lightData[((y + 1) * depth + z) * width + x] & 0xff) - falloff) > expectedLight) {
					expectedLight = neighborLight;
				}
				if(z > 0 && (neighborLight = (lightData[(y * depth + (z - 1)) * width + x] & 0xff) - falloff) > expectedLight) {
					expectedLight = neighborLight;
				}
				if(z < depth - 1 && (neighborLight = (lightData[(y * depth + (z + 1)) * width + x] & 0xff) - falloff) > expectedLight) {
					expectedLight = neighborLight;
				}
			}
			if(expectedLight < Block.lightEmission[blockId]) {
				expectedLight = Block.lightEmission[blockId];
			}
			if(x < lightX1) {
				lightX1 = x;
			} else if(x > lightX2) {
				lightX2 = x;
			}
			if(y > lightY2) {
				lightY2 = y;
			} else if(y < lightY1) {
				lightY1 = y;
			}
			if(z < lightZ1) {
				lightZ1 = z;
			} else if(z > lightZ2) {
				lightZ2 = z;
			}
			int currentLight;
			// Only a changed cell pushes neighbours, and only those not already exactly one level
			// darker, which is what ends the flood.
			if((currentLight = lightData[(y * depth + z) * width + x] & 0xff) != expectedLight) {
				lightData[(y * depth + z) * width + x] = (byte)expectedLight;
				if(x > 0 && (lightData[(y * depth + z) * width + (x - 1)] & 0xff) != expectedLight - 1) {
					queue[queuePointer++] = x - 1 << 20 | y << 10 | z;
				}
				if(x < width - 1 && (lightData[(y * depth + z) * width + (x + 1)] & 0xff) != expectedLight - 1) {
					queue[queuePointer++] = x + 1 << 20 | y << 10 | z;
				}
				if(y > 0 && (lightData[((y - 1) * depth + z) * width + x] & 0xff) != expectedLight - 1) {
					queue[queuePointer++] = x << 20 | y - 1 << 10 | z;
				}
				if(y < height - 1 && (lightData[((y + 1) * depth + z) * width + x] & 0xff) != expectedLight - 1) {
					queue[queuePointer++] = x << 20 | y + 1 << 10 | z;
				}
				if(z > 0 && (lightData[(y * depth + (z - 1)) * width + x] & 0xff) != expectedLight - 1) {
					queue[queuePointer++] = x << 20 | y << 10 | z - 1;
				}
				if(z < depth - 1 && (lightData[(y * depth + (z + 1)) * width + x] & 0xff) != expectedLight - 1) {
					queue[queuePointer++] = x << 20 | y << 10 | z + 1;
				}
			}
		}
		for(Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			LevelListener listener = (LevelListener)iterator.next();
			listener.setBlocksDirty(lightX1, lightY1, lightZ1, lightX2, lightY2, lightZ2);
		}

	}

	public final void addListener(LevelListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void finalize() {

	}

	public final void removeListener(LevelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Casting to int truncates toward zero, so negative minimums are lowered by one to reach the
	 * floor cell; minX -0.5 gives cell -1. The upper bounds are exclusive.
	 */
	public final ArrayList getCollisionBoxes(AABB xa) {
		ArrayList boxes = new ArrayList();
		int x1 = (int)xa.minX;
		int x2 = (int)xa.maxX + 1;
		int y1 = (int)xa.minY;
		int y2 = (int)xa.maxY + 1;
		int z1 = (int)xa.minZ;
		int z2 = (int)xa.maxZ + 1;
		if(xa.minX < 0.0F) {
			x1--;
		}
		if(xa.minY < 0.0F) {
			y1--;
		}
		if(xa.minZ < 0.0F) {
			z1--;
		}
		// Coordinates outside the level are read through getBlockId's clamping, so they repeat the
		// nearest edge block.
		for(int x = x1; x < x2; x++) {
			for(int y = y1; y < y2; y++) {
				for(int z = z1; z < z2; z++) {
					Block block;
					if((block = Block.blocks[getBlockId(x, y, z)]) != null) {
						AABB aabb;
						if((aabb = block.getCollisionBox(x, y, z)) != null && xa.intersects(aabb)) {
							boxes.add(aabb);
						}
					} else if(groundLevel < 0 && (y < groundLevel || y < waterLevel)) {
						AABB aabb2;
						if((aabb2 = Block.bedrock.getCollisionBox(x, y, z)) != null && xa.intersects(aabb2)) {
							boxes.add(aabb2);
						}
					}
				}

			}

		}

		return boxes;
	}

	public final void swapBlocks(int x1, int y1, int z1, int x2, int y2, int z2) {
		int blockA = getBlockId(x1, y1, z1);
		int blockB = getBlockId(x2, y2, z2);
		setBlock(x1, y1, z1, blockB);
		setBlock(x2, y2, z2, blockA);
		// Both cells are written before either notification, so neighbours see the final state of
		// both.
		notifyNeighbors(x1, y1, z1, blockB);
		notifyNeighbors(x2, y2, z2, blockA);
	}

	/**
	 * Returns false for edge cells and unchanged ids. Otherwise it writes the id, then calls the
	 * old type's onBlockRemoved and the new type's onBlockAdded, rescans the column, relights the
	 * cell and reports tileChanged.
	 */
	public final boolean setBlock(int x, int y, int z, int id) {
		if(x <= 0 || y <= 0 || z <= 0 || x >= width - 1 || y >= height - 1 || z >= depth - 1) {
			return false;
		}
		if(id == blocks[(y * depth + z) * width + x])
			return false;
		if(id == 0 && (x == 0 || z == 0 || x == width - 1 || z == depth - 1) && y >= groundLevel && y < waterLevel) {
			id = Block.stone.id;
		}
		byte previousId = this.blocks[( y * this.depth + z) * this.width + x];
		this.blocks[(y * this.depth + z) * this.width + x] = (byte)id;
		if(previousId != 0)
			Block.blocks[previousId].onBlockRemoved(this, x, y, z);
		if(id != 0)
			Block.blocks[id].onBlockAdded(this, x, y, z);
		recalculateHeights(x, z, 1, 1);
		updateLighting(x, y, z, x + 1, y + 1, z + 1);
		for(int i = 0; i < listeners.size(); i++) {
			((LevelListener)listeners.get(i)).tileChanged(x, y, z);
		}
		return true;
	}

	/**
	 * Neighbours are woken only when setBlock reports a change.
	 */
	public final boolean setBlockAndNotify(int x, int y, int z, int id) {
		if(setBlock(x, y, z, id)) {
			notifyNeighbors(x, y, z, id);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Passes the id of the changed block to all six face neighbours.
	 */
	public final void notifyNeighbors(int x, int y, int z, int id) {
		notifyBlock(x - 1, y, z, id);
		notifyBlock(x + 1, y, z, id);
		notifyBlock(x, y - 1, z, id);
		notifyBlock(x, y + 1, z, id);
		notifyBlock(x, y, z - 1, id);
		notifyBlock(x, y, z + 1, id);
	}

	/**
	 * Accepts edge cells too and only relights: no block hooks, no height map rescan and no
	 * listener calls.
	 */
	public final boolean setBlockNoUpdate(int x, int y, int z, int id) {
		if(x < 0 || y < 0 || z < 0 || x >= width || y >= height || z >= depth) {
			return false;
		}
		if(id == blocks[(y * depth + z) * width + x]) {
			return false;
		} else {
			blocks[(y * depth + z) * width + x] = (byte)id;
			updateLighting(x, y, z, x + 1, y + 1, z + 1);
			return true;
		}
	}

	/**
	 * Out-of-range cells and ids with no Block entry are ignored.
	 */
	private void notifyBlock(int x, int y, int z, int neighbor) {
		if(x >= 0 && y >= 0 && z >= 0 && x < width && y < height && z < depth) {
			Block block;
			if((block = Block.blocks[blocks[(y * depth + z) * width + x]]) != null) {
				block.onNeighborChanged(this, x, y, z, neighbor);
			}
		}
	}

	/**
	 * Clamps to the nearest cell, then treats light above 3 as lit.
	 */
	public final boolean isLit(int x, int y, int z) {
		if(x < 0) {
			x = 0;
		} else if(x >= width)
			x = width - 1;
		if(y < 0) {
			y = 0;
		} else if(y >= height)
			y = height - 1;
		if(z < 0) {
			z = 0;
		} else if(z >= depth)
			z = depth - 1;
		if((int)getLightValue(x, y, z) > 3) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clamps to the nearest cell, then treats light below 14 as shadowed.
	 */
	public final boolean isShadowed(int x, int y, int z) {
		if(x < 0) {
			x = 0;
		} else if(x >= width)
			x = width - 1;
		if(y < 0) {
			y = 0;
		} else if(y >= height)
			y = height - 1;
		if(z < 0) {
			z = 0;
		} else if(z >= depth)
			z = depth - 1;
		if((int)getLightValue(x, y, z) < 14) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Out-of-range coordinates clamp to the edge, so x -5 reads x 0. The 0xff mask returns ids
	 * 0..255.
	 */
	public final int getBlockId(int x, int y, int z) {
		if(x < 0) {
			x = 0;
		} else if(x >= width)
			x = width - 1;
		if(y < 0) {
			y = 0;
		} else if(y >= height)
			y = height - 1;
		if(z < 0) {
			z = 0;
		} else if(z >= depth)
			z = depth - 1;

		return blocks[(y * depth + z) * width + x] & 0xff;
	}

	public final boolean isSolidAt(int x, int y, int z) {
		Block block;
		if((block = Block.blocks[getBlockId(x, y, z)]) == null) {
			return false;
		} else {
			return block.isSolid();
		}
	}

	public final void updateEntities() {
		entityManager.updateEntities();
	}

	/**
	 * Finds bit counts that cover the level size: width 256 gives logSizeX 8. Masking with size -
	 * 1 always keeps coordinates in range, but for sizes that are not powers of two some
	 * coordinates are never picked.
	 */
	public final void tick() {
		updateCount++;
		int logSizeX = 1;
		int logSizeZ = 1;
		for(; 1 << logSizeX < width; logSizeX++) {
		}
		for(; 1 << logSizeZ < depth; logSizeZ++) {
		}
		int depthMask = depth - 1;
		int widthMask = width - 1;
		int heightMask = height - 1;

		int tickQueueSize;
		if((tickQueueSize = tickQueue.size()) > tickLimit) {
			tickQueueSize = tickLimit;
		}
		for(int i = 0; i < tickQueueSize; i++) {
			ScheduledTick tick;
			// A waiting entry goes to the back with its delay lowered by one, so delay 3 fires on
			// the fourth time it is reached.
			if((tick = (ScheduledTick)tickQueue.remove(0)).delay > 0) {
				tick.delay--;
				tickQueue.add(tick);
			} else if(tick.x >= 0 && tick.y >= 0 && tick.z >= 0 && tick.x < width && tick.y < height && tick.z < depth) {
				int blockId;
				// Fires only when the cell still holds the scheduled id and that id is positive;
				// entries outside the level are dropped.
				if((blockId = blocks[(tick.y * depth + tick.z) * width + tick.x]) == tick.id && blockId > 0) {
					Block.blocks[blockId].tick(this, tick.x, tick.y, tick.z, random);
				}
			}
		}

		// A 256 x 64 x 256 level adds 4194304, giving 20971 random ticks and carrying 104.
		randomTickBudget += width * depth * height;
		int ticksToPerform = randomTickBudget / 200;
		randomTickBudget -= ticksToPerform * 200;

		for(int tick = 0; tick < ticksToPerform; tick++) {
			// Integer overflow wraps, and the shift drops the weakest low bits.
			tickSeed = tickSeed * 3 + 1013904223;
			int location = tickSeed >> 2;
			int x = location & widthMask;
			int z = location >> logSizeX & depthMask;
			// Addition binds tighter than shift, so this shifts by logSizeX + logSizeZ.
			int y = location >> logSizeX + logSizeZ & heightMask;
			int blockId;
			if(Block.randomTicks[blockId = blocks[(y * depth + z) * width + x]]) {
				Block.blocks[blockId].tick(this, x, y, z, random);
			}
		}
		new MobSpawner(this).trySpawnMobs();
	}

	public final int countEntities(Class e) {
		int count = 0;
		for(int i = 0; i < entityManager.entityList.size(); i++) {
			// isAssignableFrom also counts subclasses of the given class.
			if(e.isAssignableFrom(((Entity)entityManager.entityList.get(i)).getClass())) {
				count++;
			}
		}
		return count;
	}

	public final int getGroundLevel() {
		return groundLevel;
	}

	public final int getWaterLevel() {
		return waterLevel;
	}

	/**
	 * Unlike getCollisionBoxes, the cell range is clamped to the level, and any block whose
	 * material is not AIR counts as a hit.
	 */
	public final boolean collidesWithBlocks(AABB xa) {
		int x1 = (int)xa.minX;
		int x2 = (int)xa.maxX + 1;
		int y1 = (int)xa.minY;
		int y2 = (int)xa.maxY + 1;
		int z1 = (int)xa.minZ;
		int z2 = (int)xa.maxZ + 1;
		if(xa.minX < 0.0F) {
			x1--;
		}
		if(xa.minY < 0.0F) {
			y1--;
		}
		if(xa.minZ < 0.0F) {
			z1--;
		}

		x1 = x1 < 0 ? 0 : x1;
		y1 = y1 < 0 ? 0 : y1;
		z1 = z1 < 0 ? 0 : z1;
		x2 = x2 > width ? width : x2;
		y2 = y2 > height ? height : y2;
		z2 = z2 > depth ? depth : z2;

		for(int x = x1; x < x2; x++) {
			for(int y = y1; y < y2; y++) {
				for(int z = z1; z < z2; z++) {
					Block block;
					if((block = Block.blocks[getBlockId(x, y, z)]) != null && block.getMaterial() != Material.AIR) {
						return true;
					}
				}

			}

		}

		return false;
	}

	public final boolean containsLiquid(AABB xa) {
		int x1 = (int)xa.minX;
		int x2 = (int)xa.maxX + 1;
		int y1 = (int)xa.minY;
		int y2 = (int)xa.maxY + 1;
		int z1 = (int)xa.minZ;
		int z2 = (int)xa.maxZ + 1;
		for(int x = x1; x < x2; x++) {
			for(int y = y1; y < y2; y++) {
				for(int z = z1; z < z2; z++) {

					int block;
					// No negative-minimum adjustment here; out-of-range cells read the clamped
					// edge.
					if((block = getBlockId(x, y, z)) == Block.water.id || block == Block.flowingWater.id || block == Block.lava.id) {
						return true;
					}
				}

			}

		}

		return false;
	}

	public final boolean containsMaterial(AABB xa, Material m) {
		int x1 = (int)xa.minX;
		int x2 = (int)xa.maxX + 1;
		int y1 = (int)xa.minY;
		int y2 = (int)xa.maxY + 1;
		int z1 = (int)xa.minZ;
		int z2 = (int)xa.maxZ + 1;
		for(int x = x1; x < x2; x++) {
			for(int y = y1; y < y2; y++) {
				for(int z = z1; z < z2; z++) {
					Block block;
					if((block= Block.blocks[getBlockId(x, y, z)]) != null && block.getMaterial() == m) {
						return true;
					}
				}

			}

		}

		return false;
	}

	public final void scheduleTick(int x, int y, int z, int id) {
		ScheduledTick tick = new ScheduledTick(x, y, z, id);
		// Id 0 keeps delay 0, and tick() never fires it because it needs a positive id.
		if(id > 0) {
			tick.delay = Block.blocks[id].tickRate();
		}
		tickQueue.add(tick);
	}

	public final boolean isBoxClear(AABB xa) {
		// Any entity in the box, with no entity excluded, makes it not clear.
		if(entityManager.getEntitiesInBox(null, xa).size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public final List getEntities(Entity e, AABB xa) {
		return entityManager.getEntitiesInBox(e, xa);
	}
	
	// Checks the eight corners of a box with a fixed 0.1 margin; the last argument is not used
	public final boolean isBoxInSolid(float posX, float posY, float posZ, float offset) {
		if(isSolidAtPoint(posX - 0.1F, posY - 0.1F, posZ - 0.1F))
			return true;
		if(isSolidAtPoint(posX - 0.1F, posY - 0.1F, posZ + 0.1F))
			return true;
		if(isSolidAtPoint(posX - 0.1F, posY + 0.1F, posZ - 0.1F))
			return true;
		if(isSolidAtPoint(posX - 0.1F, posY + 0.1F, posZ + 0.1F))
			return true;
		if(isSolidAtPoint(posX + 0.1F, posY - 0.1F, posZ - 0.1F))
			return true;
		if(isSolidAtPoint(posX + 0.1F, posY - 0.1F, posZ + 0.1F))
			return true;
		if(isSolidAtPoint(posX + 0.1F, posY + 0.1F, posZ - 0.1F))
			return true;
		return isSolidAtPoint(posX + 0.1F, posY + 0.1F, posZ + 0.1F);
	}

	private boolean isSolidAtPoint(float posX, float posY, float posZ) {
		int id;
		// The int cast truncates toward zero, so -0.05 falls in cell 0.
		return (id = getBlockId((int)posX, (int)posY, (int)posZ)) > 0 && Block.blocks[id].isSolid();
	}

	private int findGroundY(int x, int z) {
		int y;
		for(y = height; (getBlockId(x, y - 1, z) == 0 || Block.blocks[getBlockId(x, y - 1, z)].getMaterial() != Material.AIR) && y > 0; y--) {
		}
		return y;
	}

	public final void setSpawnLocation(int x, int y, int z, float rotation) {
		spawnX = x;
		spawnY = y;
		spawnZ = z;
		spawnRotation = rotation;
	}

	/**
	 * Clamps to the nearest cell and maps its light level through brightnessRamp.
	 */
	public final float getBrightness(int x, int y, int z) {
		if(x < 0) {
			x = 0;
		} else if(x >= width)
			x = width - 1;
		if(y < 0) {
			y = 0;
		} else if(y >= height)
			y = height - 1;
		if(z < 0) {
			z = 0;
		} else if(z >= depth)
			z = depth - 1;

		return brightnessRamp[lightData[(y * depth + z) * width + x]];
	}

	private byte getLightValue(int x, int y, int z) {
		if(x < 0) {
			x = 0;
		} else if(x >= width)
			x = width - 1;
		if(y < 0) {
			y = 0;
		} else if(y >= height)
			y = height - 1;
		if(z < 0) {
			z = 0;
		} else if(z >= depth)
			z = depth - 1;

		return lightData[(y * depth + z) * width + x];
	}

	public final Material getMaterial(int x, int y, int z) {
		int id;
		// Id 0 gives AIR without a lookup in the block table.
		if((id = getBlockId(x, y, z)) == 0) {
			return Material.AIR;
		} else {
			return Block.blocks[id].getMaterial();
		}
	}

	public final boolean isWaterAt(int x, int y, int z) {
		int id;
		if((id = getBlockId(x, y, z)) > 0 && Block.blocks[id].getMaterial() == Material.WATER) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Walks cell boundaries from a toward b, moving a itself as it goes, so the caller's vector
	 * changes. It runs at most 21 steps and returns null on NaN, on reaching b's cell or when
	 * steps run out.
	 */
	public final HitResult rayTrace(Vec3 a, Vec3 b) {
		if(Float.isNaN(a.x) || Float.isNaN(a.y) || Float.isNaN(a.z)) {
			return null;
		}
		if(Float.isNaN(b.x) || Float.isNaN(b.y) || Float.isNaN(b.z)) {
			return null;
		}
		int x2 = (int)Math.floor(b.x);
		int y2 = (int)Math.floor(b.y);
		int z2 = (int)Math.floor(b.z);
		int x1 = (int)Math.floor(a.x);
		int y1 = (int)Math.floor(a.y);
		int z1 = (int)Math.floor(a.z);
		int iterations = 20;
		while(iterations-- >= 0) {
			if(Float.isNaN(a.x) || Float.isNaN(a.y) || Float.isNaN(a.z)) {
				return null;
			}
			if(x1 == x2 && y1 == y2 && z1 == z2) {
				return null;
			}
			float dx = 999F;
			float dy = 999F;
			float dz = 999F;
			if(x2 > x1) {
				// Chooses the next boundary on each axis in the travel direction; 999 marks an
				// axis with no crossing.
				dx = (float)x1 + 1.0F;
			}
			if(x2 < x1) {
				dx = (float)x1;
			}
			if(y2 > y1) {
				dy = (float)y1 + 1.0F;
			}
			if(y2 < y1) {
				dy = (float)y1;
			}
			if(z2 > z1) {
				dz = (float)z1 + 1.0F;
			}
			if(z2 < z1) {
				dz = (float)z1;
			}
			float x = 999F;
			float y = 999F;
			float z = 999F;
			float dxs = b.x - a.x;
			float dys = b.y - a.y;
			float dzs = b.z - a.z;
			if(dx != 999F) {
				// Fraction of the remaining segment to that boundary: a.x 2.3 toward b.x 5.7 gives
				// (3 - 2.3) / 3.4, about 0.21.
				x = (dx - a.x) / dxs;
			}
			if(dy != 999F) {
				y = (dy - a.y) / dys;
			}
			if(dz != 999F) {
				z = (dz - a.z) / dzs;
			}
			byte face;
			// The nearest boundary wins. Faces 4/5 are x, 0/1 are y and 2/3 are z, with the odd
			// face crossing toward smaller coordinates.
			if(x < y && x < z) {
				if(x2 > x1) {
					face = 4;
				} else {
					face = 5;
				}
				a.x = dx;
				a.y += dys * x;
				a.z += dzs * x;
			} else if(y < z) {
				if(y2 > y1) {
					face = 0;
				} else {
					face = 1;
				}
				a.x += dxs * y;
				a.y = dy;
				a.z += dzs * y;
			} else {
				if(z2 > z1) {
					face = 2;
				} else {
					face = 3;
				}
				a.x += dxs * z;
				a.y += dys * z;
				a.z = dz;
			}
			Vec3 d = new Vec3(a.x, a.y, a.z);
			x1 = (int)(d.x = (float)Math.floor(a.x));
			if(face == 5) {
				// Crossing toward smaller coordinates lands on the boundary of the next cell down,
				// so the index is lowered by one.
				x1--;
				d.x += 1.0F;
			}
			y1 = (int)(d.y = (float)Math.floor(a.y));
			if(face == 1) {
				y1--;
				d.y += 1.0F;
			}
			z1 = (int)(d.z = (float)Math.floor(a.z));
			if(face == 3) {
				z1--;
				d.z += 1.0F;
			}
			int blockId = getBlockId(x1, y1, z1);
			Block block = Block.blocks[blockId];
			if(blockId > 0 && block.getMaterial() == Material.AIR && block.isCollidable()) {
				if(block.isLiquid()) {
					HitResult hit;
					if((hit = block.collisionRayTrace(x1, y1, z1, a, b)) != null) {
						return hit;
					}
				} else {
					HitResult hit;
					if((hit = block.collisionRayTrace(x1, y1, z1, a, b)) != null) {
						return hit;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Trunk height is 4..6. With height 5 at y 10, layers 10..16 need clearance radius 0 at 10, 1
	 * at 11..13 and 2 at 14..16, all inside the level and all id 0.
	 */
	public final boolean growTree(int x, int y, int z) {
		int treeHeight = random.nextInt(3) + 4;
		boolean canGrow = true;
		if(y > 0 && y + treeHeight + 1 <= height) {
			for(int dy = y; dy <= y + 1 + treeHeight; dy++) {
				byte offset = 1;
				if(dy == y) {
					offset = 0;
				}
				if(dy >= y + 1 + treeHeight - 2) {
					offset = 2;
				}
				for(int dx = x - offset; dx <= x + offset && canGrow; dx++) {
					for(int dz = z - offset; dz <= z + offset && canGrow; dz++) {
						if(dx < 0 || dy < 0 || dz < 0 || dx >= width || dy >= height || dz >= depth) {
							canGrow = false;
						} else {
							if((blocks[(dy * depth + dz) * width + dx] & 0xff) != 0) {
								canGrow = false;
							}
						}
					}

				}

			}

			if(!canGrow) {
				return false;
			}
			int soil = blocks[((y - 1) * depth + z) * width + x] & 0xff;
			// Soil below must be grass or dirt, and it is turned into dirt before leaves are
			// placed.
			if((soil == Block.grass.id || soil == Block.dirt.id) && y < height - treeHeight - 1) {
				setBlockAndNotify(x, y - 1, z, Block.dirt.id);
				for(int dy = (y - 3) + treeHeight; dy <= y + treeHeight; dy++) {
					int dyo = dy - (y + treeHeight);
					// Integer division truncates toward zero: offsets -3 and -2 give radius 2, and
					// -1 and 0 give radius 1.
					int radius = 1 - dyo / 2;
					for(int dx = x - radius; dx <= x + radius; dx++) {
						int dxo = dx - x;
						for(int dz = z - radius; dz <= z + radius; dz++) {
							int dzo = dz - z;
							// Corner leaves are always left out on the top layer and on other
							// layers only when the random draw gives 0.
							if(Math.abs(dxo) != radius || Math.abs(dzo) != radius || random.nextInt(2) != 0 && dyo != 0) {
								setBlockAndNotify(dx, dy, dz, Block.leaves.id);
							}
						}

					}

				}

				// The trunk is placed last, replacing leaves in its column.
				for(int dy = 0; dy < treeHeight; dy++) {
					setBlockAndNotify(x, y + dy, z, Block.wood.id);
				}

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public final Entity getPlayer() {
		return player;
	}

	public final void addEntity(Entity e) {
		entityManager.addEntity(e);
		// The entity is in the grid before its world is set.
		e.setWorld(this);
	}

	public final void removeEntity(Entity e) {
		entityManager.removeEntity(e);
	}

	// The blast radius is fixed at 4 blocks; the radius argument is not used
	public final void explode(Entity source, float x, float y, float z, float radius) {
		// Covers the cells within 5 of the centre, and a cell is cleared only if its centre lies
		// within distance 4.
		int x1 = (int)((x - 4.0F) - 1.0F);
		int x2 = (int)((x + 4.0F) + 1.0F);
		int y1 = (int)((y - 4.0F) - 1.0F);
		int y2 = (int)((y + 4.0F) + 1.0F);
		int z1 = (int)((z - 4.0F) - 1.0F);
		int z2 = (int)((z + 4.0F) + 1.0F);
		for(int bx = x1; bx < x2; bx++) {
			for(int by = y2 - 1; by >= y1; by--) {
				for(int bz = z1; bz < z2; bz++) {
					float xo = ((float)bx + 0.5F) - x;
					float yo = ((float)by + 0.5F) - y;
					float zo = ((float)bz + 0.5F) - z;
					int blockId;
					if(bx >= 0 && by >= 0 && bz >= 0 && bx < width && by < height && bz < depth && (xo * xo + yo * yo + zo * zo) < 16.0F && (blockId = getBlockId(bx, by, bz)) > 0 && Block.blocks[blockId].isExplodable()) {
						// Drops are rolled before the cell is cleared, and onExploded runs after.
						Block.blocks[blockId].dropBlocks(this, bx, by, bz, 0.3F);
						setBlockAndNotify(bx, by, bz, 0);
						Block.blocks[blockId].onExploded(this, bx, by, bz);
					}
				}

			}

		}

		List entities = entityManager.getEntitiesInRange(null, x1, y1, z1, x2, y2, z2);
		for(int i = 0; i < entities.size(); i++) {
			Entity e = (Entity)entities.get(i);
			float dx = e.posX - x;
			float dy = e.posY - y;
			float dz = e.posZ - z;
			float distance;
			if((distance = MathHelper.sqrt(dx * dx + dy * dy + dz * dz) / 4.0F) <= 1.0F) {
				// Damage falls from 16 at the centre to 8 at distance 2 and 1 at distance 4.
				e.damageEntity(null, (int)((1.0F - distance) * 15.0F + 1.0F));
			}
		}

	}

	/**
	 * Returns the first match in list order, including subclasses, or null.
	 */
	public final Entity findEntity(Class c) {
		for(int i = 0; i < entityManager.entityList.size(); i++) {
			Entity e = (Entity)entityManager.entityList.get(i);
			if(c.isAssignableFrom(e.getClass())) {
				return e;
			}
		}
		return null;
	}

	public final int getHeight(int x, int z) {
		// No bounds check; x and z must lie inside the level.
		return heightMap[x + z * width];
	}

	public final void playSoundNear(Entity e, String name, float volume, float pitch) {
		for(int i = 0; i < listeners.size(); i++) {
			// Hearing range is 16, scaled up for volume above 1: volume 2 gives 32. It is measured
			// from the player, which must be set.
			float range = 16F;
			if(volume > 1.0F) {
				range *= volume;
			}
			float dx = player.posX - e.posX;
			float dy = player.posY - e.posY;
			float dz = player.posZ - e.posZ;
			if(((dx * dx + dy * dy) + dz * dz) < range * range) {
				((LevelListener)listeners.get(i)).playSound(name, e.posX, e.posY - e.yOffset, e.posZ, volume, pitch);
			}
		}

	}

	public final void playSound(float x, float y, float z, String name, float volume, float pitch) {
		for(int i = 0; i < listeners.size(); i++) {
			float range = 16F;
			if(volume > 1.0F) {
				range *= volume;
			}
			float dx = x - player.posX;
			float dy = y - player.posY;
			float dz = z - player.posZ;
			if(((dx * dx + dy * dy) + dz * dz) < range * range) {
				((LevelListener)listeners.get(i)).playSound(name, x, y, z, volume, pitch);
			}
		}
	}

	public final void evaporateAt(int x, int y, int z, int face) {
		// Face numbers match rayTrace: 0/1 step y down or up, 2/3 step z, 4/5 step x.
		if(face == 0) {
			y--;
		}
		if(face == 1) {
			y++;
		}
		if(face == 2) {
			z--;
		}
		if(face == 3) {
			z++;
		}
		if(face == 4) {
			x--;
		}
		if(face == 5) {
			x++;
		}
		if(getBlockId(x, y, z) == Block.water.id) {
			// Only still water is removed; the pitch varies within 1.8..3.4.
			playSound((float)x + 0.5F, (float)y + 0.5F, (float)z + 0.5F, "random.fizz", 0.5F, 2.6F + (random.nextFloat() - random.nextFloat()) * 0.8F);
			setBlockAndNotify(x, y, z, 0);
		}
	}
}
