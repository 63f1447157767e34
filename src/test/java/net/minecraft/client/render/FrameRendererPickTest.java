/*
 * Builds a small level by hand, places the player facing a wall and calls pick, checking first the
 * block cell and face it reports and then that it reports nothing when the player turns away.
 */
package net.minecraft.client.render;

import static org.junit.Assert.assertEquals;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.client.player.ClientInputHandler;
import net.minecraft.game.level.Level;
import net.minecraft.game.physics.HitResult;

import org.junit.Test;

public class FrameRendererPickTest {
   @Test
   public void pickFindsTheWallFaceInFrontOfThePlayer() {
      // 16^3 level: stone floor at y 1..3, and a stone wall at z 5 (y 4..7) the player faces
      byte[] data = new byte[16 * 16 * 16];
      for (int x = 1; x < 15; x++) {
         for (int z = 1; z < 15; z++) {
            for (int y = 1; y < 8; y++) {
               // Layers 1..3 form the floor; the z == 5 test adds the wall at every layer from 1
               // to 7.
               if (y < 4 || z == 5) {
                  data[(y * 16 + z) * 16 + x] = (byte)Block.stone.id;
               }
            }
         }
      }
      Level level = new Level();
      level.load(16, 16, 16, data);
      ClientInputHandler player = new ClientInputHandler(level);
      // yaw 0 looks toward -z; posY is the eye
      player.setPositionAndRotation(8.5F, 5.62F, 8.5F, 0.0F, 0.0F);
      GameClient game = new GameClient(null, null, 854, 480, false);
      game.level = level;
      game.player = player;

      game.ingameGui.pick(1.0F);

      // The eye at (8.5, 5.62, 8.5) looking toward -z first reaches block (8, 5, 5) through its +z
      // side, which HitResult numbers as face 3.
      HitResult hit = game.hitResult;
      assertEquals(0, hit.type);
      assertEquals(8, hit.x);
      assertEquals(5, hit.y);
      assertEquals(5, hit.z);
      assertEquals(3, hit.face);

      // Both yaw and prevRotationYaw are set, so that the view does not blend between the old and
      // the new yaw; facing +z, nothing rises above the floor in the player's line of sight.
      player.rotationYaw = player.prevRotationYaw = 180.0F;
      game.ingameGui.pick(1.0F);
      assertEquals(null, game.hitResult);
   }
}
