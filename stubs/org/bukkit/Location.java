// Stand-in for Bukkit's Location: a point in a world.
package org.bukkit;

/**
 * Unlike Bukkit's Location, no yaw or pitch is kept, and x and z can't change.
 */
public class Location {
    private final World world;
    private final double x, z;
    private double y;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
}
