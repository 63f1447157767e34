/*
 * Drives the two game modes directly against a small stone level, and checks that options survive
 * a save and a fresh load from the same folder.
 */
package net.minecraft.client.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.client.BlockRegistry;
import net.minecraft.client.GameClient;
import net.minecraft.client.GameSettings;
import net.minecraft.client.player.ClientInputHandler;
import net.minecraft.game.entity.misc.EntityItem;
import net.minecraft.game.level.Level;

import org.junit.Test;

public class GameModeTest {
   /**
    * Filling the first 16 * 32 * 32 bytes fills layers y 0..15, because the index is (y * 32 + z)
    * * 32 + x; (5, 15, 5) is therefore a top stone block with air above it.
    */
   private static GameClient gameOnStone() {
      byte[] data = new byte[32 * 32 * 32];
      Arrays.fill(data, 0, 16 * 32 * 32, (byte)Block.stone.id);
      Level level = new Level();
      level.load(32, 32, 32, data);
      GameClient game = new GameClient(null, null, 854, 480, false);
      game.level = level;
      game.player = new ClientInputHandler(level);
      game.gameMode.initLevel(level);
      game.gameMode.initPlayer(game.player);
      return game;
   }

   @Test
   public void survivalBreaksOverTimeAndDropsTheBlock() {
      GameClient game = gameOnStone();
      GameMode mode = game.gameMode;
      int ticks = 0;
      // The loop stops once the block is air, or after 200 ticks so that a block that never breaks
      // cannot hang the test.
      while (game.level.getBlockId(5, 15, 5) != 0 && ticks < 200) {
         // A held button repeats the click every 5 ticks, as GameClient.tick does.
         if (ticks % 5 == 0) {
            mode.startDestroyBlock(5, 15, 5);
         }
         mode.continueDestroyBlock(5, 15, 5, 1);
         ticks++;
      }
      // More than 10 ticks shows that survival breaking takes time, and exactly one item entity is
      // the dropped block.
      assertTrue("took " + ticks + " ticks", ticks > 10 && ticks < 200);
      assertEquals(1, game.level.countEntities(EntityItem.class));
   }

   @Test
   public void modeKeySwapsToCreativeWhichBreaksAtOnce() {
      GameClient game = gameOnStone();
      // In creative mode, the first nine inventory slots hold the first nine registry blocks in
      // order.
      game.gameMode.handleModeKey();
      assertTrue(game.gameMode instanceof CreativeGameMode);
      for (int i = 0; i < 9; i++) {
         assertEquals(BlockRegistry.blockList.get(i).id, game.player.inventory.mainInventory[i].itemID);
      }
      // A single start call breaks the block and drops nothing.
      game.gameMode.startDestroyBlock(5, 15, 5);
      assertEquals(0, game.level.getBlockId(5, 15, 5));
      assertEquals(0, game.level.countEntities(EntityItem.class));
      game.gameMode.handleModeKey();
      assertTrue(game.gameMode instanceof SurvivalGameMode);
   }

   @Test
   public void optionsAreSavedAndReadBack() throws Exception {
      File folder = Files.createTempDirectory("data").toFile();
      GameSettings options = new GameSettings(null, folder);
      int distance = options.viewDistance;
      // Option 4 steps the view distance by one and wraps within 0..3, so a distance of 3 is read
      // back as (3 + 1) & 3 = 0.
      options.setOption(4, 1);
      options.setOption(1, 1);
      // A second GameSettings on the same folder sees only what the first one saved.
      GameSettings read = new GameSettings(null, folder);
      assertEquals((distance + 1) & 3, read.viewDistance);
      assertEquals(options.invertMouse, read.invertMouse);
   }
}
