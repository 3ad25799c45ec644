/*
 * Customizes join, quit and kick broadcasts and keeps NukeChat.player_channel_data in step with
 * who is online. Each handler follows the same rule: when its feature flag and replace flag are
 * both on, permitted players get the configured text with their name and colors applied, and
 * everyone else gets an empty message. With the replace flag off, the server's default message is
 * kept. Joining records the player in the global channel, and quitting or being kicked removes
 * that entry.
 */
package net.solravel.messageevents;

import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitEvent extends NC implements Listener {

    /*
     * Custom join message.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (NukeChat.join) {
            Player player = event.getPlayer();
            if (player.hasPermission("nukechat.message.join") || player.hasPermission("nukechat.message.all")) {
                if (NukeChat.joinReplaceMessage) {
                    String message = NukeChat.joinMessage;
                    message = setPlayerName(player, message);
                    message = setColors(message);
                    event.setJoinMessage(message);
                }
            } else {
                // Players without the permission have their broadcast hidden, but only when
                // replacing is enabled.
                if (NukeChat.joinReplaceMessage) {
                    event.setJoinMessage("");
                }
            }
        }

        // Set the default channel
        NukeChat.player_channel_data.put(event.getPlayer().getName(), "global");
    }

    /*
     * Custom leave message.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        if (NukeChat.quit) {
            Player player = event.getPlayer();
            if (player.hasPermission("nukechat.message.quit") || player.hasPermission("nukechat.message.all")) {
                if (NukeChat.quitReplaceMessage) {
                    String message = NukeChat.quitMessage;
                    message = setPlayerName(player, message);
                    message = setColors(message);
                    event.setQuitMessage(message);
                }
            } else {
                if (NukeChat.quitReplaceMessage) {
                    event.setQuitMessage("");
                }
            }
        }

        // Drops the name's channel entry whether or not quit messages are enabled.
        NukeChat.player_channel_data.remove(event.getPlayer().getName());
    }

    /*
     * Custom kick message.
     */
    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        if (NukeChat.kick) {
            Player player = event.getPlayer();
            if (player.hasPermission("nukechat.message.kick") || player.hasPermission("nukechat.message.all")) {
                if (NukeChat.kickReplaceMessage) {
                    String message = NukeChat.kickMessage;
                    message = setPlayerName(player, message);
                    message = setColors(message);
                    event.setLeaveMessage(message);
                }
            } else {
                if (NukeChat.kickReplaceMessage) {
                    event.setLeaveMessage("");
                }
            }
        }

        // Clears the name's channel entry the same way the quit handler does.
        NukeChat.player_channel_data.remove(event.getPlayer().getName());
    }
}
