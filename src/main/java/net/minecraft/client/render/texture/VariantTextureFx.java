/*
 * Animated fire. Heat is fed in at random along the bottom row and rises, spreading and cooling,
 * so the flames flicker upward; the colour runs from dark red through orange to yellow and cool
 * cells are transparent. Variant 0 draws tile 31, the fire tile; variant 1 draws tile 47 below
 * it, an independent flame that BlockRenderer uses for fire's second plane.
 */
package net.minecraft.client.render.texture;

import java.util.Random;

public final class VariantTextureFx extends AnimatedTexture {

	private final Random random;
	/**
	 * 16 columns and 20 rows; the bottom four rows lie below the visible tile and feed it.
	 */
	private float[] heat = new float[16 * 20];
	private float[] next = new float[16 * 20];

	public VariantTextureFx(int variant) {
		super(31 + variant * 16);
		random = new Random(variant * 7919L + System.nanoTime());
	}

	@Override
	public final void animate() {
		for(int y = 0; y < 20; y++) {
			for(int x = 0; x < 16; x++) {
				float value;
				if(y >= 18) {
					value = 0.6F + random.nextFloat() * 0.8F;
				} else {
					// Rows below lie at greater y; heat comes from the three cells under this one.
					float sum = heat[(y + 1) * 16 + x] * 2.0F;
					sum += x > 0 ? heat[(y + 1) * 16 + x - 1] : 0.0F;
					sum += x < 15 ? heat[(y + 1) * 16 + x + 1] : 0.0F;
					sum += heat[Math.min(y + 2, 19) * 16 + x];
					value = sum / 5.0F - random.nextFloat() * 0.06F;
				}
				next[y * 16 + x] = value < 0.0F ? 0.0F : value;
			}
		}
		float[] swap = heat;
		heat = next;
		next = swap;
		for(int y = 0; y < 16; y++) {
			for(int x = 0; x < 16; x++) {
				float intensity = heat[y * 16 + x] * 1.6F;
				if(intensity > 1.0F) {
					intensity = 1.0F;
				}
				int alpha = intensity < 0.35F ? 0 : 255;
				setPixel(y * 16 + x, (int)(intensity * 155.0F + 100.0F), (int)(intensity * intensity * 255.0F), (int)(intensity * intensity * intensity * intensity * intensity * intensity * 160.0F), alpha);
			}
		}
	}
}
