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

    String run(String input, String... installed) throws Exception {
        Path hosts = folder.getRoot().toPath().resolve("hosts");
        Files.writeString(hosts, "127.0.0.1 updates.example dev.bukkit.org\n");
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + hosts, "-Djavax.net.ssl.trustStore=" + folder.getRoot() + "/keys",
                "-Djavax.net.ssl.trustStorePassword=secret", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server"));
        command.addAll(List.of(installed));
        Process server = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
        server.getOutputStream().write(input.getBytes());
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes());
    }

    Path config() {
        return folder.getRoot().toPath().resolve("plugins/RWtorchLight/config.yml");
    }

    void set(String key, Object value) throws Exception {
        Files.writeString(config(), Files.readString(config()).replaceFirst("(?m)^" + key + ": .*$", key + ": " + value));
    }

    @Test
    public void enableWritesEveryDefaultOnceAndKeepsAChangedConfig() throws Exception {
        String out = run("stop\n");
        assertTrue(out.contains("[RWtorchLight] Loaded") && out.contains("[RWtorchLight] disabled."));
        List<String> config = Files.readAllLines(config());
        assertEquals(29, config.size());
        assertEquals("RWtorchLight: Version 2.0.0 made by ExampleDev", config.get(0));
        assertEquals("Check for updates: true", config.get(28));
        set("Light_Block", 20);
        assertTrue(run("join Steve op\nhand Steve 50\nmove Steve 0.5 64 0.5\n").contains("Steve sees 0 0 0 as 20:0"));
        assertTrue(Files.readString(config()).contains("Light_Block: 20"));
    }

    @Test
    public void aNewerVersionIsDownloadedAndAnnounced() throws Exception {
        File keys = new File(folder.getRoot(), "keys");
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
            byte[] body = (path.equals("/downloads/index.html") ? page : "jar at " + path).getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        site.start();
        Path jar = folder.getRoot().toPath().resolve("plugins/RWtorchLight.jar");
        try {
            page = "Other 9 0 1/Other.jar\nRWtorchLight 2 0.2 77/RWtorchLight.jar\n";
            assertTrue(run("join Steve RWtl.info\njoin Alex\n").matches("(?s).*Steve <- .*UPDATE FOR.*") );
            assertEquals("jar at /media/files/77/RWtorchLight.jar", Files.readString(jar));
            Files.delete(jar);
            page = "RWtorchLight 2 0.1 78/RWtorchLight.jar\n";
            assertFalse(run("join Steve RWtl.info\n").contains("UPDATE") || Files.exists(jar));
            set("Check for updates", false);
            page = "RWtorchLight 3 0 79/RWtorchLight.jar\n";
            assertFalse(run("join Steve RWtl.info\n").contains("UPDATE") || Files.exists(jar));
        } finally {
            site.stop(0);
        }
    }
}
