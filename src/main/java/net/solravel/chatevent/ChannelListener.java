package net.solravel.chatevent;

import java.io.File;
import java.util.List;

import net.solravel.DataBase;
import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Treats any command whose name is in NukeChat.command_list as a channel message. It acts only
 * when the sender has nukechat.customcommand.<name> and stands in one of the channel's allowed
 * worlds.
 */
public class ChannelListener extends NC implements Listener {
	
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		String commandMessage = event.getMessage();
		// Splitting on single spaces makes "/staff hi there" yield command "staff" and message "hi
		// there " (each word is followed by a space).
		String[] messageParts = commandMessage.split(" ");
		// Get the command name by removing the starting slash
		String commandName = messageParts[0];
		commandName = commandName.replace("/", "");
		Player player = event.getPlayer();
		String message = "";
		for (int i=1; i<messageParts.length; i++) {
			message += messageParts[i] + " ";
		}
		// Commands outside the list, or sent without the channel permission, are left uncancelled,
		// so the server handles them as usual.
		if (NukeChat.command_list.contains(commandName)) {
			if (player.hasPermission("nukechat.customcommand." + commandName)) {
				String channelColor = NukeChat.command_colors.get(commandName);
				String channelName  = NukeChat.command_names.get(commandName);
				String channelFormat= NukeChat.command_formats.get(commandName);
				List<String> channelAllowedWorlds = NukeChat.command_allowedworlds.get(commandName);
				String worldName = player.getWorld().getName();
				if (channelAllowedWorlds.contains(worldName)) {
					// Cancelled before filtering, so the command stays consumed even if the filter
					// blanks the message.
					event.setCancelled(true);
					channelFormat = setPlayerName(player, channelFormat);
					channelFormat = channelFormat.replace("%CHANNEL%", channelName);
					// Logs the raw text before filterChat runs.
					logChat(player.getName(), message);
					message = filterChat(player, message);
					if (!message.equals("")) {
						if (player.hasPermission("nukechat.chat.color")) {
							// User can use colors
							message = setColors(message);
						}
						channelFormat = setMessage(channelFormat, message);
						// Each channel keeps its member names in <pluginFolder>/<command>.txt, and
						// the shared NukeChat.data is replaced on every use.
						NukeChat.data = new DataBase(new File(NukeChat.pluginFolder + File.separator + commandName + ".txt"));
						// Check for the player
						NukeChat.data.load();
						// Sending to a channel adds the sender to its member file, so the sender
						// receives later channel messages.
						if (!NukeChat.data.contains(player.getName())) {
							// Set the player to the data file
							NukeChat.data.add(player.getName());
							NukeChat.data.save();
						}
						String sendMessage = "";
						if (NukeChat.chatcolor_data.get(channelColor) == null) {
							// Unknown color name: report it and fall back to white
							NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "Something is wrong with the color name for channel " + commandName + "!");
							sendMessage = ChatColor.WHITE + channelFormat;
						} else {
							sendMessage = NukeChat.chatcolor_data.get(channelColor) + channelFormat;
						}
						// Send the message to everyone on the data file list
						for (String onlineOrNot: NukeChat.data.getValues()) {
							//Finds played from the data file by name
							OfflinePlayer checkPlayer = Bukkit.getOfflinePlayer(onlineOrNot);
							// If a player is online, and has permissions, aka: in the channel.
							if (checkPlayer.isOnline()) {
								Player reciever = checkPlayer.getPlayer();
								// Listed members who are offline, or who no longer hold the
								// channel permission, are skipped.
								if (reciever.hasPermission("nukechat.customcommand." + commandName)) {
									// Send the message to the players.
									reciever.sendMessage(sendMessage);
								}
							}
						}
						// Send the message to the console - dont want to miss anything ;]
						NukeChat.console.sendMessage(sendMessage);
					} else {
						// Message was blocked
						event.setCancelled(true);
					}
				} else {
					// Player is in a channel that is not allowed to be used in this world
					event.setCancelled(true);
					player.sendMessage(NukeChat.label + ChatColor.RED + "The channel " + commandName + " you are in is not enabled in this world!");
				}
			}
		}
	}
	
}
