/*
 * One kind of block. The static table blocks holds every kind at its id,
 * beside per-id arrays for random ticks, light opacity and light emission that Level reads. Each
 * kind has a tile in terrain.png, a hardness, a step sound, a box inside its cell, a render pass
 * and the hooks Level calls when cells change, tick or explode. A plain Block is a solid opaque
 * cube that drops itself.
 *
 * terrain.png is 16x16 tiles, tile i at column i % 16, row i / 16: 0 grass top, 1 stone, 2 dirt,
 * 3 grass side, 4 food (item), 5 slab side (also flint and steel), 6 slab top, 7 brick, 8 TNT
 * side, 9 TNT top, 10 TNT bottom, 12 rose, 13 dandelion, 14 water (animated), 15 sapling,
 * 16 cobblestone, 17 bedrock, 18 sand, 19 gravel, 20 log side, 21 log top, 22 leaves, 23 iron
 * block, 24 gold block, 26 brown mushroom, 27 red mushroom, 28 sponge, 29 glass, 30 lava
 * (animated), 31 fire, 32 gold ore, 33 iron ore, 34 coal ore, 35 bookshelf, 36 mossy
 * cobblestone, 37 obsidian, 38 planks, 39 torch, 52 shovel, 68 pickaxe, 84 axe (items), 96..111
 * cloth from red to white.
 *
 * Faces and sides are numbered as in Level.rayTrace: 0 bottom, 1 top, 2 -z, 3 +z, 4 -x, 5 +x.
 */
package net.minecraft.block;

import java.util.Random;

import net.minecraft.game.entity.misc.EntityItem;
import net.minecraft.game.level.Level;
import net.minecraft.game.level.material.Material;
import net.minecraft.game.physics.AABB;
import net.minecraft.game.physics.HitResult;
import net.minecraft.game.physics.Vec3;
import net.minecraft.item.ItemStack;

public class Block {
	public static final Block[] blocks = new Block[256];
	/**
	 * Ids that Level.tick hands random ticks to.
	 */
	public static final boolean[] randomTicks = new boolean[256];
	/**
	 * Light lost through a cell: 0 lets sky light straight down, above 100 stops light. Opaque
	 * cubes get 255 once the table is built.
	 */
	public static final int[] lightOpacity = new int[256];
	public static final int[] lightEmission = new int[256];

