/*
 * A block update queued by Level.scheduleTick; it fires when delay reaches 0 and the cell still
 * holds id.
 */
package net.minecraft.game.level;

public final class ScheduledTick {
	public int x;
	public int y;
	public int z;
	public int id;
	public int delay;

	public ScheduledTick(int x, int y, int z, int id) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.id = id;
	}
}
