/*
 * A player body driven by a MobController: each tick the controller updates first, then the
 * inherited listener moves the body.
 */
package net.minecraft.game.entity.mob;

import net.minecraft.game.entity.MobController;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.game.level.Level;

public class Mob extends EntityPlayer {
	public MobController controller = new MobController();

	public Mob(Level level) {
		super(level);
	}

	@Override
	public void notifyListener() {
		tick();
	}

	public void tick() {
		controller.update();
		super.notifyListener();
	}
}
