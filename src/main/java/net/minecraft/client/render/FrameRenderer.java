/*
 * Each frame, render reads the mouse into the player's yaw and pitch, then calls renderWorld,
 * which calls pick and then draws the level; ortho then sets up the flat pass for the HUD and any
 * open screen. pick runs inside the frame rather than the tick, so game.hitResult follows the
 * interpolated view. renderWorld has to set the camera matrices before Frustum.getFrustum and
 * cull, draws opaque chunks before the blended pass, and clears depth before the held item. tick
 * only forwards to the held item.
 */
package net.minecraft.client.render;

import java.nio.FloatBuffer;
import java.util.List;

import net.minecraft.client.GameClient;
import net.minecraft.client.player.ClientInputHandler;
import net.minecraft.entity.Entity;
import net.minecraft.game.level.Level;
import net.minecraft.game.physics.HitResult;
import net.minecraft.game.physics.Vec3;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * Draws one frame: mouse look, picking, the world through the player's eyes with fog, the held
 * item, the HUD and the open screen, then shows it.
 */
public final class FrameRenderer {
   /**
    * Length of the pick ray, and the largest distance at which an entity can be chosen.
    */
   private static final float REACH = 5.0F;
   private final GameClient game;
   public ItemInHand itemInHand;
   private FloatBuffer fogColor = BufferUtils.createFloatBuffer(4);

   public FrameRenderer(GameClient game) {
      this.game = game;
      this.itemInHand = new ItemInHand(game);
   }

   public void tick() {
      this.itemInHand.tick();
   }

   /** F7 cycles the view distance (far, normal, short, tiny). */
   public void handleF7Key() {
      // Fog end and the far plane are 512 >> viewDistance, so the values 0 to 3 give 512, 256, 128
      // and 64 units, and 3 wraps back to 0.
      this.game.options.viewDistance = (this.game.options.viewDistance + 1) & 3;
   }

   /** Sets game.hitResult to the nearest block or entity along the player's view within reach. */
   public void pick(float partial) {
      ClientInputHandler p = this.game.player;
      Level level = this.game.level;
      float x = p.prevPosX + (p.posX - p.prevPosX) * partial;
      float y = p.prevPosY + (p.posY - p.prevPosY) * partial;
      float z = p.prevPosZ + (p.posZ - p.prevPosZ) * partial;
      float yaw = (float)Math.toRadians(p.prevRotationYaw + (p.rotationYaw - p.prevRotationYaw) * partial);
      float pitch = (float)Math.toRadians(p.prevRotationPitch + (p.rotationPitch - p.prevRotationPitch) * partial);
      float cosPitch = (float)Math.cos(pitch);
      // Unit look vector scaled by REACH: at yaw 0 and pitch 0 it is (0, 0, -5), along -z.
      float dx = (float)Math.sin(yaw) * cosPitch * REACH, dy = -(float)Math.sin(pitch) * REACH, dz = -(float)Math.cos(yaw) * cosPitch * REACH;
      Vec3 eye = new Vec3(x, y, z);
      HitResult hit = level.rayTrace(new Vec3(x, y, z), new Vec3(x + dx, y + dy, z + dz));
      Vec3 end = new Vec3(x + dx, y + dy, z + dz);
      float best = REACH;
      if (hit != null) {
         // A block hit shortens the segment, so an entity behind that block cannot be chosen.
         best = eye.distanceTo(hit.vec);
         end = hit.vec;
      }
      // Candidates come from the player's box stretched along the whole ray and grown by one unit
      // on each side.
      List<?> entities = level.getEntities(p, p.boundingBox.addCoord(dx, dy, dz).expand(1.0F, 1.0F, 1.0F));
      for (Object o : entities) {
         Entity e = (Entity)o;
         HitResult entityHit;
         // Entity boxes are grown by 0.1 so thin entities are easier to hit; only one nearer than
         // the best hit so far replaces it.
         if (e.canBeCollidedWith() && (entityHit = e.boundingBox.expand(0.1F, 0.1F, 0.1F).clip(eye, end)) != null && eye.distanceTo(entityHit.vec) < best) {
            best = eye.distanceTo(entityHit.vec);
            hit = new HitResult(e);
         }
      }
      // Left null when neither a block nor an entity lies within reach.
      this.game.hitResult = hit;
   }

   public void render(float partial) {
      GameClient g = this.game;
      // Both deltas are read every frame, even when nothing is grabbed, so movement made while the
      // mouse was free does not jump the view later.
      int dx = Mouse.getDX(), dy = Mouse.getDY();
      if (g.mouseGrabbed && g.player != null) {
         ClientInputHandler p = g.player;
         float yawStep = dx * 0.15F, pitchStep = (g.options.invertMouse ? dy : -dy) * 0.15F;
         float pitch = Math.max(-90.0F, Math.min(90.0F, p.rotationPitch + pitchStep));
         // prev moves by the same step as the current angle, so this frame's interpolated view
         // turns by the whole step at once.
         p.prevRotationPitch += pitch - p.rotationPitch;
         p.rotationPitch = pitch;
         p.rotationYaw += yawStep;
         p.prevRotationYaw += yawStep;
      }
      // The GUI is 240 units high and as wide as the aspect ratio allows: 854x480 gives 854 * 240
      // / 480 = 427.
      int w = g.width * 240 / g.height;
      // LWJGL counts mouse Y up from the bottom, so it is flipped: a raw Y of 0 gives 239.
      int mouseX = Mouse.getX() * w / g.width, mouseY = 240 - Mouse.getY() * 240 / g.height - 1;
      GL11.glViewport(0, 0, g.width, g.height);
      if (g.level != null && g.player != null) {
         this.renderWorld(partial);
         ortho(w, 240);
         g.screenRenderer.render(partial, g.currentScreen != null, mouseX, mouseY);
      } else {
         GL11.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
         ortho(w, 240);
      }
      if (g.currentScreen != null) {
         GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
         g.currentScreen.render(mouseX, mouseY);
      }
      Display.update();
   }

