package net.minecraft.client.gui;

/** Shown while the player is dead; Respawn puts the player back at the spawn with full health. */
public final class DeathScreen extends Screen {
   protected void init() {
      this.buttons.add(new Button(0, this.width / 2 - 100, this.height / 4 + 72, 200, 20, "Respawn"));
   }

   protected void buttonClicked(Button button) {
      this.game.player.findSafeSpawn();
      this.game.setScreen(null);
   }

   public void render(int mouseX, int mouseY) {
      fill(0, 0, this.width, this.height, 0x80500000);
      this.drawCentered("Game over!", this.width / 2, 60, 0xFFFFFF);
      this.drawCentered("Score: " + this.game.player.getScore(), this.width / 2, 100, 0xFFFF55);
      super.render(mouseX, mouseY);
   }
}
