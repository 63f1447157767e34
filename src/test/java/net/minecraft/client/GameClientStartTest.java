/*
 * Runs the whole client on its own thread until it has drawn frames, stops it, and then checks the
 * level it generated and where the player ended up. The asserts read game fields only after join,
 * so the loop is no longer changing them.
 */
package net.minecraft.client;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import net.minecraft.block.Block;
import net.minecraft.game.level.Level;

import org.junit.Test;

/**
 * Starts the real game in its own window (under Xvfb), lets it generate its level and run, then
 * closes it.
 */
public class GameClientStartTest {
   @Test(timeout = 300000)
   public void gameGeneratesItsLevelAndRunsWithThePlayerOnTheGround() throws Exception {
      // A new temporary folder becomes the home directory, so each run starts from an empty home.
      System.setProperty("user.home", Files.createTempDirectory("home").toString());
      GameClient game = new GameClient(null, null, 854, 480, false);
      Thread thread = new Thread(game);
      thread.start();
      // The loop is taken to be running once the renderer exists and an fps text has been
      // produced; if the thread dies first, the test fails at once instead of waiting for the
      // timeout.
      while (game.screenRenderer == null || game.fpsText.isEmpty()) {
         assertTrue("game stopped during start", thread.isAlive());
         Thread.sleep(200L);
      }
      Thread.sleep(2000L);
      // Clearing running lets the game loop end, and join waits for that.
      game.running = false;
      thread.join();

      Level level = game.level;
      int land = 0, water = 0;
      for (int x = 0; x < level.width; x++) {
         for (int z = 0; z < level.depth; z++) {
            // getHeight(x, z) - 1 is read as the topmost block of the column, so a column counts
            // as water, land or neither by that block alone.
            int top = level.getBlockId(x, level.getHeight(x, z) - 1, z);
            if (top == Block.water.id) {
               water++;
            } else if (top != 0) {
               land++;
            }
         }
      }
      assertTrue(level.width == 256 && level.depth == 256 && level.height == 64);
      assertTrue("land " + land + " water " + water, land > 1000 && water > 1000);
      // The cell half a block below the bottom of the player's box is the block under its feet,
      // which must be solid.
      int below = level.getBlockId((int)game.player.posX, (int)(game.player.boundingBox.minY - 0.5F), (int)game.player.posZ);
      assertTrue("player stands on " + below, below > 0 && Block.blocks[below].isSolid());
   }
}
