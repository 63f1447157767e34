/*
 * Files entities into 16-block cells so range queries only scan nearby cells. Each entity sits in
 * the master list and in one cell list, chosen from the position saved in its gridX, gridY and
 * gridZ fields. Add, remove and updateEntities all find the cell from those saved values, so the
 * values must match the cell the entity is filed in.
 * updateEntities moves the entity when it crosses a cell boundary, and only then saves the new
 * position.
 */
package net.minecraft.game.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.game.physics.AABB;

/** The EntityGrid holds entities that are in a world.
 * Its division is needed for faster searching of entities.
 */
public final class EntityGrid {
	
    /** How many divisions by X-axis does the grid have */ 
    public int sizeX;
    
    /** How many divisions by Y-axis does the grid have */
    public int sizeY;
    
    /** How many divisions by Z-axis does the grid have */
    public int sizeZ;
    
    /**
     * Reused for every cell lookup in this class; nothing here creates other GridCell objects.
     */
    private GridCell minCell;
    private GridCell maxCell;
    
    /** Lists of entities in every grid cell
     */
    public List[] entityLists;
    
    /** Master list of all entities in this grid
     */
    public List entityList;
    
    /**
     * Returned by both query methods and cleared at the start of each, so a caller must finish
     * with one result before the next query.
     */
    private List searchResults;

    /** Constructs a new entity grid for a given world size
     * 
     * @param width Width of the world
     * @param height Height of the world
     * @param depth Depth of the world
     */
    public EntityGrid(int width, int height, int depth) {
        minCell = new GridCell(this);
        maxCell = new GridCell(this);   
        entityList = new ArrayList();
        searchResults = new ArrayList();
        // Whole cells only: a width of 100 gives 6 cells, and any size below 16 is raised to one
        // cell.
        sizeX = width / 16;
        sizeY = height / 16;
        sizeZ = depth / 16;
        
        if(sizeX == 0)
            sizeX = 1;
        
        if(sizeY == 0)
            sizeY = 1;
        
        if(sizeZ == 0)
            sizeZ = 1;
        
        entityLists = new ArrayList[sizeX * sizeY * sizeZ];
        for(int x = 0; x < sizeX; x++)
        {
            for(int y = 0; y < sizeY; y++)
            {
                for(int z = 0; z < sizeZ; z++)
                    entityLists[((z * sizeY + y) * sizeX + x)] = new ArrayList();

            }
        }
    }

    /** Adds a new entity to the grid
     * 
     * @param entity Entity to add
     */
    public final void addEntity(Entity entity) {
        entityList.add(entity);
        minCell.set(entity.posX, entity.posY, entity.posZ).add(entity);
        // Saves the position it was filed under, so removeEntity and updateEntities can find this
        // cell after the entity moves.
        entity.gridX = entity.posX;
        entity.gridY = entity.posY;
        entity.gridZ = entity.posZ;
    }

    /** Removes an entity from the grid
     * 
     * @param entity Entity to remove
     */
    public final void removeEntity(Entity entity) {
        minCell.set(entity.gridX, entity.gridY, entity.gridZ).remove(entity);
        entityList.remove(entity);
    }

    /** Finds the entities that are close to or inside this box.
     * Note that the returning list is a common temporary variable, so don't call this too often.
     * 
     * @param entity Entity to ignore (calling entity)
     * @param minX Minimum X-coordinate of the box
     * @param minY Minimum Y-coordinate of the box
     * @param minZ Minimum Z-coordinate of the box
     * @param maxX Maximum X-coordinate of the box
     * @param maxY Maximum Y-coordinate of the box
     * @param maxZ Maximum Z-coordinate of the box
     * @return Common temporary list of entities found
     */
    public final List getEntitiesInRange(Entity entity, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        searchResults.clear();
        return collectEntitiesInRange(entity, minX, minY, minZ, maxX, maxY, maxZ, searchResults);
    }

    private List collectEntitiesInRange(Entity entity, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, List list) {
        GridCell minBox = minCell.set(minX, minY, minZ);
        GridCell maxBox = maxCell.set(maxX, maxY, maxZ);

        // Scans one extra cell on each side, because an entity is filed by a single saved point
        // and its current box can reach past that cell; cells outside the grid are skipped.
        for(int x = minBox.x - 1; x <= maxBox.x + 1; x++)
            for(int y = minBox.y - 1; y <= maxBox.y + 1; y++)
                for(int z = minBox.z - 1; z <= maxBox.z + 1; z++)
                    if(x >= 0 && y >= 0 && z >= 0 && x < sizeX && y < sizeY && z < sizeZ)
                    {
                        List cellList = entityLists[(z * sizeY + y) * sizeX + x];

                        for(int i = 0; i < cellList.size(); i++)
                        {
                            Entity other = (Entity)cellList.get(i);

                            if(other == entity)
                                continue;

                            // skip entities whose box does not overlap the searched range
                            AABB box = other.boundingBox;
                            // The tests are strict, so a box that only touches the range at a face
                            // is not included.
                            if(maxX <= box.minX || minX >= box.maxX
                                    || maxY <= box.minY || minY >= box.maxY
                                    || maxZ <= box.minZ || minZ >= box.maxZ)
                                continue;

                            list.add(other);
                        }

                    }

        return list;
    }

    /**
     * Finds all entities that are located inside the given bounding box.
     * Note that the returning list is a common temporary variable, so don't call this too often.
     * 
     * @param entity Entity to ignore (calling entity)
     * @param box Bounding box to search for entities around
     * @return Common temporary list of entities found
     */
    public final List getEntitiesInBox(Entity entity, AABB box) {
        searchResults.clear();
        if(box == null)
            return searchResults;
        else
            return collectEntitiesInRange(entity, box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, searchResults);
    }

    /** Recalculates all registered entities in grid and performs
     * calling of "onUpdate()" method.
     */
    public final void updateEntities() {
        // size() is re-read on each pass, so entities added during an onUpdate are updated in this
        // same loop.
        for(int i = 0; i < entityList.size(); i++)
        {
            Entity entity = (Entity)entityList.get(i);
            entity.onUpdate();
            entity.ticksExisted++;
            if(entity.isDead)
            {
                // Stepping i back keeps the next entity, which shifts into slot i, from being
                // skipped.
                entityList.remove(i--);
                minCell.set(entity.gridX, entity.gridY, entity.gridZ).remove(entity);
            } else
            {
                // Cell numbers come from truncation: moving from X 15.9 to 16.1 changes the cell
                // from 0 to 1 and triggers a move.
                int oldCellX = (int)(entity.gridX / 16F);
                int oldCellY = (int)(entity.gridY / 16F);
                int oldCellZ = (int)(entity.gridZ / 16F);
                int newCellX = (int)(entity.posX / 16F);
                int newCellY = (int)(entity.posY / 16F);
                int newCellZ = (int)(entity.posZ / 16F);
                if(oldCellX != newCellX || oldCellY != newCellY || oldCellZ != newCellZ)
                {
                    GridCell oldCell = minCell.set(entity.gridX, entity.gridY, entity.gridZ);
                    GridCell newCell = maxCell.set(entity.posX, entity.posY, entity.posZ);
                    if(!oldCell.equals(newCell))
                    {
                        oldCell.remove(entity);
                        newCell.add(entity);
                        entity.gridX = entity.posX;
                        entity.gridY = entity.posY;
                        entity.gridZ = entity.posZ;
                    }
                }
            }
        }
    }
}
