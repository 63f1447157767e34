/*
 * Registers the sound files found under resources/sound in the data folder with the sound engine,
 * in the background so startup doesn't wait. A file sound/step/grass2.ogg becomes "step.grass":
 * folders join with dots and trailing digits mark variants. stopRunning ends the scan early.
 */
package net.minecraft.client;

import java.io.File;

public final class SoundThread extends Thread {
   private final File soundDir;
   private final GameClient game;
   private volatile boolean running = true;

   public SoundThread(File gameDir, GameClient game) {
      super("Sound loader");
      this.soundDir = new File(new File(gameDir, "resources"), "sound");
      this.game = game;
      this.setDaemon(true);
   }

   public final void run() {
      if (this.soundDir.isDirectory()) {
         this.scan(this.soundDir, "");
      }
   }

   private void scan(File dir, String prefix) {
      File[] files = dir.listFiles();
      if (files == null) {
         return;
      }
      for (File file : files) {
         if (!this.running) {
            return;
         }
         String name = file.getName();
         if (file.isDirectory()) {
            this.scan(file, prefix + name + ".");
         } else if (name.indexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.')).replaceAll("[0-9]+$", "");
            this.game.renderEngine.addSound(prefix + name, file);
         }
      }
   }

   public final void stopRunning() {
      this.running = false;
      try {
         this.join(1000L);
      } catch (InterruptedException e) {
      }
   }
}
