// Stand-in for Bukkit's PlayerInventory: the item in hand, the helmet and the boots (null: none).
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack hand, helmet, boots;

    public ItemStack getItemInHand() {
        return hand;
    }

    public void setItemInHand(ItemStack item) {
        hand = item;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack item) {
        helmet = item;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack item) {
        boots = item;
    }
}
