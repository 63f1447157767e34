/*
 * Hears block changes, lighting changes, level loads and sounds from a Level.
 */
package net.minecraft.game.level;

public interface LevelListener {
	void levelLoaded();

	void setBlocksDirty(int x1, int y1, int z1, int x2, int y2, int z2);

	void tileChanged(int x, int y, int z);

	void playSound(String name, float x, float y, float z, float volume, float pitch);
}
