package net.minecraft.client;

import net.minecraft.client.gui.Screen;
import net.minecraft.client.render.FrameRenderer;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import util.ProgressListener;

/**
 * Shows the level generator's title, stage text and percentage on a dark screen; without a
 * display it only keeps the strings.
 */
public final class ProgressRenderer implements ProgressListener {
   private final GameClient game;
   private String title = "";
   private String text = "";

   public ProgressRenderer(GameClient game) {
      this.game = game;
   }

   public void setTitle(String title) {
      this.title = title;
      this.text = "";
      this.setProgress(-1);
   }

   public void setText(String text) {
      this.text = text;
      this.setProgress(-1);
   }

   public void setProgress(int percent) {
      // the font exists only once run() has opened the display
      if (this.game.fontRenderer == null || !Display.isCreated()) {
         return;
      }
      int w = this.game.width * 240 / this.game.height;
      GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
      FrameRenderer.ortho(w, 240);
      Screen.fill(0, 0, w, 240, 0xFF202020);
      if (percent >= 0) {
         Screen.fill(w / 2 - 50, 136, w / 2 + 50, 138, 0xFF808080);
         Screen.fill(w / 2 - 50, 136, w / 2 - 50 + percent, 138, 0xFF80FF80);
      }
      this.game.fontRenderer.drawShadow(this.title, (w - this.game.fontRenderer.width(this.title)) / 2, 100, 0xFFFFFF);
      this.game.fontRenderer.drawShadow(this.text, (w - this.game.fontRenderer.width(this.text)) / 2, 120, 0xFFFFFF);
      Display.update();
   }
}
