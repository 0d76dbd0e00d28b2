// Stand-in for Bukkit's ItemStack: an item by its id.
package org.bukkit.inventory;

public class ItemStack {
    private final int id;

    public ItemStack(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return id;
    }
}
