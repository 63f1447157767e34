/*
 * Loads images from classpath resources into OpenGL textures, caching the texture id for each path
 * string, and re-uploads animated 16x16 frames each tick. Every upload goes through uploadImage,
 * which converts ARGB pixels to RGBA bytes, applies the anaglyph colour remap and the wrap mode in
 * force at the time. Because of this, reloadTextures re-reads every cached path into its existing
 * id after those settings change. The single pixelBuffer is shared by all uploads.
 */
package net.minecraft.client.render;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.GameSettings;
import net.minecraft.client.render.texture.AnimatedTexture;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TextureManager {

	private HashMap<String, Integer> textureIds = new HashMap<>();
	private HashMap<Integer, BufferedImage> imagesById = new HashMap<>();
	private IntBuffer textureIdBuffer = BufferUtils.createIntBuffer(1);
	/**
	 * 262144 bytes is 256*256*4, so an upload must hold at most 65536 pixels to fit.
	 */
	private ByteBuffer pixelBuffer = BufferUtils.createByteBuffer(262144);
	private List<AnimatedTexture> animations = new ArrayList<>();
	private GameSettings settings;
	private boolean clampTextures = false;

	public TextureManager(GameSettings settings) {
		this.settings = settings;
	}

	public final void setClampTextures(boolean clampTextures) {
		this.clampTextures = clampTextures;
	}

	/**
	 * The same path string always returns the same id after the first successful load.
	 */
	public final int loadTexture(String path) {
		Integer cached = textureIds.get(path);
		if(cached != null) {
			return cached;
		}
		try {
			textureIdBuffer.clear();
			GL11.glGenTextures(textureIdBuffer);
			int textureId = textureIdBuffer.get(0);
			// Paths prefixed with "##" hold a horizontal strip of 16-pixel frames
			if(path.startsWith("##")) {
				uploadImage(tileFrames(ImageIO.read(TextureManager.class.getResource(path.substring(2)))), textureId);
			} else {
				uploadImage(ImageIO.read(TextureManager.class.getResource(path)), textureId);
			}
			textureIds.put(path, textureId);
			return textureId;
		} catch(IOException exception) {
			// On a read failure nothing is cached, so a later call retries with a newly generated
			// id.
			throw new RuntimeException("!!");
		}
	}

	/**
	 * Restacks a horizontal strip of 16-pixel-wide tiles vertically. A 64x16 image gives 4 tiles
	 * and a 16x64 result, with tile n drawn shifted 16n left and height*n down. Columns beyond the
	 * last full multiple of 16 are dropped.
	 */
	private static BufferedImage tileFrames(BufferedImage image) {
		int tileCount = image.getWidth() / 16;
		BufferedImage tiled = new BufferedImage(16, image.getHeight() * tileCount, BufferedImage.TYPE_INT_ARGB);
		Graphics graphics = tiled.getGraphics();
		for(int tile = 0; tile < tileCount; tile++) {
			graphics.drawImage(image, -tile << 4, tile * image.getHeight(), null);
		}
		graphics.dispose();
		return tiled;
	}

	private void uploadImage(BufferedImage image, int textureId) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		// Chooses GL_CLAMP or GL_REPEAT for both axes.
		if(clampTextures) {
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP);
		} else {
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
		}
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		byte[] bytes = new byte[width * height << 2];
		image.getRGB(0, 0, width, height, pixels, 0, width);
		for(int index = 0; index < pixels.length; index++) {
			int alpha = pixels[index] >>> 24;
			int red = pixels[index] >> 16 & 0xFF;
			int green = pixels[index] >> 8 & 0xFF;
			int blue = pixels[index] & 0xFF;
			// Remap colours for anaglyph 3D rendering
			if(settings != null && settings.anaglyph) {
				int luma = (red * 30 + green * 59 + blue * 11) / 100;
				int tintGreen = (red * 30 + green * 70) / 100;
				int tintBlue = (red * 30 + blue * 70) / 100;
				red = luma;
				green = tintGreen;
				blue = tintBlue;
			}
			bytes[index << 2] = (byte)red;
			bytes[(index << 2) + 1] = (byte)green;
			bytes[(index << 2) + 2] = (byte)blue;
			bytes[(index << 2) + 3] = (byte)alpha;
		}
		pixelBuffer.clear();
		pixelBuffer.put(bytes);
		// Resets position to 0 so GL reads from the start, and sets the limit to the bytes just
		// written.
		pixelBuffer.position(0).limit(bytes.length);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixelBuffer);
	}

	public final void addAnimation(AnimatedTexture animation) {
		animations.add(animation);
		animation.animate();
	}

	/**
	 * The first loop writes each frame into the currently bound texture, which it never binds
	 * itself, at a 16-column tile grid. For example, iconIndex 18 lands at x=32, y=16. The second
	 * loop also copies the frame to the start of the animation's own texture when it has one.
	 */
	public final void updateAnimations() {
		for(int index = 0; index < animations.size(); index++) {
			AnimatedTexture animation = animations.get(index);
			animation.anaglyph = settings.anaglyph;
			animation.animate();
			pixelBuffer.clear();
			pixelBuffer.put(animation.imageData);
			pixelBuffer.position(0).limit(animation.imageData.length);
			GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, animation.iconIndex % 16 << 4, animation.iconIndex / 16 << 4, 16, 16, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixelBuffer);
		}
		for(int index = 0; index < animations.size(); index++) {
			AnimatedTexture animation = animations.get(index);
			// Binding here leaves the last such texture bound after the call.
			if(animation.textureId > 0) {
				pixelBuffer.clear();
				pixelBuffer.put(animation.imageData);
				pixelBuffer.position(0).limit(animation.imageData.length);
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, animation.textureId);
				GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 16, 16, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixelBuffer);
			}
		}
	}

	public final void reloadTextures() {
		for(Integer id : imagesById.keySet()) {
			uploadImage(imagesById.get(id), id);
		}
		// Reuses the existing ids, so holders of earlier ids see the re-uploaded images.
		for(String path : textureIds.keySet())
			try {
				BufferedImage image;
				if(path.startsWith("##")) {
					image = tileFrames(ImageIO.read(TextureManager.class.getResource(path.substring(2))));
				} else {
					image = ImageIO.read(TextureManager.class.getResource(path));
				}
				uploadImage(image, textureIds.get(path));
			} catch(IOException exception) {
				exception.printStackTrace();
			}
	}
}
