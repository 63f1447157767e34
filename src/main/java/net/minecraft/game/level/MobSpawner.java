/*
 * Spawns LivingEntity mobs with a RandomSwimmer listener at random open spots in the level. The
 * no-argument trySpawnMobs scales its chance and its mob cap with the level's volume, then calls
 * the counted overload. That overload picks random air cells and lets dark ones through but few
 * lit ones. From each it walks eight short random paths, spawning where the footing is solid, the
 * space is clear and the point is at least 16 blocks from the given entity or the spawn point.
 */
package net.minecraft.game.level;

import util.ProgressListener;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.RandomSwimmer;
import net.minecraft.game.level.material.Material;

/**
 * Mob spawner used to spawn mobs around a player.
 * 
 */
public class MobSpawner {

	private Level world;

	public MobSpawner(Level w) {
		world = w;
	}

	/**
	 * Try to spawn some mobs around the player on this level
	 */
	public final void trySpawnMobs() {
		// One unit per 64x64x64 of volume: a 256x64x256 level gives 16, so a 16% chance per call
		// and a cap of 320 living entities.
		int units = (world.width * world.depth * world.height) / 64 / 64 / 64;

		if (world.random.nextInt(100) < units) {

			int living = world.countEntities(LivingEntity.class);

			if (living < units * 20) {
				trySpawnMobs(units, world.player, null);
			}
		}
	}

	/**
	 * Makes the given number of spawn attempts, keeping at least 16 blocks
	 * away from the given entity (or from the spawn point if it is null).
	 * 
	 * @return how many mobs were spawned
	 */
	public final int trySpawnMobs(int attempts, Entity entity, ProgressListener listener) {
		int spawned = 0;

		for (int attempt = 0; attempt < attempts; attempt++) {

			world.random.nextInt(5);
			int x = world.random.nextInt(world.width);
			// The smaller of two random floats biases the height toward the bottom of the level.
			int y = (int) (Math.min(world.random.nextFloat(),
					world.random.nextFloat()) * world.height);
			int z = world.random.nextInt(world.depth);

			if (world.isSolidAt(x, y, z)
					|| world.getMaterial(x, y, z) != Material.AIR) {
				continue;
			}

			if (world.isLit(x, y, z)
					&& world.random.nextInt(5) != 0) {
				continue;
			}

			for (int path = 0; path < 8; path++) {

				int pathX = x;
				int pathY = y;
				int pathZ = z;

				for (int step = 0; step < 3; step++) {

					// Each step moves X and Z by -5 to 5, and nextInt(1) is always 0, so Y never
					// changes; a rejected step still carries its offset into the next one.
					pathX += world.random.nextInt(6)
							- world.random.nextInt(6);
					pathY += world.random.nextInt(1)
							- world.random.nextInt(1);
					pathZ += world.random.nextInt(6)
							- world.random.nextInt(6);

					if (pathX < 0 || pathZ <= 0 || pathY < 0
							|| pathY >= world.height - 2
							|| pathX >= world.width
							|| pathZ >= world.depth) {
						continue;
					}

					if (!world.isSolidAt(pathX, pathY - 1, pathZ)
							|| world.isSolidAt(pathX, pathY, pathZ)
							|| world.isSolidAt(pathX, pathY + 1, pathZ)) {
						continue;
					}

					float spawnX = pathX + 0.5F;
					float spawnY = pathY + 1.0F;
					float spawnZ = pathZ + 0.5F;

					if (entity != null) {
						float deltaX = spawnX - entity.posX;
						float deltaY = spawnY - entity.posY;
						float deltaZ = spawnZ - entity.posZ;
						float distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;

						// 256 is 16 squared, so points closer than 16 blocks are rejected.
						if (distanceSq < 256F) {
							continue;
						}
					} else {
						float deltaX = spawnX - world.spawnX;
						float deltaY = spawnY - world.spawnY;
						float deltaZ = spawnZ - world.spawnZ;
						float distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;

						if (distanceSq < 256F) {
							continue;
						}
					}

					LivingEntity entityliving = new LivingEntity(world);
					entityliving.setPositionAndRotation(spawnX, spawnY, spawnZ,
							world.random.nextFloat() * 360F, 0.0F);
					entityliving.setListener(new RandomSwimmer());

					if (world.isBoxClear(entityliving.boundingBox)) {
						spawned++;
						world.addEntity(entityliving);
					}
				}
			}
		}

		return spawned;
	}
}
