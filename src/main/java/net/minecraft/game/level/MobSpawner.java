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
		int i = (world.width * world.depth * world.height) / 64 / 64 / 64;

		if (world.random.nextInt(100) < i) {

			int j = world.countEntities(LivingEntity.class);

			if (j < i * 20) {
				trySpawnMobs(i, world.player, null);
			}
		}
	}

	/**
	 * Makes the given number of spawn attempts, keeping at least 16 blocks
	 * away from the given entity (or from the spawn point if it is null).
	 * 
	 * @return how many mobs were spawned
	 */
	public final int trySpawnMobs(int i, Entity entity, ProgressListener listener) {
		int j = 0;

		for (int k = 0; k < i; k++) {

			world.random.nextInt(5);
			int l = world.random.nextInt(world.width);
			// The smaller of two random floats biases the height toward the bottom of the level.
			int i2 = (int) (Math.min(world.random.nextFloat(),
					world.random.nextFloat()) * world.height);
			int j2 = world.random.nextInt(world.depth);

			if (world.isSolidAt(l, i2, j2)
					|| world.getMaterial(l, i2, j2) != Material.AIR) {
				continue;
			}

			if (world.isLit(l, i2, j2)
					&& world.random.nextInt(5) != 0) {
				continue;
			}

			for (int k1 = 0; k1 < 8; k1++) {

				int j1 = l;
				int l1 = i2;
				int i3 = j2;

				for (int j3 = 0; j3 < 3; j3++) {

					// Each step moves X and Z by -5 to 5, and nextInt(1) is always 0, so Y never
					// changes; a rejected step still carries its offset into the next one.
					j1 += world.random.nextInt(6)
							- world.random.nextInt(6);
					l1 += world.random.nextInt(1)
							- world.random.nextInt(1);
					i3 += world.random.nextInt(6)
							- world.random.nextInt(6);

					if (j1 < 0 || i3 <= 0 || l1 < 0
							|| l1 >= world.height - 2
							|| j1 >= world.width
							|| i3 >= world.depth) {
						continue;
					}

					if (!world.isSolidAt(j1, l1 - 1, i3)
							|| world.isSolidAt(j1, l1, i3)
							|| world.isSolidAt(j1, l1 + 1, i3)) {
						continue;
					}

					float f4 = j1 + 0.5F;
					float f5 = l1 + 1.0F;
					float f6 = i3 + 0.5F;

					if (entity != null) {
						float f7 = f4 - entity.posX;
						float f8 = f5 - entity.posY;
						float f9 = f6 - entity.posZ;
						float f10 = f7 * f7 + f8 * f8 + f9 * f9;

						// 256 is 16 squared, so points closer than 16 blocks are rejected.
						if (f10 < 256F) {
							continue;
						}
					} else {
						float f3 = f4 - world.spawnX;
						float f1 = f5 - world.spawnY;
						float f2 = f6 - world.spawnZ;
						float f11 = f3 * f3 + f1 * f1 + f2 * f2;

						if (f11 < 256F) {
							continue;
						}
					}

					LivingEntity entityliving = new LivingEntity(world);
					entityliving.setPositionAndRotation(f4, f5, f6,
							world.random.nextFloat() * 360F, 0.0F);
					entityliving.setListener(new RandomSwimmer());

					if (world.isBoxClear(entityliving.boundingBox)) {
						j++;
						world.addEntity(entityliving);
					}
				}
			}
		}

		return j;
	}
}
