/*
 * Orders render chunks by squared distance from the camera's position to each chunk's corner,
 * nearest first.
 */
package net.minecraft.client.render;

import java.util.Comparator;

import net.minecraft.game.entity.player.EntityPlayer;

public final class DistanceComparator implements Comparator {

	private EntityPlayer camera;

	public DistanceComparator(EntityPlayer camera) {
		this.camera = camera;
	}

	public final int compare(Object first, Object second) {
		RenderChunk chunkA = (RenderChunk) first;
		RenderChunk chunkB = (RenderChunk) second;
		float distanceA = chunkA.distanceSqTo(camera);
		float distanceB = chunkB.distanceSqTo(camera);
		if(distanceA < distanceB) {
			return -1;
		}
		if(distanceA > distanceB) {
			return 1;
		}
		return 0;
	}
}
