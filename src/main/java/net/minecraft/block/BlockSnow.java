/*
 * Models a block that is either a full cube or a half-height slab, set by the constructor flag.
 * The flag decides opacity, normal rendering and the collision bounds. Placement and drop rules
 * refer to the shared Block.slab and Block.doubleSlab instances, so two stacked halves turn into
 * one double slab.
 */
package net.minecraft.block;

import net.minecraft.game.level.Level;

public final class BlockSnow extends Block {

    private boolean fullCube;

    public BlockSnow(int id, boolean fullCube) {
        super(id, 6);
        this.fullCube = fullCube;
        // A half block gets a box half a unit tall, so its top sits at y + 0.5; a full block keeps
        // the default bounds.
        if (!fullCube)
          setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F); 
    }
    
    @Override
    public final int getTextureForSide(int side) {
        // Sides 0 and 1, the bottom and top faces, use texture 6, and all four vertical sides use
        // 5.
        return side <= 1 ? 6 : 5;
    }

    @Override
    public final boolean isOpaqueCube() {
        return this.fullCube;
    }
    
    @Override
    public final void onNeighborChanged(Level level, int x, int y, int z, int neighborId) {
    	if(this != Block.slab)
    		return;
    }
    
    @Override
    public final void onBlockAdded(Level level, int x, int y, int z) {
    	if(this != Block.slab)
    		super.onBlockAdded(level, x, y, z);
    	int blockBelow = level.getBlockId(x, y - 1, z);
    	
    	// A half block placed on another half block merges into a full one
    	if(blockBelow == Block.slab.id) {
    		// The new cell is cleared before the lower one changes. The check compares against
    		// Block.slab, so it runs for whichever instance is added, full or half.
    		level.setBlockAndNotify(x, y, z, 0);
    		level.setBlockAndNotify(x, y - 1, z, Block.doubleSlab.id);
    	}
    }
    
    @Override
    public final int getDroppedId() {
    	// Both variants return the slab id, so a double slab also drops a slab.
    	return Block.slab.id;
    }
    
    @Override
    public final boolean renderAsNormalBlock() {
        return this.fullCube;
    }

    @Override
    public final boolean canPlaceOnSide(Level level, int x, int y, int z, int side) {
        // The top face always accepts placement. The bottom face accepts it if the parent check
        // passes. Other faces also need the target cell not to hold this same block id.
        if(side == 1) {
            return true;
       }

       if(!super.canPlaceOnSide(level, x, y, z, side)) {
           return false;
       } else if(side == 0) {
           return true;
       } else if(level.getBlockId(x, y, z) == id) {
       	return false;
       } else {
           return true;
       }
    }
    
}
