/*
 * Base for menus: init sizes a screen and rebuilds its buttons, a left press goes to the first
 * button under the pointer, Esc clears the screen, and render draws every button with a hover
 * colour; subclasses supply init, buttonClicked and their own render.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GameClient;
import net.minecraft.client.render.Tessellator;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Base of the menus: a list of buttons laid out in scaled units (height 240), clicks and Esc.
 */
public class Screen {
   protected GameClient game;
   protected int width;
   protected int height;
   protected Font font;
   protected List<Button> buttons = new ArrayList<>();
   /** When true, play input keeps flowing to the game while the screen is open. */
   public boolean passEvents = false;

   public final void init(GameClient game, int width, int height) {
      this.game = game;
      this.font = game.fontRenderer;
      this.width = width;
      this.height = height;
      // Clearing first lets init run again, as on a resize, without stacking duplicate buttons.
      this.buttons.clear();
      this.init();
   }

   protected void init() {
   }

   public void removed() {
   }

   public void tick() {
   }

   public final void handleMouseInput() {
      if (Mouse.getEventButtonState() && Mouse.getEventButton() == 0) {
         int x = Mouse.getEventX() * this.width / this.game.width;
         // LWJGL counts mouse y from the bottom, so y is flipped into screen units: in a 480-pixel
         // window, eventY 479 gives 240 - 239 - 1 = 0, the top row.
         int y = this.height - Mouse.getEventY() * this.height / this.game.height - 1;
         for (Button b : this.buttons) {
            if (x >= b.x && y >= b.y && x < b.x + b.w && y < b.y + b.h) {
               // Only the first button hit receives the click.
               this.buttonClicked(b);
               return;
            }
         }
      }
   }

   public final void handleKeyboardInput() {
      if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) {
         this.game.setScreen(null);
      }
   }

   protected void buttonClicked(Button button) {
   }

   public void render(int mouseX, int mouseY) {
      for (Button b : this.buttons) {
         boolean hover = mouseX >= b.x && mouseY >= b.y && mouseX < b.x + b.w && mouseY < b.y + b.h;
         fill(b.x, b.y, b.x + b.w, b.y + b.h, hover ? 0xFF000000 : 0xFF505050);
         fill(b.x + 1, b.y + 1, b.x + b.w - 1, b.y + b.h - 1, hover ? 0xFF8090C0 : 0xFF707070);
         // Glyphs are 8 units tall, so on a 20-unit button the text starts 6 units down.
         this.drawCentered(b.text, b.x + b.w / 2, b.y + (b.h - 8) / 2, hover ? 0xFFFFA0 : 0xE0E0E0);
      }
   }

   protected final void drawCentered(String s, int x, int y, int rgb) {
      this.font.drawShadow(s, x - this.font.width(s) / 2, y, rgb);
   }

   /** Fills a rectangle with an ARGB colour, blended. */
   public static void fill(int x0, int y0, int x1, int y1, int argb) {
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      Tessellator t = Tessellator.instance;
      t.begin();
      // The unsigned shift keeps an alpha such as 0x80 at 128 instead of turning negative.
      t.color(argb & 0xFFFFFF, argb >>> 24);
      t.vertex(x0, y1, 0.0F);
      t.vertex(x1, y1, 0.0F);
      t.vertex(x1, y0, 0.0F);
      t.vertex(x0, y0, 0.0F);
      t.end();
      // Leaves blending off and texturing on for whatever draws next.
      GL11.glDisable(GL11.GL_BLEND);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
   }
}
