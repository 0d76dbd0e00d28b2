// Stand-in for Bukkit's Material: the materials the plug-in names, with their real legacy ids.
package org.bukkit;

public enum Material {
    AIR(0), WATER(8), BED(355), CHEST(54), FENCE(85), LADDER(65), LEVER(69), NETHER_FENCE(113), PUMPKIN(86),
    REDSTONE_LAMP_ON(124), REDSTONE_TORCH_OFF(75), REDSTONE_TORCH_ON(76), REDSTONE_WIRE(55), SIGN(323),
    SIGN_POST(63), SNOW(78), TORCH(50), VINE(106);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
