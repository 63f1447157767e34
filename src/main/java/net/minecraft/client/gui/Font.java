/*
 * Loads a glyph sheet once, measures how far each of the 256 glyphs reaches, and draws strings as
 * one textured quad per character, stepping right by that glyph's measured width rather than a
 * full cell; width sums the same steps, so callers can centre or right-align text before drawing
 * it.
 */
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.GameSettings;
import net.minecraft.client.render.Tessellator;
import net.minecraft.client.render.TextureManager;

import org.lwjgl.opengl.GL11;

/**
 * Draws text from a 16x16 grid of 8x8 glyphs; each glyph's width is measured from its lit columns.
 */
public final class Font {
   private int[] charWidths = new int[256];
   private int texture;

   public Font(GameSettings options, String name, TextureManager textures) {
      BufferedImage image;
      try {
         image = ImageIO.read(TextureManager.class.getResourceAsStream(name));
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      // A 128-pixel sheet gives 8-pixel cells, and last ends as the rightmost column with alpha
      // above 128, so a glyph lit up to column 4 gets width 4*8/8+2 = 6.
      int cell = image.getWidth() / 16;
      for (int c = 0; c < 256; c++) {
         int x0 = c % 16 * cell, y0 = c / 16 * cell, last = -1;
         for (int x = 0; x < cell; x++) {
            for (int y = 0; y < cell; y++) {
               if ((image.getRGB(x0 + x, y0 + y) >>> 24) > 128) {
                  last = x;
               }
            }
         }
         // widths are in 8-pixel glyph units whatever the image size; a blank glyph (space) is 4
         this.charWidths[c] = c == 32 || last < 0 ? 4 : (last * 8 / cell) + 2;
      }
      this.texture = textures.loadTexture(name);
   }

   public void drawShadow(String s, int x, int y, int rgb) {
      // The shadow is the colour at a quarter brightness, drawn first one unit down-right; masking
      // each channel's two low bits keeps the shift from carrying into the channel below, so white
      // becomes 0x3F3F3F.
      this.draw(s, x + 1, y + 1, (rgb & 0xFCFCFC) >> 2);
      this.draw(s, x, y, rgb);
   }

   public void draw(String s, int x, int y, int rgb) {
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.texture);
      Tessellator t = Tessellator.instance;
      t.begin();
      t.color(rgb);
      for (int i = 0; i < s.length(); i++) {
         int c = s.charAt(i) & 255;
         float u = (c % 16) / 16.0F, v = (c / 16) / 16.0F, d = 1.0F / 16.0F;
         t.vertexUV(x, y + 8, 0.0F, u, v + d);
         t.vertexUV(x + 8, y + 8, 0.0F, u + d, v + d);
         t.vertexUV(x + 8, y, 0.0F, u + d, v);
         t.vertexUV(x, y, 0.0F, u, v);
         x += this.charWidths[c];
      }
      t.end();
   }

   public int width(String s) {
      int w = 0;
      for (int i = 0; i < s.length(); i++) {
         w += this.charWidths[s.charAt(i) & 255];
      }
      return w;
   }
}