   private void renderWorld(float partial) {
      GameClient g = this.game;
      ClientInputHandler p = g.player;
      LevelRenderer lr = g.levelRenderer;
      this.pick(partial);
      float x = p.prevPosX + (p.posX - p.prevPosX) * partial;
      float y = p.prevPosY + (p.posY - p.prevPosY) * partial;
      float z = p.prevPosZ + (p.posZ - p.prevPosZ) * partial;
      float far = 512 >> g.options.viewDistance;
      boolean underwater = g.level.isWaterAt((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
      int fog = g.level.fogColor;
      // The level's fog is packed 0xRRGGBB; 0x80C0FF gives red 128 / 255, about 0.5. Underwater
      // replaces it with a dark blue.
      float red = underwater ? 0.02F : (fog >> 16 & 255) / 255.0F, green = underwater ? 0.02F : (fog >> 8 & 255) / 255.0F, blue = underwater ? 0.2F : (fog & 255) / 255.0F;
      GL11.glClearColor(red, green, blue, 0.0F);
      GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
      GL11.glMatrixMode(GL11.GL_PROJECTION);
      GL11.glLoadIdentity();
      // The far plane equals the linear fog end, so terrain has faded fully before it is clipped.
      GLU.gluPerspective(70.0F, (float)g.width / g.height, 0.05F, far);
      GL11.glMatrixMode(GL11.GL_MODELVIEW);
      GL11.glLoadIdentity();
      GL11.glRotatef(p.prevRotationPitch + (p.rotationPitch - p.prevRotationPitch) * partial, 1.0F, 0.0F, 0.0F);
      GL11.glRotatef(p.prevRotationYaw + (p.rotationYaw - p.prevRotationYaw) * partial, 0.0F, 1.0F, 0.0F);
      GL11.glTranslatef(-x, -y, -z);
      GL11.glEnable(GL11.GL_CULL_FACE);
      GL11.glEnable(GL11.GL_DEPTH_TEST);
      Frustum frustum = Frustum.getFrustum();
      lr.cull(frustum);
      lr.updateDirtyChunks(p);
      this.fogColor.clear();
      this.fogColor.put(red).put(green).put(blue).put(1.0F).flip();
      GL11.glFog(GL11.GL_FOG_COLOR, this.fogColor);
      if (underwater) {
         GL11.glFogi(GL11.GL_FOG_MODE, GL11.GL_EXP);
         GL11.glFogf(GL11.GL_FOG_DENSITY, 0.1F);
      } else {
         GL11.glFogi(GL11.GL_FOG_MODE, GL11.GL_LINEAR);
         // For far 256, fog begins at 64 units and is solid at 256.
         GL11.glFogf(GL11.GL_FOG_START, far * 0.25F);
         GL11.glFogf(GL11.GL_FOG_END, far);
      }
      GL11.glEnable(GL11.GL_FOG);
      lr.render(p, 0);
      lr.renderEntities(frustum, partial);
      g.particleEngine.render(p, partial);
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
      // Pass 1 is drawn after opaque chunks, entities and particles, blending over them.
      lr.render(p, 1);
      GL11.glDisable(GL11.GL_BLEND);
      lr.renderClouds(partial);
      GL11.glDisable(GL11.GL_FOG);
      if (g.hitResult != null) {
         // Crack progress is drawn only for type 0 hits while digging is under way.
         if (g.hitResult.type == 0 && g.gameMode.getDestroyProgress() > 0.0F) {
            lr.renderDestroyProgress(g.hitResult, g.gameMode.getDestroyProgress());
         }
         lr.renderHitOutline(g.hitResult);
      }
      // With depth cleared, the held item is not cut by blocks right in front of the eye.
      GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
      this.itemInHand.render(partial);
   }

   /** 2D projection with (0,0) at the top left and the given size in scaled units. */
   public static void ortho(int w, int h) {
      GL11.glMatrixMode(GL11.GL_PROJECTION);
      GL11.glLoadIdentity();
      // Top is 0 and bottom h, so y grows downward; the -200 shift puts z = 0 in the middle of the
      // 100 to 300 depth range.
      GL11.glOrtho(0.0D, w, h, 0.0D, 100.0D, 300.0D);
      GL11.glMatrixMode(GL11.GL_MODELVIEW);
      GL11.glLoadIdentity();
      GL11.glTranslatef(0.0F, 0.0F, -200.0F);
      GL11.glDisable(GL11.GL_FOG);
      GL11.glDisable(GL11.GL_CULL_FACE);
      GL11.glDisable(GL11.GL_DEPTH_TEST);
      GL11.glDisable(GL11.GL_LIGHTING);
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
   }
}
