/*
 * Keeps the held item's pose between ticks and draws it in the first-person frame. tick advances
 * the swing counter and the raise height at the tick rate, while render interpolates both with
 * partial. height runs from 0 (lowered) to 1 (raised), and the shown stack is swapped only while
 * the hand is almost fully down. renderItem is static so the HUD can draw stacks with the same
 * code.
 */
package net.minecraft.client.render;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

/**
 * First-person held item: swings on clicks, dips when an item is used or placed and lowers and
 * raises again when the selection changes; an empty hand shows the arm.
 */
public final class ItemInHand {
   /**
    * Cube corners coded by bits, 1 for +x, 2 for +y and 4 for +z; the faces come in SHADE's order:
    * bottom, top, -z, +z, -x, +x.
    */
   private static final int[][] FACES = {{0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}};
   private static final float[] SHADE = {0.5F, 1.0F, 0.8F, 0.8F, 0.6F, 0.6F};
   private final GameClient game;
   private ItemStack item = null;
   private float height = 0.0F;
   private float prevHeight = 0.0F;
   private int swingTicks = 0;
   private boolean swinging = false;

   public ItemInHand(GameClient game) {
      this.game = game;
   }

   public void swing() {
      this.swingTicks = 0;
      this.swinging = true;
   }

   /**
    * Dropping height to 0 with the same item makes tick raise it again: 0.4, 0.8, 1.0.
    */
   public void itemUsed() {
      this.height = 0.0F;
   }

   public void itemPlaced() {
      this.height = 0.0F;
   }

   public void tick() {
      this.prevHeight = this.height;
      // A swing lasts 8 ticks; a click during a swing restarts it.
      if (this.swinging && ++this.swingTicks >= 8) {
         this.swingTicks = 0;
         this.swinging = false;
      }
      ItemStack current = this.game.player.inventory.getCurrentItem();
      // Stacks are compared by reference, so a different stack object counts as a change. Going
      // from 1 toward 0 gives 0.6, 0.2, 0.0, and the stack is swapped at 0.0.
      float delta = (current == this.item ? 1.0F : 0.0F) - this.height;
      this.height += Math.max(-0.4F, Math.min(0.4F, delta));
      if (this.height < 0.1F) {
         this.item = current;
      }
   }

   public void render(float partial) {
      float h = this.prevHeight + (this.height - this.prevHeight) * partial;
      // Runs from 0 to 1 over the 8 swing ticks; the square-root terms make the start of the swing
      // move fastest.
      float swing = this.swinging ? (this.swingTicks + partial) / 8.0F : 0.0F;
      float swingSin = (float)Math.sin(swing * Math.PI), swingRootSin = (float)Math.sin(Math.sqrt(swing) * Math.PI);
      float brightness = this.game.level.getBrightness((int)this.game.player.posX, (int)this.game.player.posY, (int)this.game.player.posZ);
      GL11.glPushMatrix();
      GL11.glLoadIdentity();
      GL11.glTranslatef(-swingRootSin * 0.4F, (float)Math.sin(Math.sqrt(swing) * Math.PI * 2.0D) * 0.2F, -swingSin * 0.2F);
      // A lowered hand sits up to 0.6 units further down.
      GL11.glTranslatef(0.56F, -0.52F - (1.0F - h) * 0.6F, -0.72F);
      GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(-swingRootSin * 20.0F, 0.0F, 1.0F, 0.0F);
      GL11.glRotatef(-swingRootSin * 80.0F, 1.0F, 0.0F, 0.0F);
      GL11.glDisable(GL11.GL_CULL_FACE);
      GL11.glColor4f(brightness, brightness, brightness, 1.0F);
      if (this.item != null) {
         GL11.glScalef(0.4F, 0.4F, 0.4F);
         renderItem(this.game, this.item, false);
      } else {
         GL11.glDisable(GL11.GL_TEXTURE_2D);
         Tessellator t = Tessellator.instance;
         t.begin();
         for (int face = 0; face < 6; face++) {
            // A flat skin tone, darkened by the cell's light and the per-side factor.
            t.color(0.9F * brightness * SHADE[face], 0.7F * brightness * SHADE[face], 0.55F * brightness * SHADE[face]);
            for (int corner : FACES[face]) {
               // The arm runs from -0.3 to 0.8 along z and is 0.24 thick.
               t.vertex((corner & 1) != 0 ? 0.12F : -0.12F, (corner & 2) != 0 ? 0.12F : -0.12F, (corner & 4) != 0 ? 0.8F : -0.3F);
            }
         }
         t.end();
         GL11.glEnable(GL11.GL_TEXTURE_2D);
      }
      GL11.glEnable(GL11.GL_CULL_FACE);
      GL11.glPopMatrix();
   }

   /**
    * Draws a stack centred at the origin: blocks as a cube, other items as a terrain tile named by
    * the item's value. For the HUD it scales to a 20-unit icon seen from above at an angle.
    */
   public static void renderItem(GameClient game, ItemStack stack, boolean gui) {
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, game.textureManager.loadTexture("/terrain.png"));
      // Ids below 256 are looked up as blocks; an id with no block falls through to the flat tile.
      Block block = stack.itemID < 256 ? Block.blocks[stack.itemID] : null;
      GL11.glDisable(GL11.GL_CULL_FACE);
      if (gui) {
         // Y is flipped because the HUD projection grows y downward; the scale of 10 turns the
         // unit shape into a 10-unit icon.
         GL11.glScalef(10.0F, -10.0F, 10.0F);
      }
      if (block != null) {
         if (gui) {
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glRotatef(30.0F, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
         }
         new BlockRenderer(Tessellator.instance, game.level).renderBlockForGui(block);
      } else {
         int tex = stack.getItem().getItemValue();
         // Each terrain tile is 1/16 of the texture on each axis.
         float u = tex % 16 / 16.0F, v = tex / 16 / 16.0F, d = 1.0F / 16.0F;
         Tessellator t = Tessellator.instance;
         t.begin();
         t.color(0xFFFFFF);
         t.vertexUV(-0.5F, -0.5F, 0.0F, u, v + d);
         t.vertexUV(0.5F, -0.5F, 0.0F, u + d, v + d);
         t.vertexUV(0.5F, 0.5F, 0.0F, u + d, v);
         t.vertexUV(-0.5F, 0.5F, 0.0F, u, v);
         t.end();
      }
   }
}