	// Stone drops cobblestone (4) and grass dirt (3), given as numbers since those fields come later.
	public static final Block stone = new Block(1, 1).setHardness(1.5F).setDrop(4);
	public static final Block grass = new BlockGrass(2).setHardness(0.6F).setSound(SoundType.grass).setDrop(3);
	public static final Block dirt = new Block(3, 2).setHardness(0.5F).setSound(SoundType.gravel);
	public static final Block cobblestone = new Block(4, 16).setHardness(2.0F);
	public static final Block planks = new Block(5, 38).setHardness(2.0F).setSound(SoundType.wood).setFlammable();
	public static final Block sapling = new BlockSapling(6).setSound(SoundType.grass);
	public static final Block bedrock = new Block(7, 17).setHardness(1000.0F).setBlastproof();
	public static final Block flowingWater = new BlockLiquid(8, Material.WATER, false);
	public static final Block water = new BlockLiquid(9, Material.WATER, true);
	public static final Block flowingLava = new BlockLiquid(10, Material.LAVA, false);
	public static final Block lava = new BlockLiquid(11, Material.LAVA, true);
	public static final Block sand = new BlockSand(12, 18).setHardness(0.5F).setSound(SoundType.gravel);
	public static final Block gravel = new BlockSand(13, 19).setHardness(0.6F).setSound(SoundType.gravel);
	public static final Block goldOre = new Block(14, 32).setHardness(3.0F);
	public static final Block ironOre = new Block(15, 33).setHardness(3.0F);
	public static final Block coalOre = new Block(16, 34).setHardness(3.0F);
	/**
	 * The tree trunk; planks are the sawn wood.
	 */
	public static final Block wood = new BlockSided(17, 20, 21, 21).setHardness(2.0F).setSound(SoundType.wood).setFlammable();
	public static final Block leaves = new BlockLeaves(18).setHardness(0.2F).setSound(SoundType.grass).setFlammable().setDrop(sapling.id);
	public static final Block sponge = new BlockSponge(19).setHardness(0.6F).setSound(SoundType.grass);
	public static final Block glass = new BlockGlass(20).setHardness(0.3F).setDrop(0);
	public static final Block clothRed = cloth(21);
	public static final Block clothOrange = cloth(22);
	public static final Block clothYellow = cloth(23);
	public static final Block clothLime = cloth(24);
	public static final Block clothGreen = cloth(25);
	public static final Block clothAquaGreen = cloth(26);
	public static final Block clothCyan = cloth(27);
	public static final Block clothBlue = cloth(28);
	public static final Block clothPurple = cloth(29);
	public static final Block clothIndigo = cloth(30);
	public static final Block clothViolet = cloth(31);
	public static final Block clothMagenta = cloth(32);
	public static final Block clothPink = cloth(33);
	public static final Block clothBlack = cloth(34);
	public static final Block clothGray = cloth(35);
	public static final Block clothWhite = cloth(36);
	public static final Block dandelion = new BlockPlant(37, 13, false).setSound(SoundType.grass);
	public static final Block rose = new BlockPlant(38, 12, false).setSound(SoundType.grass);
	public static final Block brownMushroom = new BlockPlant(39, 26, true).setSound(SoundType.grass);
	public static final Block redMushroom = new BlockPlant(40, 27, true).setSound(SoundType.grass);
	public static final Block goldBlock = new Block(41, 24).setHardness(3.0F).setSound(SoundType.metal);
	public static final Block ironBlock = new Block(42, 23).setHardness(5.0F).setSound(SoundType.metal);
	public static final Block doubleSlab = new BlockSnow(43, true).setHardness(2.0F);
	public static final Block slab = new BlockSnow(44, false).setHardness(2.0F);
	public static final Block brick = new Block(45, 7).setHardness(2.0F);
	public static final Block tnt = new BlockTNT(46).setSound(SoundType.grass).setFlammable();
	public static final Block bookshelf = new BlockSided(47, 35, 38, 38).setHardness(1.5F).setSound(SoundType.wood).setFlammable();
	public static final Block mossyCobblestone = new Block(48, 36).setHardness(2.0F);
	public static final Block obsidian = new Block(49, 37).setHardness(10.0F).setBlastproof();
	public static final Block torch = new BlockTorch(50).setSound(SoundType.wood);
	public static final Block fire = new BlockFire(51);

	static {
		// Runs after every constructor, so subclasses whose opacity depends on their own fields
		// (the slabs) answer isOpaqueCube correctly here.
		for(int i = 1; i < 256; i++) {
			if(blocks[i] != null && lightOpacity[i] == 0 && blocks[i].isOpaqueCube()) {
				lightOpacity[i] = 255;
			}
		}
	}

	public final int id;
	public int textureIndex;
	public SoundType stepSound = SoundType.stone;
	public float hardness;
	public float minX;
	public float minY;
	public float minZ;
	public float maxX;
	public float maxY;
	public float maxZ;
	/**
	 * Read by BlockFire: fire spreads into flammable neighbours and burns them away.
	 */
	boolean flammable;
	private boolean explodable = true;
	private int droppedId;

	public Block(int id, int textureIndex) {
		this.id = id;
		this.textureIndex = textureIndex;
		this.droppedId = id;
		blocks[id] = this;
		setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
	}

	/**
	 * Cloth ids 21..36 use tiles 96..111 in the same order.
	 */
	private static Block cloth(int id) {
		return new Block(id, id + 75).setHardness(0.8F).setSound(SoundType.cloth).setFlammable();
	}

	protected final Block setHardness(float hardness) {
		this.hardness = hardness;
		return this;
	}

	protected final Block setSound(SoundType sound) {
		this.stepSound = sound;
		return this;
	}

	/**
	 * Id 0 drops nothing.
	 */
	protected final Block setDrop(int id) {
		this.droppedId = id;
		return this;
	}

	protected final Block setBlastproof() {
		this.explodable = false;
		return this;
	}

