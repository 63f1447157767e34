/*
 * Started once setup is done: shows the bound keys as the status message for the first eight
 * seconds of play, then clears it unless something else replaced it meanwhile.
 */
package net.minecraft.client;

import org.lwjgl.input.Keyboard;

public final class StartupThread extends Thread {
   private final GameClient game;

   public StartupThread(GameClient game) {
      super("Startup");
      this.game = game;
      this.setDaemon(true);
   }

   public final void run() {
      GameSettings options = this.game.options;
      String message = key(options.forwardKey) + key(options.leftKey) + key(options.backKey) + key(options.rightKey) + " move, "
            + key(options.jumpKey) + " jump, " + key(options.modeKey) + " mode, " + key(options.dropKey) + " drop, Esc menu";
      this.game.statusMessage = message;
      try {
         Thread.sleep(8000L);
      } catch (InterruptedException e) {
      }
      if (this.game.statusMessage == message) {
         this.game.statusMessage = null;
      }
   }

   private static String key(KeyBinding key) {
      return Keyboard.getKeyName(key.keyCode);
   }
}
