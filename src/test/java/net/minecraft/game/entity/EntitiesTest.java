/*
 * Exercises entities in a stone level built by hand: keyboard movement of the player, where a
 * spawned player stands, mob spawning and wandering, damage and death, and food healing.
 */
package net.minecraft.game.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import net.minecraft.block.Block;
import net.minecraft.client.GameClient;
import net.minecraft.client.GameSettings;
import net.minecraft.client.input.KeyboardMovementInput;
import net.minecraft.client.player.ClientInputHandler;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.RandomSwimmer;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.game.level.Level;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;

import org.junit.Test;

public class EntitiesTest {
   /** A 128x64x128 level whose lower 32 layers are stone. */
   private static Level flatLevel() {
      // With index (y * 128 + z) * 128 + x, the first 32 * 128 * 128 bytes are layers y 0..31, so
      // the ground surface is at y 32.
      byte[] data = new byte[128 * 64 * 128];
      java.util.Arrays.fill(data, 0, 32 * 128 * 128, (byte)Block.stone.id);
      Level level = new Level();
      // waterLevel and groundLevel are set before load, which is then given them.
      level.waterLevel = 30;
      level.groundLevel = 32;
      level.load(128, 64, 128, data);
      return level;
   }

   /** A player made and joined to its keyboard movement input as GameClient.setLevel does. */
   private static ClientInputHandler spawnedPlayer(Level level, GameSettings options) {
      ClientInputHandler player = new ClientInputHandler(level);
      player.findSafeSpawn();
      // The same KeyboardMovementInput is stored in both fields, so key presses sent through
      // movementInput reach the input the player moves by.
      player.movementInput = player.input = new KeyboardMovementInput(options);
      return player;
   }

   private static GameSettings options() throws Exception {
      GameClient game = new GameClient(null, null, 854, 480, false);
      return game.options = new GameSettings(game, Files.createTempDirectory("options").toFile());
   }

   @Test
   public void forwardKeyMovesThePlayerThroughPart002Input() throws Exception {
      Level level = flatLevel();
      GameSettings options = options();
      ClientInputHandler player = spawnedPlayer(level, options);
      float startX = player.posX, startZ = player.posZ;
      // Holding the forward key for 20 updates must carry the player more than one block, counted
      // as the sum of the x and z distances.
      player.movementInput.setKeyState(options.forwardKey.keyCode, true);
      for (int i = 0; i < 20; i++) {
         level.updateEntities();
      }
      float moved = Math.abs(player.posX - startX) + Math.abs(player.posZ - startZ);
      assertTrue("moved " + moved, moved > 1.0F);

      // After release, 20 updates let the player slow to a stop; a further update must then move
      // it less than 0.01 on each axis.
      player.movementInput.releaseAll();
      for (int i = 0; i < 20; i++) {
         level.updateEntities();
      }
      float stopX = player.posX, stopZ = player.posZ;
      level.updateEntities();
      assertEquals(stopX, player.posX, 0.01F);
      assertEquals(stopZ, player.posZ, 0.01F);
   }

   @Test
   public void spawnedPlayerIsFoundWhereItStands() throws Exception {
      Level level = flatLevel();
      ClientInputHandler player = spawnedPlayer(level, options());
      level.updateEntities();
      // x, y and z are the cell that holds the player's feet.
      int x = (int)Math.floor(player.posX), y = (int)Math.floor(player.boundingBox.minY), z = (int)Math.floor(player.posZ);
      // A stone box placed in that cell is not clear because the player itself stands in it.
      assertFalse(level.isBoxClear(Block.stone.getBoundingBox(x, y, z)));
   }

   @Test
   public void runningLevelSpawnsMobsThatMove() {
      Level level = flatLevel();
      // Ticks are taken up to 20000 until the level has spawned a living entity, so a run without
      // a spawn ends with the null check below rather than looping forever.
      for (int i = 0; i < 20000 && level.countEntities(LivingEntity.class) == 0; i++) {
         level.tick();
      }
      LivingEntity mob = (LivingEntity)level.findEntity(LivingEntity.class);
      assertTrue("no mob spawned", mob != null);
      float x = mob.posX, z = mob.posZ;
      for (int i = 0; i < 100; i++) {
         level.updateEntities();
      }
      assertTrue(x != mob.posX || z != mob.posZ);
   }

   @Test
   public void hitMobLosesHealthAndDies() {
      Level level = flatLevel();
      // A LivingEntity with a RandomSwimmer listener is placed just above the surface at y 34 near
      // the centre of the level.
      LivingEntity mob = new LivingEntity(level);
      mob.setListener(new RandomSwimmer());
      mob.setPositionAndRotation(64.5F, 34.0F, 64.5F, 0.0F, 0.0F);
      level.addEntity(mob);
      int health = mob.health;
      mob.damageEntity(null, 4);
      assertEquals(health - 4, mob.health);
      for (int i = 0; i < 30 && mob.health > 0; i++) {
         // hurtResistantTime is set back to 0 before each further hit, so every hit can lower
         // health until it reaches 0 or below.
         mob.hurtResistantTime = 0;
         mob.damageEntity(null, 4);
      }
      assertTrue(mob.health <= 0);
      // Within 25 updates the dead mob must be removed from the level.
      for (int i = 0; i < 25; i++) {
         level.updateEntities();
      }
      assertEquals(0, level.countEntities(LivingEntity.class));
   }

   @Test
   public void foodHealsByItsOwnAmountUnderItsOwnId() {
      Item before = Item.food;
      // A new ItemFood with id 300 takes slot 300 in Item.itemList and leaves the food item at 260
      // as it was.
      ItemFood bigFood = new ItemFood(300, 6);
      assertTrue(Item.itemList[300] == bigFood && Item.itemList[260] == before);
      EntityPlayer player = new EntityPlayer(flatLevel());
      player.health = 10;
      ItemStack stack = new ItemStack(300, 2);
      // Eating from a stack of two raises health from 10 to 16, the 6 given to this food, and uses
      // up one item.
      assertTrue(stack.getItem().onEaten(stack, player));
      assertEquals(16, player.health);
      assertEquals(1, stack.stackSize);
   }
}
