/*
 * What a pick found: type 0 is a block cell with the face crossed (0 bottom, 1 top, 2 -z, 3 +z,
 * 4 -x, 5 +x), type 1 an entity.
 */
package net.minecraft.game.physics;

import net.minecraft.entity.Entity;

public final class HitResult {
	public int type;
	public int x;
	public int y;
	public int z;
	public int face;
	public Vec3 vec;
	public Entity entity;

	public HitResult(int x, int y, int z, int face, Vec3 vec) {
		this.type = 0;
		this.x = x;
		this.y = y;
		this.z = z;
		this.face = face;
		this.vec = vec;
	}

	public HitResult(Entity entity) {
		this.type = 1;
		this.entity = entity;
	}
}
