package net.minecraft.client.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.game.level.Level;

import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class RenderChunkTest {
   @Test
   public void aChangedBlockGetsItsChunkRebuiltOnce() throws Exception {
      Display.setDisplayMode(new DisplayMode(64, 64));
      Display.create();
      try {
         // 32^3 level (8 chunks) with a stone floor at y 1..3
         byte[] data = new byte[32 * 32 * 32];
         for (int x = 1; x < 31; x++) {
            for (int z = 1; z < 31; z++) {
               for (int y = 1; y < 4; y++) {
                  data[(y * 32 + z) * 32 + x] = (byte)Block.stone.id;
               }
            }
         }
         Level level = new Level();
         level.load(32, 32, 32, data);
         EntityPlayer player = new EntityPlayer(level);
         LevelRenderer renderer = new LevelRenderer(new GameClient(null, null, 64, 64, false), new TextureManager(null));
         renderer.setLevel(level);

         // every chunk starts dirty; one call rebuilds all 8, after which nothing is left
         int start = RenderChunk.chunkUpdates;
         renderer.updateDirtyChunks(player);
         assertEquals(start + 8, RenderChunk.chunkUpdates);
         renderer.updateDirtyChunks(player);
         assertEquals(start + 8, RenderChunk.chunkUpdates);

         // the level tells the renderer through LevelListener, which marks the chunk dirty
         level.setBlock(20, 20, 20, Block.stone.id);
         assertTrue(renderer.getDebugInfo().contains("D: "));
         assertTrue(!renderer.getDebugInfo().contains("D: 0."));
         renderer.updateDirtyChunks(player);
         int afterChange = RenderChunk.chunkUpdates;
         assertTrue(afterChange > start + 8);
         assertTrue(renderer.getDebugInfo().contains("D: 0."));
         renderer.updateDirtyChunks(player);
         assertEquals(afterChange, RenderChunk.chunkUpdates);

         // chunks at the same distance from the player compare as equal, either way round
         DistanceComparator nearer = new DistanceComparator(player);
         RenderChunk a = new RenderChunk(level, 16, 0, 0, 16, 0), b = new RenderChunk(level, 16, 0, 0, 16, 0);
         assertEquals(0, nearer.compare(a, b));
         assertEquals(0, nearer.compare(b, a));
      } finally {
         Display.destroy();
      }
   }
}
