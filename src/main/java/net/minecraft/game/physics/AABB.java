/*
 * Axis-aligned box used for block collision shapes and entity bounds.
 */
package net.minecraft.game.physics;

public final class AABB {
	public float minX;
	public float minY;
	public float minZ;
	public float maxX;
	public float maxY;
	public float maxZ;

	public AABB(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public final AABB copy() {
		return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/** A new box stretched along a motion: negative parts lower the minimum, positive raise the maximum. */
	public final AABB addCoord(float x, float y, float z) {
		return new AABB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ,
				x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
	}

	public final AABB expand(float x, float y, float z) {
		return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
	}

	public final void offset(float x, float y, float z) {
		minX += x;
		minY += y;
		minZ += z;
		maxX += x;
		maxY += y;
		maxZ += z;
	}

	public final boolean intersects(AABB o) {
		return o.maxX > minX && o.minX < maxX && o.maxY > minY && o.minY < maxY && o.maxZ > minZ && o.minZ < maxZ;
	}

	/** Shortens a move of o along x so that it stops at this box; only boxes overlapping o in y and z count. */
	public final float calculateXOffset(AABB o, float d) {
		if(o.maxY <= minY || o.minY >= maxY || o.maxZ <= minZ || o.minZ >= maxZ) {
			return d;
		}
		if(d > 0 && o.maxX <= minX) {
			d = Math.min(d, minX - o.maxX);
		}
		if(d < 0 && o.minX >= maxX) {
			d = Math.max(d, maxX - o.minX);
		}
		return d;
	}

	public final float calculateYOffset(AABB o, float d) {
		if(o.maxX <= minX || o.minX >= maxX || o.maxZ <= minZ || o.minZ >= maxZ) {
			return d;
		}
		if(d > 0 && o.maxY <= minY) {
			d = Math.min(d, minY - o.maxY);
		}
		if(d < 0 && o.minY >= maxY) {
			d = Math.max(d, maxY - o.minY);
		}
		return d;
	}

	public final float calculateZOffset(AABB o, float d) {
		if(o.maxX <= minX || o.minX >= maxX || o.maxY <= minY || o.minY >= maxY) {
			return d;
		}
		if(d > 0 && o.maxZ <= minZ) {
			d = Math.min(d, minZ - o.maxZ);
		}
		if(d < 0 && o.minZ >= maxZ) {
			d = Math.max(d, maxZ - o.minZ);
		}
		return d;
	}

	/** The nearest face that the segment start to end enters, or null; x, y and z are left for the caller. */
	public final HitResult clip(Vec3 start, Vec3 end) {
		float[] bounds = {minY, maxY, minZ, maxZ, minX, maxX};
		HitResult best = null;
		float bestT = 2.0F;
		for(int face = 0; face < 6; face++) {
			int axis = face / 2;
			float from = axis == 0 ? start.y : axis == 1 ? start.z : start.x;
			float to = axis == 0 ? end.y : axis == 1 ? end.z : end.x;
			if(to == from) {
				continue;
			}
			float t = (bounds[face] - from) / (to - from);
			if(t < 0 || t > 1 || t >= bestT || (face % 2 == 0) != (to > from)) {
				continue;
			}
			Vec3 point = new Vec3(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t, start.z + (end.z - start.z) * t);
			if((axis == 0 || point.y >= minY && point.y <= maxY) && (axis == 1 || point.z >= minZ && point.z <= maxZ)
					&& (axis == 2 || point.x >= minX && point.x <= maxX)) {
				bestT = t;
				best = new HitResult(0, 0, 0, face, point);
			}
		}
		return best;
	}
}
