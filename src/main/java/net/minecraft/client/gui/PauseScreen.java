/*
 * Pause menu: a translucent dark layer over the world, a title, and one centred button that, like
 * Esc in Screen, closes the menu by setting no screen.
 */
package net.minecraft.client.gui;

/** Game menu opened by Esc; its one button resumes play. */
public final class PauseScreen extends Screen {
   protected void init() {
      this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 2 - 10, 200, 20, "Back to game"));
   }

   protected void buttonClicked(Button button) {
      this.game.setScreen(null);
   }

   public void render(int mouseX, int mouseY) {
      fill(0, 0, this.width, this.height, 0x60000000);
      this.drawCentered("Game menu", this.width / 2, 40, 0xFFFFFF);
      super.render(mouseX, mouseY);
   }
}
