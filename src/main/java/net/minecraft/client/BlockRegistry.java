/*
 * Keeps a static, ordered list of 43 Block constants, filled once when the class loads, after
 * which its size is printed. Each instance carries a name, which GameClient passes to the level
 * generator as the level's name.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;

public final class BlockRegistry {
   /**
    * Raw list kept in insertion order, stone first and obsidian last; callers that index into it
    * get this order.
    */
   public static List<Block> blockList = new ArrayList<>();
   /**
    * Read by GameClient.regenerateLevel as the generated level's name.
    */
   public String name;

   static {
      blockList.add(Block.stone);
      blockList.add(Block.cobblestone);
      blockList.add(Block.brick);
      blockList.add(Block.dirt);
      blockList.add(Block.planks);
      blockList.add(Block.wood);
      blockList.add(Block.leaves);
      blockList.add(Block.torch);
      blockList.add(Block.slab);
      blockList.add(Block.glass);
      blockList.add(Block.mossyCobblestone);
      blockList.add(Block.sapling);
      blockList.add(Block.dandelion);
      blockList.add(Block.rose);
      blockList.add(Block.brownMushroom);
      blockList.add(Block.redMushroom);
      blockList.add(Block.sand);
      blockList.add(Block.gravel);
      blockList.add(Block.sponge);
      blockList.add(Block.clothRed);
      blockList.add(Block.clothOrange);
      blockList.add(Block.clothYellow);
      blockList.add(Block.clothLime);
      blockList.add(Block.clothGreen);
      blockList.add(Block.clothAquaGreen);
      blockList.add(Block.clothCyan);
      blockList.add(Block.clothBlue);
      blockList.add(Block.clothPurple);
      blockList.add(Block.clothIndigo);
      blockList.add(Block.clothViolet);
      blockList.add(Block.clothMagenta);
      blockList.add(Block.clothPink);
      blockList.add(Block.clothBlack);
      blockList.add(Block.clothGray);
      blockList.add(Block.clothWhite);
      blockList.add(Block.coalOre);
      blockList.add(Block.ironOre);
      blockList.add(Block.goldOre);
      blockList.add(Block.ironBlock);
      blockList.add(Block.goldBlock);
      blockList.add(Block.bookshelf);
      blockList.add(Block.tnt);
      blockList.add(Block.obsidian);
      // Prints 43, the number of blocks added above.
      System.out.println(blockList.size());
   }

   public BlockRegistry(String name, String sessionId) {
      this.name = name;
   }
}
