/*
 * How the player acts on the level: breaking blocks, preparing the player, ticking and swapping
 * between survival and creative on the mode key. Creative breaks at once; survival counts each
 * block's breaking time down from its hardness and the held tool.
 */
package net.minecraft.client.gamemode;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.client.GameClient;
import net.minecraft.game.entity.player.EntityPlayer;
import net.minecraft.game.level.Level;

public abstract class GameMode {
	protected final GameClient game;
	protected Level level;
	protected EntityPlayer player;
	public boolean instantBuild = false;
	protected float destroyProgress = 0.0F;
	protected float prevDestroyProgress = 0.0F;
	private float renderProgress = 0.0F;

	public GameMode(GameClient game) {
		this.game = game;
	}

	public final void initLevel(Level level) {
		this.level = level;
	}

	public final void initPlayer(EntityPlayer player) {
		this.player = player;
	}

	public void preparePlayer(EntityPlayer player) {
		this.player = player;
	}

	public abstract void startDestroyBlock(int x, int y, int z);

	public void continueDestroyBlock(int x, int y, int z, int face) {
		startDestroyBlock(x, y, z);
	}

	public void stopDestroyBlock() {
		destroyProgress = prevDestroyProgress = 0.0F;
	}

	public void tick() {
		prevDestroyProgress = destroyProgress;
	}

	public final void render(float partial) {
		renderProgress = prevDestroyProgress + (destroyProgress - prevDestroyProgress) * partial;
	}

	public final float getDestroyProgress() {
		return renderProgress;
	}

	/**
	 * Removes the block with its sound and particles; true when there was one to remove.
	 */
	protected boolean destroyBlock(int x, int y, int z) {
		int id = level.getBlockId(x, y, z);
		if(id == 0) {
			return false;
		}
		SoundType sound = Block.blocks[id].stepSound;
		level.playSound(x + 0.5F, y + 0.5F, z + 0.5F, "step." + sound.name, (sound.volume + 1.0F) / 2.0F, sound.pitch * 0.8F);
		if(game.particleEngine != null) {
			game.particleEngine.destroy(x, y, z, id);
		}
		return level.setBlockAndNotify(x, y, z, 0);
	}

	public final void handleModeKey() {
		GameMode mode = this instanceof CreativeGameMode ? new SurvivalGameMode(game) : new CreativeGameMode(game);
		game.gameMode = mode;
		mode.initLevel(level);
		mode.preparePlayer(player);
	}
}
