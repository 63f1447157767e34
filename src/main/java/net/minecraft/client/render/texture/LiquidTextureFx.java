/*
 * Animated water, tile 14. The surface is a sum of three waves whose wave numbers are whole
 * cycles per tile, so the tile repeats without seams, plus drops that ring outward and fade.
 * GameClient also hands it the water.png texture when the level's liquid is water.
 */
package net.minecraft.client.render.texture;

import java.util.Random;

public final class LiquidTextureFx extends AnimatedTexture {

	private static final int[][] WAVES = {{1, 2, 3}, {-2, 1, 2}, {1, -1, 5}};
	private final Random random = new Random();
	private final float[] ripple = new float[256];
	private int ticks = 0;

	public LiquidTextureFx() {
		super(14);
	}

	@Override
	public final void animate() {
		ticks++;
		for(int i = 0; i < 256; i++) {
			ripple[i] *= 0.85F;
		}
		if(random.nextInt(4) == 0) {
			int cx = random.nextInt(16);
			int cy = random.nextInt(16);
			for(int y = 0; y < 16; y++) {
				for(int x = 0; x < 16; x++) {
					int dx = Math.min(Math.abs(x - cx), 16 - Math.abs(x - cx));
					int dy = Math.min(Math.abs(y - cy), 16 - Math.abs(y - cy));
					float distance = (float)Math.sqrt(dx * dx + dy * dy);
					ripple[y * 16 + x] += (float)Math.cos(distance * 1.3F) * Math.max(0.0F, 1.0F - distance / 5.0F) * 0.6F;
				}
			}
		}
		for(int y = 0; y < 16; y++) {
			for(int x = 0; x < 16; x++) {
				float wave = 0.0F;
				for(int[] w : WAVES) {
					wave += (float)Math.sin((w[0] * x + w[1] * y) * Math.PI * 2.0D / 16.0D + ticks * w[2] * 0.02D);
				}
				float intensity = (wave / 3.0F + ripple[y * 16 + x]) * 0.5F + 0.5F;
				intensity = intensity < 0.0F ? 0.0F : intensity > 1.0F ? 1.0F : intensity;
				setPixel(y * 16 + x, (int)(30.0F + intensity * intensity * 60.0F), (int)(60.0F + intensity * intensity * 90.0F), (int)(200.0F + intensity * 55.0F), (int)(150.0F + intensity * 50.0F));
			}
		}
	}
}
