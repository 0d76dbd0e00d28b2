// Stand-in for the AutoUpdater library: reads an update page over HTTPS and downloads a newer jar.
// The page has a line per plug-in, "NAME VERSION SUB-VERSION FILE", for example "RWtorchLight 2 0.2 77/RWtorchLight.jar";
// FILE is what the caller appends to its download address.
package couk.Adamki11s.AutoUpdater;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;
import java.util.logging.Logger;

public class AUCore {
    public boolean checkVer = true;
    public String downloadNO;
    private final String page;
    private final Logger log;

    public AUCore(String page, Logger log, String name) {
        this.page = page;
        this.log = log;
    }

    /** Leaves checkVer true unless the page names a newer version than the caller's. */
    public void checkVersion(double version, double subVersion, String name) {
        try (Scanner in = new Scanner(new URL(page).openStream())) {
            while (in.hasNextLine()) {
                String[] w = in.nextLine().trim().split("\\s+");
                if (w.length == 4 && w[0].equals(name)) {
                    double v = Double.parseDouble(w[1]), sub = Double.parseDouble(w[2]);
                    checkVer = v < version || v == version && sub <= subVersion;
                    downloadNO = w[3];
                }
            }
        } catch (Exception e) {
            log.warning("[" + name + "] The update page can't be read: " + e);
        }
    }

    /** Saves the file at the address as NAME.jar in the server's plugins folder. */
    public void forceDownload(String address, String name) {
        try (InputStream in = new URL(address).openStream()) {
            Files.copy(in, Paths.get("plugins", name + ".jar"), StandardCopyOption.REPLACE_EXISTING);
            log.info("[" + name + "] Downloaded the new version into plugins/" + name + ".jar");
        } catch (Exception e) {
            log.warning("[" + name + "] The new version can't be downloaded: " + e);
        }
    }
}
