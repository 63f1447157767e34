/*
 * A point or direction in level space; Level.rayTrace moves the start vector it is given.
 */
package net.minecraft.game.physics;

import util.MathHelper;

/**
 * add and subtract return new vectors and leave both operands unchanged; only the public fields
 * are ever changed in place.
 */
public final class Vec3 {
	public float x;
	public float y;
	public float z;

	public Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final Vec3 add(float x, float y, float z) {
		return new Vec3(this.x + x, this.y + y, this.z + z);
	}

	public final Vec3 subtract(Vec3 o) {
		return new Vec3(x - o.x, y - o.y, z - o.z);
	}

	/**
	 * Straight-line distance, for example from (0, 0, 0) to (3, 4, 0) gives sqrt(9 + 16) = 5.
	 */
	public final float distanceTo(Vec3 o) {
		float dx = o.x - x;
		float dy = o.y - y;
		float dz = o.z - z;
		return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/**
	 * A zero-length vector divides 0 by 0 here, so each component of the result is NaN.
	 */
	public final Vec3 normalize() {
		float length = MathHelper.sqrt(x * x + y * y + z * z);
		return new Vec3(x / length, y / length, z / length);
	}
}
