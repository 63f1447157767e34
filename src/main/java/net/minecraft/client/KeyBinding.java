/*
 * One named key: the name is the key's entry in options.txt and keyCode the LWJGL key code.
 */
package net.minecraft.client;

public final class KeyBinding {
   public String name;
   public int keyCode;

   public KeyBinding(String name, int keyCode) {
      this.name = name;
      this.keyCode = keyCode;
   }
}
