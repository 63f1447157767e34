/*
 * A 16x16 terrain tile redrawn every tick. animate() fills imageData with RGBA bytes, which
 * TextureManager copies into terrain.png at iconIndex and, when textureId is set, into the
 * start of that texture too. anaglyph asks for the same colour remap the texture loader uses.
 */
package net.minecraft.client.render.texture;

public abstract class AnimatedTexture {

	public byte[] imageData = new byte[16 * 16 * 4];
	public int iconIndex;
	public boolean anaglyph = false;
	public int textureId = 0;

	protected AnimatedTexture(int iconIndex) {
		this.iconIndex = iconIndex;
	}

	public abstract void animate();

	/**
	 * Stores one pixel, each channel clamped to 0..255.
	 */
	protected final void setPixel(int index, int red, int green, int blue, int alpha) {
		red = clamp(red);
		green = clamp(green);
		blue = clamp(blue);
		if(anaglyph) {
			int luma = (red * 30 + green * 59 + blue * 11) / 100;
			int tintGreen = (red * 30 + green * 70) / 100;
			int tintBlue = (red * 30 + blue * 70) / 100;
			red = luma;
			green = tintGreen;
			blue = tintBlue;
		}
		imageData[index << 2] = (byte)red;
		imageData[(index << 2) + 1] = (byte)green;
		imageData[(index << 2) + 2] = (byte)blue;
		imageData[(index << 2) + 3] = (byte)clamp(alpha);
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}
}
