/*
 * Float maths shared by the entities.
 */
package util;

public final class MathHelper {
	public static float sin(float value) {
		return (float)Math.sin(value);
	}

	public static float cos(float value) {
		return (float)Math.cos(value);
	}

	public static float sqrt(float value) {
		return (float)Math.sqrt(value);
	}
}
