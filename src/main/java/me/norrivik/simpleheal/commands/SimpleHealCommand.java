/*
 * Answers a command with a fixed plugin credit line, as coloured chat for a player or plain
 * console output for any other sender.
 */
package me.norrivik.simpleheal.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SimpleHealCommand implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            String message1 = "&8[&9SimpleHeal&8] &cThis server is running SimpleHeal (v1.3.1) by Robin Vale.";
            // Translating '&' codes turns the prefix into coloured chat; the console line has no
            // codes.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message1));

        } else {
            System.out.println("[SimpleHeal] This server is running SimpleHeal (v1.3.1) by Robin Vale.");

        }
        return true;
    }
}
