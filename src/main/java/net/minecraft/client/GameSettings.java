/*
 * The player's options and key bindings, kept in options.txt in the data folder as one
 * "name:value" line each. The constructor reads the file when it exists; setOption changes one
 * option and writes the file again.
 */
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import org.lwjgl.input.Keyboard;

/**
 * Field initialisers run before the constructor body, so every option already holds its default
 * when load runs, and any name the file lacks keeps that default.
 */
public final class GameSettings {
   public boolean sound = true;
   public boolean invertMouse = false;
   public boolean showFrameRate = false;
   public boolean limitFramerate = false;
   /** 0 far, 1 normal, 2 short, 3 tiny; the far plane is 512 >> viewDistance. */
   public int viewDistance = 0;
   public boolean anaglyph = false;
   public KeyBinding forwardKey = new KeyBinding("key.forward", Keyboard.KEY_W);
   public KeyBinding backKey = new KeyBinding("key.back", Keyboard.KEY_S);
   public KeyBinding leftKey = new KeyBinding("key.left", Keyboard.KEY_A);
   public KeyBinding rightKey = new KeyBinding("key.right", Keyboard.KEY_D);
   public KeyBinding jumpKey = new KeyBinding("key.jump", Keyboard.KEY_SPACE);
   public KeyBinding respawnKey = new KeyBinding("key.respawn", Keyboard.KEY_R);
   public KeyBinding setSpawnKey = new KeyBinding("key.setspawn", Keyboard.KEY_RETURN);
   public KeyBinding modeKey = new KeyBinding("key.mode", Keyboard.KEY_M);
   public KeyBinding dropKey = new KeyBinding("key.drop", Keyboard.KEY_Q);
   /** Cycles option 4, the view distance; with shift held it goes backwards. */
   public KeyBinding optionCycleKey = new KeyBinding("key.fog", Keyboard.KEY_F);
   /**
    * Only bindings listed here are written by save and matched by load; the list order is the
    * order of the key lines in the file.
    */
   public KeyBinding[] keyBindings = {this.forwardKey, this.backKey, this.leftKey, this.rightKey, this.jumpKey,
         this.respawnKey, this.setSpawnKey, this.modeKey, this.dropKey, this.optionCycleKey};
   private final GameClient game;
   private final File file;

   /**
    * The file is only read here; nothing is written until setOption or save, so a missing file
    * stays missing until then.
    */
   public GameSettings(GameClient game, File dataFolder) {
      this.game = game;
      this.file = new File(dataFolder, "options.txt");
      this.load();
   }

   /**
    * 0 sound, 1 invert mouse, 2 show frame rate, 3 limit frame rate and 5 anaglyph toggle whatever
    * the delta; 4 steps the view distance by delta, wrapping within 0..3.
    */
   public final void setOption(int index, int delta) {
      if (index == 0) {
         this.sound = !this.sound;
      }
      if (index == 1) {
         this.invertMouse = !this.invertMouse;
      }
      if (index == 2) {
         this.showFrameRate = !this.showFrameRate;
      }
      if (index == 3) {
         this.limitFramerate = !this.limitFramerate;
      }
      if (index == 4) {
         // The mask wraps both ways: 3 + 1 = 4 gives 0, and 0 - 1 = -1 gives 3 in two's
         // complement.
         this.viewDistance = (this.viewDistance + delta) & 3;
      }
      if (index == 5) {
         this.anaglyph = !this.anaglyph;
         // textures carry the colour remap, so they are uploaded again
         if (this.game != null && this.game.textureManager != null) {
            this.game.textureManager.reloadTextures();
         }
      }
      // Runs for every index, so an unknown index still rewrites the file with unchanged values.
      this.save();
   }

   private void load() {
      if (!this.file.exists()) {
         return;
      }
      try (BufferedReader reader = new BufferedReader(new FileReader(this.file))) {
         String line;
         while ((line = reader.readLine()) != null) {
            // A line with a second colon splits into three parts and is skipped; "sound:" loses
            // its trailing empty part, has length 1 and is skipped too.
            String[] parts = line.split(":");
            if (parts.length != 2) {
               continue;
            }
            String value = parts[1];
            if (parts[0].equals("sound")) {
               // Any value other than exactly "true", including "TRUE", reads as false.
               this.sound = value.equals("true");
            }
            if (parts[0].equals("invertYMouse")) {
               this.invertMouse = value.equals("true");
            }
            if (parts[0].equals("showFrameRate")) {
               this.showFrameRate = value.equals("true");
            }
            if (parts[0].equals("limitFramerate")) {
               this.limitFramerate = value.equals("true");
            }
            if (parts[0].equals("viewDistance")) {
               // The mask keeps a stored value in 0..3, so 6 loads as 2 and -1 as 3.
               this.viewDistance = Integer.parseInt(value) & 3;
            }
            if (parts[0].equals("anaglyph3d")) {
               this.anaglyph = value.equals("true");
            }
            // Checked on every line, so a key name equal to an option name would take both.
            for (KeyBinding key : this.keyBindings) {
               if (parts[0].equals(key.name)) {
                  key.keyCode = Integer.parseInt(value);
               }
            }
         }
      } catch (IOException | NumberFormatException e) {
         // A bad number ends the read at that line: earlier lines have taken effect and later ones
         // keep their defaults.
         System.out.println("Failed to load options: " + e);
      }
   }

   public final void save() {
      // Opening creates or empties the file; println does not throw IOException, so only a failure
      // to open, such as a missing data folder, reaches the catch.
      try (PrintWriter writer = new PrintWriter(this.file)) {
         // These names must match those load compares against, which differ from the field names
         // for invertYMouse and anaglyph3d.
         writer.println("sound:" + this.sound);
         writer.println("invertYMouse:" + this.invertMouse);
         writer.println("showFrameRate:" + this.showFrameRate);
         writer.println("limitFramerate:" + this.limitFramerate);
         writer.println("viewDistance:" + this.viewDistance);
         writer.println("anaglyph3d:" + this.anaglyph);
         for (KeyBinding key : this.keyBindings) {
            writer.println(key.name + ":" + key.keyCode);
         }
      } catch (IOException e) {
         System.out.println("Failed to save options: " + e);
      }
   }
}
