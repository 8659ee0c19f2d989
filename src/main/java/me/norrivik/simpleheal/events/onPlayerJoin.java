/*
 * On each join, sends the coloured plugin credit line only to players holding simpleheal.op.
 */
package me.norrivik.simpleheal.events;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onPlayerJoin implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // Checked once per join, so a permission granted later shows nothing until the player
        // rejoins.
        if (player.hasPermission("simpleheal.op")) {
            String message1 = "&8[&9SimpleHeal&8] &7This server is running SimpleHeal (v1.3.1) by Robin Vale.";
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message1));

        }

    }

}
