/*
 * Stand-in for the audio device: this machine has no sound output, so instead of mixing samples
 * it writes a line to System.out for each sound played (name, volume, pitch and the file that
 * would be heard).
 */
package audio;

import java.io.File;

public final class SoundOutput {
   private boolean open = false;

   public void open() {
      this.open = true;
      System.out.println("Sound output opened (stand-in, no audio device)");
   }

   public void play(String name, File file, float volume, float pitch) {
      if (this.open) {
         System.out.println("Sound " + name + " volume " + volume + " pitch " + pitch + (file != null ? " file " + file.getName() : ""));
      }
   }

   public void close() {
      if (this.open) {
         this.open = false;
         System.out.println("Sound output closed");
      }
   }
}
