package net.solravel.chatfilter;

import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Command Filter feature which filters commands
 * This listener listens to the event for a player sending a message as a command.
 */
public class CommandFilter extends NC implements Listener {

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		// Checks if the feature is enabled
		if (NukeChat.commandFilter) {
			Player player = event.getPlayer();
			String message = event.getMessage();

			message = NC.filterChat(player, message);

			// This code treats an empty result from filterChat as a blocked command, so the event
			// is cancelled rather than run with blank text.
			if (message.equals("")) {
				event.setCancelled(true);
			} else {
				event.setMessage(message);
			}
		}
	}
}
