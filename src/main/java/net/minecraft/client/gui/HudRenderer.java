/*
 * Draws the in-game overlay each frame on a 240-unit-tall scale whose width follows the window's
 * shape; tick only advances the counter that times the heart flashing, and render reads the
 * player, mode and settings afresh on every call.
 */
package net.minecraft.client.gui;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.client.gamemode.CreativeGameMode;
import net.minecraft.client.player.ClientInputHandler;
import net.minecraft.client.render.ItemInHand;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * Draws the in-game overlay in scaled units: hotbar with item icons and counts, hearts, crosshair,
 * status message and the F5 debug text.
 */
public final class HudRenderer {
   private final GameClient game;
   private final int width;
   private final int height;
   private int ticks = 0;

   public HudRenderer(GameClient game, int width, int height) {
      this.game = game;
      // An 854x480 window gives 854*240/480 = 427 units across.
      this.width = width * 240 / height;
      this.height = 240;
   }

   public void tick() {
      ++this.ticks;
   }

   public void render(float partial, boolean hasScreen, int mouseX, int mouseY) {
      Font font = this.game.fontRenderer;
      ClientInputHandler player = this.game.player;
      int x0 = this.width / 2 - 91, y0 = this.height - 22;
      Screen.fill(x0, y0, x0 + 182, y0 + 22, 0x80000000);
      // Slots sit 20 units apart in a 182-unit bar, 9*20 plus a 2-unit border, and the 22-unit
      // highlight frames the chosen one.
      int selectedX = x0 + player.inventory.currentItem * 20;
      Screen.fill(selectedX, y0, selectedX + 22, y0 + 22, 0xFFFFFFFF);
      Screen.fill(selectedX + 2, y0 + 2, selectedX + 20, y0 + 20, 0xFF404040);
      // Clearing depth lets the item icons draw in front instead of being cut by the world's depth
      // values.
      GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
      for (int i = 0; i < 9; i++) {
         ItemStack stack = player.inventory.mainInventory[i];
         if (stack != null) {
            GL11.glPushMatrix();
            GL11.glTranslatef(x0 + 11 + i * 20, y0 + 11, 0.0F);
            ItemInHand.renderItem(this.game, stack, true);
            GL11.glPopMatrix();
            if (stack.stackSize > 1) {
               String count = "" + stack.stackSize;
               // The count is right-aligned to the slot's right edge, and a single item shows no
               // number.
               font.drawShadow(count, x0 + 20 + i * 20 - font.width(count), y0 + 12, 0xFFFFFF);
            }
         }
      }
      GL11.glDisable(GL11.GL_DEPTH_TEST);
      if (!(this.game.gameMode instanceof CreativeGameMode)) {
         // While hurtResistantTime is above 10 the heart frames flash white, switching every 3
         // ticks.
         boolean blink = player.hurtResistantTime > 10 && this.ticks / 3 % 2 == 1;
         for (int i = 0; i < 10; i++) {
            int hx = x0 + i * 8, hy = y0 - 10;
            Screen.fill(hx, hy, hx + 7, hy + 7, blink ? 0xFFFFFFFF : 0xFF300000);
            // Each of the 10 hearts holds 2 health: with health 7, hearts 0 to 2 are full, heart 3
            // is half because 7 == 3*2+1, and the rest are empty.
            if (player.health > i * 2) {
               Screen.fill(hx + 1, hy + 1, player.health == i * 2 + 1 ? hx + 4 : hx + 6, hy + 6, 0xFFE01010);
            }
         }
      }
      if (!hasScreen) {
         int cx = this.width / 2, cy = this.height / 2;
         // The vertical arms skip the row the horizontal bar covers, so no translucent pixel is
         // blended twice.
         Screen.fill(cx - 4, cy, cx + 5, cy + 1, 0xC0FFFFFF);
         Screen.fill(cx, cy - 4, cx + 1, cy, 0xC0FFFFFF);
         Screen.fill(cx, cy + 1, cx + 1, cy + 5, 0xC0FFFFFF);
      }
      // Debug text already includes the frame rate, so the frame-rate option matters only when
      // debug is off.
      if (this.game.showDebug) {
         font.drawShadow(this.game.fpsText, 2, 2, 0xFFFFFF);
         font.drawShadow(this.game.levelRenderer.getDebugInfo(), 2, 12, 0xFFFFFF);
         font.drawShadow("x " + (int)player.posX + " y " + (int)player.posY + " z " + (int)player.posZ, 2, 22, 0xFFFFFF);
      } else if (this.game.options.showFrameRate) {
         font.drawShadow(this.game.fpsText, 2, 2, 0xFFFFFF);
      }
      if (this.game.statusMessage != null) {
         font.drawShadow(this.game.statusMessage, (this.width - font.width(this.game.statusMessage)) / 2, this.height - 60, 0xFFFFFF);
      }
   }
}
