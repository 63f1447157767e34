/*
 * Ends a running game cleanly when the process is told to stop (Ctrl-C, a kill, a log-out): as a
 * shutdown hook it clears GameClient.running, so the loop stops after its current pass and
 * shutdown() releases the display, and gives that up to a second.
 */
package net.minecraft.client;

import org.lwjgl.opengl.Display;

public final class ClientListener extends Thread {
   private final GameClient game;

   public ClientListener(GameClient game) {
      super("Client shutdown listener");
      this.game = game;
      Runtime.getRuntime().addShutdownHook(this);
   }

   public final void run() {
      // a game that never ran or whose loop already ended has nothing to release
      if (!this.game.running) {
         return;
      }
      this.game.running = false;
      for (int i = 0; i < 20 && Display.isCreated(); i++) {
         try {
            Thread.sleep(50L);
         } catch (InterruptedException e) {
            return;
         }
      }
   }
}
