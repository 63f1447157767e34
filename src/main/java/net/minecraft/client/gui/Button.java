package net.minecraft.client.gui;

/** A clickable labelled rectangle in screen units. */
public final class Button {
   public final int id, x, y, w, h;
   public String text;

   public Button(int id, int x, int y, int w, int h, String text) {
      this.id = id;
      this.x = x;
      this.y = y;
      this.w = w;
      this.h = h;
      this.text = text;
   }
}
