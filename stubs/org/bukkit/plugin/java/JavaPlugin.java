// Stand-in for the Bukkit API, not part of the plug-in: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    /**
     * This is read from Bukkit at construction; Bukkit's JavaPlugin refuses construction outside
     * its plug-in class loader.
     */
    private final Server server = Bukkit.getServer();
    private final File configFile = new File(server.directory, "plugins/" + server.description.get("name") + "/config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return server.commands.get(name);
    }

    /** config.yml of the data folder plugins/<name>/, read on first use, with the bundled config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (InputStream bundled = getResource(); InputStream saved = configFile.exists() ? new FileInputStream(configFile) : null) {
                config = new FileConfiguration(load(saved), load(bundled));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** Copies the bundled config.yml to the data folder, only when none is there. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            try (InputStream bundled = getResource()) {
                Files.copy(bundled, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private InputStream getResource() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }

    private static Map<String, Object> load(InputStream in) {
        Map<String, Object> map = in == null ? null : new Yaml().load(in);
        return map == null ? new HashMap<>() : map;
    }
}
