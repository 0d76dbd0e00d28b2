// Stand-in for the statistics service's Metrics, which can't be had here: nothing is sent.
package com.pl.MYCRAFTisbest.RWtorchLight;

import java.io.IOException;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) throws IOException {
    }

    public void start() {
    }
}
