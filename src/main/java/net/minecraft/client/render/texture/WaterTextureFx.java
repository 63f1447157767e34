/*
 * Animated lava, tile 30: slow seamless waves of molten rock with a crust that darkens where
 * the waves run low. GameClient hands it the water.png texture when the level's liquid is not
 * water, so the sea around such a level shows lava.
 */
package net.minecraft.client.render.texture;

import java.util.Random;

public final class WaterTextureFx extends AnimatedTexture {

	private final float[] phase = new float[4];
	private final float[] speed = new float[4];
	private final int[][] direction = new int[4][2];

	public WaterTextureFx() {
		super(30);
		Random random = new Random();
		for(int i = 0; i < 4; i++) {
			phase[i] = random.nextFloat() * 6.2831855F;
			speed[i] = 0.02F + random.nextFloat() * 0.03F;
			direction[i][0] = random.nextInt(3) - 1;
			direction[i][1] = random.nextInt(2) + 1;
		}
	}

	@Override
	public final void animate() {
		for(int i = 0; i < 4; i++) {
			phase[i] += speed[i];
		}
		for(int y = 0; y < 16; y++) {
			for(int x = 0; x < 16; x++) {
				float heat = 0.0F;
				for(int i = 0; i < 4; i++) {
					float angle = (direction[i][0] * x + direction[i][1] * y) * 6.2831855F / 16.0F + phase[i];
					heat += (float)Math.sin(angle + Math.sin(angle * 0.5F + phase[(i + 1) & 3]));
				}
				float intensity = heat / 8.0F + 0.5F;
				intensity = intensity < 0.0F ? 0.0F : intensity > 1.0F ? 1.0F : intensity;
				setPixel(y * 16 + x, (int)(120.0F + intensity * 135.0F), (int)(intensity * intensity * 200.0F), (int)(intensity * intensity * intensity * intensity * 80.0F), 255);
			}
		}
	}
}
