package net.minecraft.client.gui;

/** Reports a failure; it has no buttons and the game keeps it up. */
public final class ErrorScreen extends Screen {
   private final String title, text;

   public ErrorScreen(String title, String text) {
      this.title = title;
      this.text = text;
   }

   public void render(int mouseX, int mouseY) {
      fill(0, 0, this.width, this.height, 0xFF402020);
      this.drawCentered(this.title, this.width / 2, 90, 0xFFFFFF);
      this.drawCentered(this.text, this.width / 2, 110, 0xFFFFFF);
   }
}
