/*
 * Animated torch, tile 39: a wooden stick two pixels wide in the middle of the tile topped by a
 * small flame that flickers in height and brightness. Everything else stays transparent, since
 * BlockRenderer draws torches as full-tile planes.
 */
package net.minecraft.client.render.texture;

import java.util.Random;

public final class SpriteTextureFx extends AnimatedTexture {

	private final Random random = new Random();
	private float flicker = 0.5F;

	public SpriteTextureFx() {
		super(39);
	}

	@Override
	public final void animate() {
		flicker += (random.nextFloat() - flicker) * 0.3F;
		int flameTop = 3 + (int)((1.0F - flicker) * 2.0F);
		for(int y = 0; y < 16; y++) {
			for(int x = 0; x < 16; x++) {
				int index = y * 16 + x;
				boolean stick = x >= 7 && x <= 8;
				if(stick && y >= 8) {
					// Wood, the left column lighter than the right.
					int shade = x == 7 ? 30 : 0;
					setPixel(index, 110 + shade, 80 + shade, 40 + shade / 2, 255);
				} else if(stick && y >= 6) {
					// The glowing head the flame sits on.
					setPixel(index, 255, (int)(200 + flicker * 55.0F), (int)(80 + flicker * 120.0F), 255);
				} else if(y >= flameTop && y < 6 && x >= 6 && x <= 9 && (stick || y >= 4)) {
					float intensity = (float)(y - flameTop + 1) / (6 - flameTop) * (0.6F + flicker * 0.4F);
					setPixel(index, 255, (int)(120.0F + intensity * 135.0F), (int)(intensity * intensity * 120.0F), (int)(140.0F + intensity * 115.0F));
				} else {
					setPixel(index, 0, 0, 0, 0);
				}
			}
		}
	}
}
