package me.norrivik.simpleheal.commands;

import java.util.UUID;

import me.norrivik.simpleheal.SimpleHeal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /feed for yourself, with a cooldown, and /feed <name> for another player, with no
 * cooldown.
 */
public class FeedCommand implements CommandExecutor {

    SimpleHeal plugin;

    public FeedCommand(SimpleHeal plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //Makes sure the sender is a player
        if (!(sender instanceof Player)) {
            //If not a player, logs this to console from the config
            System.out.println(plugin.cc(plugin.getConfig().getString("SenderIsConsole")));
        } else {
            Player player = (Player) sender;
            UUID uuid = player.getUniqueId();
            // With no arguments the sender feeds themselves. Any arguments switch to feeding the
            // player named in args[0].
            if (args.length == 0) { // If length is 0, that means no feed other (only work when players are online)
                if (plugin.checkPermission(player, "feed")) { // Checks permission of player for /feed
                    // 20 is the full food bar. When it is already full, no cooldown is started.
                    if (player.getFoodLevel() == 20) { // Checks if the player is fully fed
                        player.sendMessage(plugin.cc(plugin.getConfig().getString("NoNeedFeed")));

                    } else if (!plugin.cdfeed.containsKey(uuid)) { // Checks if the player's UUID is NOT contained by cdfeed
                        player.setFoodLevel(20);
                        player.sendMessage(plugin.cc(plugin.getConfig().getString("Feed")));
                        plugin.cdfeed.put(uuid, plugin.getDefaultCooldown()); // Puts the player inside the cd with the uuid with the default cooldown (in seconds)

                    } else { // The fallback that'll trigger if all three return false
                        //The way we do it is to replace the substring with another, this way, we can get the current cooldown
                        //eg. The line "You're on cooldown! You've left 6s"
                        String cooldownWait = plugin.getConfig().getString("CooldownWait");
                        // Fills in the seconds left, e.g. "Wait {left}s" with 6 left gives "Wait
                        // 6s".
                        String waitMessage = cooldownWait.replace("{left}", plugin.cdfeed.get(uuid).toString());
                        player.sendMessage(plugin.cc(waitMessage));

                    }
                } else {
                    player.sendMessage(plugin.cc(plugin.getConfig().getString("NoPermission")));
                }
            } else { // Length is bigger than 0, feed_others
                if (plugin.checkPermission(player, "feed_others")) { // Checks permission of player for /feed_others
                    // Needs an exact online name and returns null otherwise. instanceof is false
                    // for null, so the else branch covers offline names.
                    Player target = Bukkit.getPlayerExact(args[0]); //Grabs the player NAME

                    // Feeding another player neither checks nor sets any cooldown.
                    if (target instanceof Player) {
                        //If player is online, trigger this
                        target.setFoodLevel(20);
                        //Again the replacer to replace player string with the target string
                        String feedBy = plugin.getConfig().getString("FeedBy");
                        String feedOther = plugin.getConfig().getString("FeedOther");

                        // "FeedBy" names the sender and goes to the target. "FeedOther" names the
                        // target and goes to the sender.
                        String feedByMessage = feedBy.replace("{player}", player.getDisplayName());
                        String feedOtherMessage = feedOther.replace("{player}", target.getDisplayName());

                        target.sendMessage(plugin.cc(feedByMessage));
                        player.sendMessage(plugin.cc(feedOtherMessage));

                    } else {
                        //If not online, then it will run this
                        player.sendMessage(plugin.cc(plugin.getConfig().getString("NoPlayerFound")));

                    }
                } else {
                    player.sendMessage(plugin.cc(plugin.getConfig().getString("NoPermissionOther")));
                }
            }
        }
        return true;
    }

}