	protected final Block setFlammable() {
		this.flammable = true;
		return this;
	}

	public final void setBlockBounds(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	/**
	 * The terrain.png tile of one face.
	 */
	public int getTextureForSide(int side) {
		return textureIndex;
	}

	/**
	 * 0 a box (the bounds), 1 a cross of two planes (plants, fire), 2 a torch, 3 a liquid.
	 */
	public int getRenderShape() {
		return 0;
	}

	/**
	 * True when the block fills its whole cell as a box.
	 */
	public boolean renderAsNormalBlock() {
		return true;
	}

	/**
	 * True when the block fills its cell and hides what is behind it.
	 */
	public boolean isOpaqueCube() {
		return true;
	}

	/**
	 * 0 opaque pass, 1 translucent pass (water).
	 */
	public int getRenderPass() {
		return 0;
	}

	/**
	 * x, y, z name the clicked cell and side its face that the new block would stand on.
	 */
	public boolean canPlaceOnSide(Level level, int x, int y, int z, int side) {
		return true;
	}

	/**
	 * x, y, z name the neighbouring cell across the given face. A face inside the cell, such as a
	 * slab top, always shows; others show unless the neighbour is an opaque cube.
	 */
	public boolean shouldSideBeRendered(Level level, int x, int y, int z, int side) {
		if(side == 0 && minY > 0.0F || side == 1 && maxY < 1.0F || side == 2 && minZ > 0.0F || side == 3 && maxZ < 1.0F
				|| side == 4 && minX > 0.0F || side == 5 && maxX < 1.0F) {
			return true;
		}
		Block neighbour = blocks[level.getBlockId(x, y, z)];
		return neighbour == null || !neighbour.isOpaqueCube();
	}

	/**
	 * Solid blocks hold entities out and carry torches.
	 */
	public boolean isSolid() {
		return true;
	}

	public boolean isLiquid() {
		return false;
	}

	/**
	 * Whether the view ray can pick the block.
	 */
	public boolean isCollidable() {
		return true;
	}

	public Material getMaterial() {
		return Material.AIR;
	}

	/**
	 * The box that stops entities, or null for blocks they pass through.
	 */
	public AABB getCollisionBox(int x, int y, int z) {
		return new AABB(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
	}

	/**
	 * The box that is picked and that must be free of entities to place the block.
	 */
	public final AABB getBoundingBox(int x, int y, int z) {
		return new AABB(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
	}

	public final HitResult collisionRayTrace(int x, int y, int z, Vec3 start, Vec3 end) {
		HitResult hit = getBoundingBox(x, y, z).clip(start, end);
		if(hit != null) {
			hit.x = x;
			hit.y = y;
			hit.z = z;
		}
		return hit;
	}

	/**
	 * Scheduled or random tick.
	 */
	public void tick(Level level, int x, int y, int z, Random random) {
	}

	public void onNeighborChanged(Level level, int x, int y, int z, int neighborId) {
	}

	/**
	 * Called by Level.setBlock after the id is written.
	 */
	public void onBlockAdded(Level level, int x, int y, int z) {
	}

	/**
	 * Called by Level.setBlock on the old kind after the new id is written.
	 */
	public void onBlockRemoved(Level level, int x, int y, int z) {
	}

	/**
	 * Called by Level.explode after the cell is cleared.
	 */
	public void onExploded(Level level, int x, int y, int z) {
	}

	/**
	 * With the given chance, throws one item of getDroppedId out of the cell.
	 */
	public void dropBlocks(Level level, int x, int y, int z, float chance) {
		int drop = getDroppedId();
		if(drop > 0 && level.random.nextFloat() < chance) {
			level.addEntity(new EntityItem(level, x + 0.5F, y + 0.5F, z + 0.5F, new ItemStack(drop)));
		}
	}

	/**
	 * Delay in level ticks of a scheduled tick.
	 */
	public int tickRate() {
		return 0;
	}

	public boolean isExplodable() {
		return explodable;
	}

	public int getDroppedId() {
		return droppedId;
	}

	public final float getHardness() {
		return hardness;
	}
}
