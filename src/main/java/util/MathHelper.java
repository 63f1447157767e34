/*
 * Float maths shared by the entities.
 */
package util;

public final class MathHelper {
	public static float sin(float a) {
		return (float)Math.sin(a);
	}

	public static float cos(float a) {
		return (float)Math.cos(a);
	}

	public static float sqrt(float a) {
		return (float)Math.sqrt(a);
	}
}
