/*
 * One cell of an EntityGrid, 16 blocks on each side; set() points it at the cell holding a
 * position, clamped into the grid.
 */
package net.minecraft.game.level;

import net.minecraft.entity.Entity;

public final class GridCell {
	private EntityGrid grid;
	public int x;
	public int y;
	public int z;

	public GridCell(EntityGrid grid) {
		this.grid = grid;
	}

	public final GridCell set(float x, float y, float z) {
		this.x = Math.max(0, Math.min(grid.sizeX - 1, (int)(x / 16F)));
		this.y = Math.max(0, Math.min(grid.sizeY - 1, (int)(y / 16F)));
		this.z = Math.max(0, Math.min(grid.sizeZ - 1, (int)(z / 16F)));
		return this;
	}

	public final void add(Entity entity) {
		grid.entityLists[(z * grid.sizeY + y) * grid.sizeX + x].add(entity);
	}

	public final void remove(Entity entity) {
		grid.entityLists[(z * grid.sizeY + y) * grid.sizeX + x].remove(entity);
	}

	@Override
	public final boolean equals(Object o) {
		GridCell cell = (GridCell)o;
		return cell.x == x && cell.y == y && cell.z == z;
	}
}
