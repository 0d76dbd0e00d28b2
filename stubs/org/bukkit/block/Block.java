// Stand-in for Bukkit's Block: one block of the world, its id, data and sign lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    final int x, y, z;
    final String[] lines = {"", "", "", ""};
    private int id;
    private byte data;

    public Block(int x, int y, int z, int id) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.id = id;
    }

    public void set(int id, byte data, String[] lines) {
        this.id = id;
        this.data = data;
        System.arraycopy(lines, 0, this.lines, 0, lines.length);
    }

    public Material getType() {
        return Material.getMaterial(id);
    }

    public int getTypeId() {
        return id;
    }

    public byte getData() {
        return data;
    }

    /**
     * Returns nothing and prints the change; Bukkit's setTypeId returns a boolean.
     */
    public void setTypeId(int id) {
        this.id = id;
        System.out.println("block " + x + " " + y + " " + z + " set to " + id);
    }

    public BlockState getState() {
        return id == 63 || id == 68 ? new Sign(this) : new BlockState(this);
    }
}
