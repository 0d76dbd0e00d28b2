package com.pl.MYCRAFTisbest.RWtorchLight;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server in a temporary folder, types console lines and reads what it prints. */
public class RWtorchLightTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    String page;

    /**
     * Closing standard input ends the server's read loop even without stop, and reading standard
     * output to its end waits for the child to exit. Extra arguments become names of installed
     * plug-ins.
     */
    String run(String input, String... installed) throws Exception {
        Path hosts = folder.getRoot().toPath().resolve("hosts");
        Files.writeString(hosts, "127.0.0.1 updates.example dev.bukkit.org\n");
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + hosts, "-Djavax.net.ssl.trustStore=" + folder.getRoot() + "/keys",
                "-Djavax.net.ssl.trustStorePassword=secret", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server"));
        command.addAll(List.of(installed));
        Process server = new ProcessBuilder(command).directory(folder.getRoot()).redirectError(new File(folder.getRoot(), "log")).start();
        server.getOutputStream().write(input.getBytes());
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes());
    }

    Path config() {
        return folder.getRoot().toPath().resolve("plugins/RWtorchLight/config.yml");
    }

    void set(String key, Object value) throws Exception {
        // Rewrites only the first line that starts with the key and a colon; for example,
        // set("Light_Block", 20) gives "Light_Block: 20".
        Files.writeString(config(), Files.readString(config()).replaceFirst("(?m)^" + key + ": .*$", key + ": " + value));
    }

    @Test
    public void enableWritesEveryDefaultOnceAndKeepsAChangedConfig() throws Exception {
        run("stop\n");
        String log = Files.readString(folder.getRoot().toPath().resolve("log"));
        assertTrue(log.contains("[RWtorchLight] Loaded") && log.contains("[RWtorchLight] disabled."));
        List<String> config = Files.readAllLines(config());
        assertEquals(29, config.size());
        assertEquals("RWtorchLight: Version 2.0.0 made by ExampleDev", config.get(0));
        assertEquals("Check for updates: true", config.get(28));
        set("Light_Block", 20);
        // With nothing set, y 0 is bedrock and everything above is air, so the first block under a
        // player at y 64 is 0 0 0, and it must show as the edited id 20.
        assertTrue(run("join Steve op\nhand Steve 50\nmove Steve 0.5 64 0.5\n").contains("Steve sees 0 0 0 as 20:0"));
        assertTrue(Files.readString(config()).contains("Light_Block: 20"));
    }

    @Test
    public void aNewerVersionIsDownloadedAndAnnounced() throws Exception {
        File keys = new File(folder.getRoot(), "keys");
        // One key store serves both sides: the HTTPS server signs with it, and run() makes it the
        // child's trust store.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(),
                "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=updates.example",
                "-ext", "SAN=dns:updates.example,dns:dev.bukkit.org").start().waitFor();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(KeyStore.getInstance(keys, "secret".toCharArray()), "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer site = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        site.setHttpsConfigurator(new HttpsConfigurator(ssl));
        site.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            // Any other path answers with text naming that path, so the saved jar shows which
            // address was fetched.
            byte[] body = (path.equals("/downloads/index.html") ? page : "jar at " + path).getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        site.start();
        Path jar = folder.getRoot().toPath().resolve("plugins/RWtorchLight.jar");
        try {
            page = "Other 9 0 1/Other.jar\nRWtorchLight 2 0.2 77/RWtorchLight.jar\n";
            // 2 0.2 must count as newer: Steve, who holds RWtl.info, is told, and FILE
            // 77/RWtorchLight.jar is fetched under /media/files/.
            assertTrue(run("join Steve RWtl.info\njoin Alex\n").matches("(?s).*Steve <- .*UPDATE FOR.*") );
            assertEquals("jar at /media/files/77/RWtorchLight.jar", Files.readString(jar));
            Files.delete(jar);
            page = "RWtorchLight 2 0.1 78/RWtorchLight.jar\n";
            // 2 0.1 must count as not newer, so there is no message and no download.
            assertFalse(run("join Steve RWtl.info\n").contains("UPDATE") || Files.exists(jar));
            set("Check for updates", false);
            page = "RWtorchLight 3 0 79/RWtorchLight.jar\n";
            assertFalse(run("join Steve RWtl.info\n").contains("UPDATE") || Files.exists(jar));
        } finally {
            site.stop(0);
        }
    }

    @Test
    public void torchIsDisabledByDefaultElseTurnsLightsOnAndOff() throws Exception {
        String torch = "block 0 63 0 1\njoin Steve op\njoin Alex op\nhand Steve 50\nhand Alex 50\ncmd Steve torch\n"
                + "move Steve 0.5 64 0.5\nmove Alex 0.5 64 0.5\nhand Steve 0\nmove Steve 5.5 64 0.5\ncmd Steve Torch\ncmd Alex torch\ncmd Alex torch\n";
        // Command_Off is still at its default here.
        assertTrue(run(torch).contains("That command is disabled on this server."));
        set("Command_Off", false);
        String out = run(torch);
        assertTrue(out.matches("(?s).*turned on.*Steve sees 0 63 0 as 89:0.*turned off.*block 0 63 0 set to 1.*"));
        // Handler exceptions are only printed to standard error, by PluginManager.callEvent and
        // Server.main, so the log is searched to catch them.
        assertFalse(out.contains("Alex sees") || Files.readString(folder.getRoot().toPath().resolve("log")).contains("NullPointer"));
    }

    @Test
    public void torchLightsTheFirstSolidBlockBelowThenShowsItAsItIs() throws Exception {
        String torch = "block 0 63 0 9\nblock 0 62 0 63 Hi|you\njoin Steve op\njoin Alex RWtl.torch\nhand Steve 50\nhand Alex 50\n"
                + "move Steve 0.5 65 0.5\nmove Alex 0.5 65 0.5\nmove Steve 3.5 65 0.5\nmove Steve 0.5 65 0.5\nblock 0 62 0 1\n"
                + "move Steve 3.5 65 0.5\nmove Steve 6.5 65 0.5\n";
        String out = run(torch);
        // The pattern is anchored at the start, so the light, the sign shown again as 63:0 and its
        // four lines resent must come first; at the end, leaving x 3 must show the bedrock there
        // as 7:0.
        assertTrue(out.matches("(?s)Steve sees 0 62 0 as 89:0\nSteve sees 0 62 0 as 63:0\nsign 0 62 0: Hi\\|you\\|\\|\n.*"
                + "Steve sees 3 0 0 as 89:0\n.*Steve sees 3 0 0 as 7:0\nSteve sees 6 0 0 as 89:0\n"));
        // With a plug-in named mod-IC2 listed, no block change may be sent.
        assertFalse(run(torch, "mod-IC2").contains("sees"));
    }

    @Test
    public void wornItemsLightWithTheirBlockAndAPumpkinMayGiveCookies() throws Exception {
        // Empty input just writes the default config.
        run("");
        set("Redstone_Use", true);
        set("Trick-or-Treat Mode", true);
        set("Chance of Cookie", 1);
        set("Number of Cookies", 1);
        String out = run("join A op\nhelmet A 314\nmove A 0.5 64 0.5\njoin B op\nboots B 317\nmove B 0.5 64 0.5\n"
                + "join C op\nboots C 76\nmove C 0.5 64 0.5\njoin D op\nhelmet D 86\nmove D 0.5 64 0.5\n");
        // Server prints the give D 357 1 as D gets 1 of 357; boots of REDSTONE_TORCH_ON and a
        // PUMPKIN helmet both show REDSTONE_LAMP_ON, 124.
        assertTrue(out.matches("(?s).*A sees 0 0 0 as 89:0\nB sees 0 0 0 as 89:0\nC sees 0 0 0 as 124:0\n"
                + "D gets 1 of 357\nD <- .*Cookies!\nD sees 0 0 0 as 124:0\n"));
        set("Chance of Cookie", 0);
        assertFalse(run("join D op\nhelmet D 86\nmove D 0.5 64 0.5\n").contains("gets"));
    }

    @Test
    public void exampleDevsJoinIsBroadcastAndQuitPutsTheBlockBack() throws Exception {
        String out = run("block 0 63 0 1\nblock 5 63 0 89\njoin Steve op\njoin ExampleDev\nhand Steve 50\nmove Steve 0.5 64 0.5\n"
                + "hand Steve 0\nmove Steve 5.5 64 0.5\nquit Steve\n");
        // ExampleDev's join is broadcast to every player, and the output must end with block 0 63
        // 0 set back to 1.
        assertTrue(out.matches("(?s).*Steve <- .*ExampleDev made RWtorchLight.*block 0 63 0 set to 1\n"));
    }
}
