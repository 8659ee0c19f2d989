// Stand-in for a Minecraft server, not part of the plug-in: loads the plug-in through its plugin.yml and
// runs it from a console that reads lines from standard input (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.LongConsumer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /** The directory the server was started from; plug-in data goes under its plugins/. */
    public final File directory;
    public final Map<String, Object> description;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    /**
     * Keyed by exact name, so player lookups are case-sensitive here, unlike Bukkit, whose
     * getPlayerExact ignores case.
     */
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final CommandSender console = System.out::println;
    public final JavaPlugin plugin;
    private final PluginManager pluginManager = new PluginManager();
    private final List<LongConsumer> timers = new ArrayList<>();
    private long currentTick;

    /** Reads plugin.yml, creates the plug-in's main class and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File directory) throws ReflectiveOperationException {
        this.directory = directory;
        Bukkit.server = this;
        description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        // Only each command's name and usage are read, so aliases declared in plugin.yml are not
        // commands here, unlike Bukkit, which registers them too.
        declared.forEach((name, command) -> commands.put(name,
                new PluginCommand(name, command == null ? null : (String) command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void schedule(Runnable task, long delay, long period) {
        long first = currentTick + delay;
        // Timers stay in the list for good and none can be cancelled, unlike Bukkit, whose
        // scheduled tasks can be.
        timers.add(tick -> {
            if (tick >= first && (tick - first) % period == 0) {
                task.run();
            }
        });
    }

    /** Runs that many ticks of the scheduled tasks. */
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end; currentTick++) {
            for (LongConsumer timer : timers) {
                timer.accept(currentTick);
            }
        }
    }

    public Player join(String name, String... permissions) throws ReflectiveOperationException {
        Player player = new Player(name, Set.of(permissions));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Runs a command line, such as "heal Bob", for the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split("\\s+");
            Player player = words.length > 1 ? server.players.get(words[1]) : null;
            try {
                if (player == null && words[0].matches("damage|hunger|as")) {
                    System.out.println("No player named " + words[1] + " is online");
                    continue;
                }
                switch (words[0]) {
                    case "" -> { }
                    case "join" -> server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
                    case "damage" -> player.setHealth(player.getHealth() - Double.parseDouble(words[2]));
                    case "hunger" -> player.setFoodLevel(player.getFoodLevel() - Integer.parseInt(words[2]));
                    case "as" -> server.dispatch(player, String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                    case "wait" -> server.tick(20 * Long.parseLong(words[1]));
                    default -> server.dispatch(server.console, line);
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot run \"" + line.trim() + "\": " + e);
            }
        }
        server.stop();
    }
}
