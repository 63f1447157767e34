/*
 * The step and placing sound of a block: a sound name (played as "step." + name), a volume and a
 * pitch.
 */
package net.minecraft.block;

public final class SoundType {
	public static final SoundType stone = new SoundType("stone", 1.0F, 1.0F);
	public static final SoundType wood = new SoundType("wood", 1.0F, 1.0F);
	public static final SoundType gravel = new SoundType("gravel", 1.0F, 1.0F);
	public static final SoundType grass = new SoundType("grass", 1.0F, 1.0F);
	public static final SoundType cloth = new SoundType("cloth", 1.0F, 1.0F);
	public static final SoundType metal = new SoundType("stone", 1.0F, 1.5F);
	/**
	 * Liquids and fire: a real name at volume 0, so walking through them is silent.
	 */
	public static final SoundType none = new SoundType("stone", 0.0F, 1.0F);

	public final String name;
	public final float volume;
	public final float pitch;

	public SoundType(String name, float volume, float pitch) {
		this.name = name;
		this.volume = volume;
		this.pitch = pitch;
	}
}
