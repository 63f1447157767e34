/*
 * Starts the game in an 854x480 window and ends the process when the game loop returns.
 */
package net.minecraft.client;

public final class Main {
   public static void main(String[] args) {
      new GameClient(null, null, 854, 480, false).run();
      System.exit(0);
   }
}
