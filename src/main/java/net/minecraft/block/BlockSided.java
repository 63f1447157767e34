/*
 * A solid cube with one tile on its four sides and others on top and bottom, such as the log
 * with its rings or the bookshelf with plank ends.
 */
package net.minecraft.block;

public final class BlockSided extends Block {
	private final int topTexture;
	private final int bottomTexture;

	public BlockSided(int id, int sideTexture, int topTexture, int bottomTexture) {
		super(id, sideTexture);
		this.topTexture = topTexture;
		this.bottomTexture = bottomTexture;
	}

	@Override
	public final int getTextureForSide(int side) {
		return side == 1 ? topTexture : side == 0 ? bottomTexture : textureIndex;
	}
}
