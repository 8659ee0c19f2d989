package me.norrivik.simpleheal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import me.norrivik.simpleheal.commands.FeedCommand;
import me.norrivik.simpleheal.commands.HealCommand;
import me.norrivik.simpleheal.commands.SimpleHealCommand;
import me.norrivik.simpleheal.events.onPlayerJoin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Main plugin class. It owns the cooldown maps that the heal and feed executors read and write
 * through the instance passed to them.
 */
public final class SimpleHeal extends JavaPlugin {

    //Empty hashmaps for the cooldown.
    public HashMap<UUID, Integer> cdheal = new HashMap<>();
    /**
     * Keys are player UUIDs and values are seconds left. A key's presence is what puts a player on
     * cooldown, and the timer removes it.
     */
    public HashMap<UUID, Integer> cdfeed = new HashMap<>();

    //The default cooldown for healing/feeding
    private int DEFAULTCOOLDOWN = 20;

    /**
     * Order matters here. The config must be saved before "Cooldown" is read, and the cooldown
     * must be set before the timers start.
     */
    @Override
    public void onEnable() {
        //Creates the config and copies the default values
        getConfig().options().copyDefaults();
        // Writes config.yml only if it does not exist yet, so edits made on the server are kept
        // across restarts.
        saveDefaultConfig();

        //Assign the commands to the classes.
        getCommand("simpleheal").setExecutor(new SimpleHealCommand());
        getCommand("heal").setExecutor(new HealCommand(this));
        getCommand("feed").setExecutor(new FeedCommand(this));

        //Registers the onplayerjoin event
        getServer().getPluginManager().registerEvents(new onPlayerJoin(), this);

        //Set the default cooldown and starts the runnables
        setDefaultCooldown(getConfig().getInt("Cooldown"));
        // Each call schedules another repeating task, so calling these more than once makes
        // cooldowns tick down faster.
        heal_runnablerunner();
        feed_runnablerunner();


        //Logs to console the plugin is enabled.
        System.out.println("[SimpleHeal] SimpleHeal is now enabled.");
    }

    @Override
    public void onDisable() {
        //Logs to console the plugin is disabled.
        System.out.println("[SimpleHeal] SimpleHeal is now disabled.");
    }

    // Allows to shorten the text when sending messages. I.e instead adding the translatecolourcodes statement; I can just write cc();
    public String cc(String msg) {
        // Turns '&' codes into colour codes, e.g. "&cHi" becomes red "Hi".
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    //Checks the permissions of the player
    public boolean checkPermission(Player player, String perm) {
        // Maps a short key to a permission node. Any unknown key returns false, so a typo quietly
        // denies access.
        switch (perm) {
            case "heal":
                return player.hasPermission("simpleheal.heal");
            case "heal_others":
                return player.hasPermission("simpleheal.heal.others");
            case "feed":
                return player.hasPermission("simpleheal.feed");
            case "feed_others":
                return player.hasPermission("simpleheal.feed.others");
            case "alert":
                return player.hasPermission("simpleheal.alerts");
            default:
                return false;
        }
    }

    //Sends an alert about the player to online staff.
    public void sendStaffAlert(Player player, String message) {
        // Every online player with simpleheal.alerts gets the message, including the subject
        // player if they hold it.
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (checkPermission(onlinePlayer, "alert")) {
                onlinePlayer.sendMessage(cc("&8[&cStaff Alert&8] &e" + player.getDisplayName() + " &7" + message));
            }
        }
    }

    //Returns the default cooldown
    public int getDefaultCooldown() {
        return DEFAULTCOOLDOWN;
    }

    //Sets the default cooldown to param newcooldown
    private void setDefaultCooldown(int newcooldown) {
        // The config value is stored as is, with no range check. A value of 0 still adds an entry,
        // which is removed on the next run.
        DEFAULTCOOLDOWN = newcooldown;
    }

    //Creates a repeating task that handles the heal cooldown.
    public void heal_runnablerunner() {
        /*for the cdheal:

            check if cooldown is empty
            if true then DON'T DO ANYTHING!

            initialize the key set
            for each key in keyset

            get the value of the player key

            if the value is 0
            we gonna remove that key

            otherwise subtract 1 (1 sec)
         */
        new BukkitRunnable() {

            // Runs on the main thread every 20 ticks (one second at 20 TPS), with the first run
            // right away.
            @Override
            public void run() {
                if (cdheal.isEmpty()) {
                    return;
                }
                // Entries are removed through the iterator to avoid a
                // ConcurrentModificationException. put on an existing key does not change the
                // map's structure, so it is allowed mid-loop.
                Set<UUID> keyset = cdheal.keySet();
                Iterator<UUID> iterator = keyset.iterator();
                while (iterator.hasNext()) {
                    UUID uuid = iterator.next();
                    int timeleft = cdheal.get(uuid);
                    // An entry is removed only on the run that finds it at 0. A value of 2 is seen
                    // as 2, 1, 0 and removed on the third run.
                    if (timeleft == 0) {
                        iterator.remove();
                        continue;
                    }
                    cdheal.put(uuid, timeleft - 1);
                }
            }
        }.runTaskTimer(this, 0L, 20L);
    }

    //Creates a repeating task that handles the feed cooldown.
    public void feed_runnablerunner() {
        /*for the cdfeed:

            check if cooldown is empty
            if true then DON'T DO ANYTHING!

            initialize the key set
            for each key in keyset

            get the value of the player key

            if the value is 0
            we gonna remove that key

            otherwise subtract 1 (1 sec)
         */
        new BukkitRunnable() {

            // Same countdown as the heal timer, run against cdfeed.
            @Override
            public void run() {
                if (cdfeed.isEmpty()) {
                    return;
                }
                Set<UUID> keyset = cdfeed.keySet();
                Iterator<UUID> iterator = keyset.iterator();
                while (iterator.hasNext()) {
                    UUID uuid = iterator.next();
                    int timeleft = cdfeed.get(uuid);
                    if (timeleft == 0) {
                        iterator.remove();
                        continue;
                    }
                    cdfeed.put(uuid, timeleft - 1);
                }
            }
        }.runTaskTimer(this, 0L, 20L);
    }
}
