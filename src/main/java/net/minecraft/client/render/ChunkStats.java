/*
 * Counts the render chunks built for the current level and sums the squared diagonal each one
 * reports, for the debug line.
 */
package net.minecraft.client.render;

public final class ChunkStats {

	public static ChunkStats instance = new ChunkStats();
	public int chunks;
	public long diagonalSqSum;

	public final void record(int diagonalSq) {
		chunks++;
		diagonalSqSum += diagonalSq;
	}

	public final void reset() {
		chunks = 0;
		diagonalSqSum = 0L;
	}
}
