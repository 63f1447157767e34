/*
 * The sound engine. update places the listener at the player's eyes each frame; playSound fades a
 * sound with its distance from the listener (heard up to 16 blocks, further for volume above 1),
 * picks one of the files SoundThread registered under its name and hands it to the audio output.
 * Nothing plays while the sound option is off.
 */
package net.minecraft.client.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.GameSettings;
import net.minecraft.entity.Entity;

import audio.SoundOutput;

public final class RenderEngine {
   private final SoundOutput output = new SoundOutput();
   private final Map<String, List<File>> sounds = new HashMap<>();
   private final Random random = new Random();
   private GameSettings options;
   private float listenerX, listenerY, listenerZ;

   public final void init(GameSettings options) {
      this.options = options;
      this.output.open();
   }

   /** Called from SoundThread: "step.grass" may have several files, one is picked per play. */
   public final synchronized void addSound(String name, File file) {
      this.sounds.computeIfAbsent(name, k -> new ArrayList<>()).add(file);
   }

   public final void update(Entity player, float partial) {
      if (player != null) {
         this.listenerX = player.prevPosX + (player.posX - player.prevPosX) * partial;
         this.listenerY = player.prevPosY + (player.posY - player.prevPosY) * partial;
         this.listenerZ = player.prevPosZ + (player.posZ - player.prevPosZ) * partial;
      }
   }

   public final void playSound(String name, float x, float y, float z, float volume, float pitch) {
      if (this.options == null || !this.options.sound) {
         return;
      }
      float dx = x - this.listenerX, dy = y - this.listenerY, dz = z - this.listenerZ;
      float range = 16.0F * Math.max(1.0F, volume);
      float gain = Math.min(1.0F, volume) * (1.0F - (float)Math.sqrt(dx * dx + dy * dy + dz * dz) / range);
      if (gain <= 0.0F) {
         return;
      }
      File file = null;
      synchronized (this) {
         List<File> files = this.sounds.get(name);
         if (files != null) {
            file = files.get(this.random.nextInt(files.size()));
         }
      }
      this.output.play(name, file, gain, pitch);
   }

   public final void destroy() {
      this.output.close();
   }
}
