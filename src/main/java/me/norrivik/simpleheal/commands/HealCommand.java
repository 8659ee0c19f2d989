package me.norrivik.simpleheal.commands;

import java.util.UUID;

import me.norrivik.simpleheal.SimpleHeal;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /heal for yourself, with a cooldown, and /heal <name> for another player, with no
 * cooldown.
 */
public class HealCommand implements CommandExecutor {

    SimpleHeal plugin;

    public HealCommand(SimpleHeal plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //Makes sure the sender is a player
        if (!(sender instanceof Player)) {
            //If not a player, logs this to console from the config
            System.out.println(plugin.cc(plugin.getConfig().getString("SenderIsConsole")));
        } else {
            // Since the sender is a player, this turns it into a player.
            Player player = (Player) sender;
            //Gets the player's UUID as a key for the cooldown
            UUID uuid = player.getUniqueId();

            // With no arguments the sender heals themselves. Any arguments switch to healing the
            // player named in args[0].
            if (args.length == 0) { // If length is 0, that means no heal other (only work when players are online)
                if (plugin.checkPermission(player, "heal")) { // Checks permission of player for /heal
                    // When health is already at the player's maximum, no cooldown is started.
                    if (player.getHealth() == player.getMaxHealth()) { // Checks if the player is full health
                        player.sendMessage(plugin.cc(plugin.getConfig().getString("NoNeedHealing")));

                    } else if (!plugin.cdheal.containsKey(uuid)) { // Checks if the player's UUID is NOT contained by cdheal
                        player.setHealth(player.getMaxHealth());
                        player.sendMessage(plugin.cc(plugin.getConfig().getString("Heal")));
                        plugin.cdheal.put(uuid, plugin.getDefaultCooldown()); // Puts the player inside the cd with the uuid with the default cooldown (in seconds)

                    } else { // The fallback that'll trigger if all three return false
                        //The way we do it is to replace the substring with another, this way, we can get the current cooldown
                        //eg. The line "You're on cooldown! You've left 6s"
                        String cooldownWait = plugin.getConfig().getString("CooldownWait");
                        // Fills in the seconds left, e.g. "Wait {left}s" with 6 left gives "Wait
                        // 6s".
                        String waitMessage = cooldownWait.replace("{left}", plugin.cdheal.get(uuid).toString());
                        player.sendMessage(plugin.cc(waitMessage));

                    }
                } else {
                    player.sendMessage(plugin.cc(plugin.getConfig().getString("NoPermission")));
                }
            } else { // Length is bigger than 0, heal_others
                if (plugin.checkPermission(player, "heal_others")) { // Checks permission of player for /heal_others
                    // Needs an exact online name and returns null otherwise. instanceof is false
                    // for null, so the else branch covers offline names.
                    Player target = Bukkit.getPlayerExact(args[0]); //Grabs the player NAME

                    // Healing another player neither checks nor sets any cooldown.
                    if (target instanceof Player) {
                        //If player is online, trigger this
                        target.setHealth(target.getMaxHealth());
                        //Again the replacer to replace player string with the target string
                        String healBy = plugin.getConfig().getString("HealBy");
                        String healOther = plugin.getConfig().getString("HealOther");

                        // "HealBy" names the sender and goes to the target. "HealOther" names the
                        // target and goes to the sender.
                        String healByMessage = healBy.replace("{player}", player.getDisplayName());
                        String healOtherMessage = healOther.replace("{player}", target.getDisplayName());

                        target.sendMessage(plugin.cc(healByMessage));
                        player.sendMessage(plugin.cc(healOtherMessage));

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
