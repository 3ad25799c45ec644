/*
 * Handles the private-message command under six names: after a permission check it builds two
 * lines from configured templates, one for the sender naming the recipient and one for the
 * recipient naming the sender, then delivers them to the console or an online player. On delivery
 * it records sender name to recipient name in NukeChat.privateMessageData, which the reply command
 * reads to find the last target. The console has no player data, so it gets the fixed name Console
 * and its world, prefix and suffix placeholders are blanked.
 */
package net.solravel.commands;

import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Allows a player to send a private message to another online player or the console
 */
public class PrivateMessage extends NC implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if 	(cmd.getName().equalsIgnoreCase("message") || 
				cmd.getName().equalsIgnoreCase("msg") ||
				cmd.getName().equalsIgnoreCase("tell") || 
				cmd.getName().equalsIgnoreCase("privatemessage") ||
				cmd.getName().equalsIgnoreCase("pm") ||
				cmd.getName().equalsIgnoreCase("whisper")) 
		{
			// If the sender has the nukechat.commands.message permission
			if(sender.hasPermission("nukechat.commands.message.send") || sender.hasPermission("nukechat.commands.message") ) {
				// A target name plus at least one word of message are required.
				if (args.length == 0 || args.length == 1) {
					sender.sendMessage(NukeChat.label + ChatColor.RED +"Usage: /msg playername message");
				} else {
					String senderMessage = NukeChat.private_message_send_sender_format;
					String recieverMessage = NukeChat.private_message_send_reciever_format;
					// This name is the key stored for reply lookups, so console senders are keyed
					// as Console.
					String senderName = "";
					String recieverName = "";

					// Set the sender's name
					if (sender instanceof Player) {
						Player player = (Player) sender;
						senderName = player.getName();
						// The recipient's line is filled with the sender's own details.
						recieverMessage = NC.setPlayerName(player, recieverMessage);
						recieverMessage = NC.setColors(recieverMessage);
					} else {
						senderName = "Console";
						recieverMessage = recieverMessage.replace("%PLAYERNAME%", "&6Console");

						// These patterns contain no regex metacharacters, so replaceAll acts as a
						// literal replace here.
						recieverMessage = recieverMessage.replaceAll("%WORLD%", "");
						recieverMessage = recieverMessage.replaceAll("%PREFIX%", "");
						recieverMessage = recieverMessage.replaceAll("%SUFFIX%", "");

						recieverMessage = NC.setColors(recieverMessage);
					}

					// Get message
					String message = "";
					// Joins from index 1 to skip the target, and each word keeps a trailing space,
					// so "hi there" becomes "hi there ".
					for (int i = 1; i < args.length; i++) {
						message += args[i] + " ";
					}
					// Colour codes in the typed text are translated only with a colour permission.
					if(sender.hasPermission("nukechat.commands.message.send.color") || sender.hasPermission("nukechat.commands.message.color")) {
						message = NC.setColors(message);
					}

					senderMessage = senderMessage.replace("%MESSAGE%", message);
					recieverMessage = recieverMessage.replace("%MESSAGE%", message);

					// If the reciever is the console
					if (args[0].equalsIgnoreCase("console")) {
						// Any casing of console routes here, and this is checked before any player
						// lookup.
						recieverName = "Console";
						senderMessage = senderMessage.replace("%PLAYERNAME%", "&6Console");
						senderMessage = senderMessage.replaceAll("%WORLD%", "");
						senderMessage = senderMessage.replaceAll("%PREFIX%", "");
						senderMessage = senderMessage.replaceAll("%SUFFIX%", "");
						senderMessage = NC.setColors(senderMessage);

						// Save data so that /reply works
						NukeChat.privateMessageData.put(senderName, recieverName);

						// Set message aswell
						senderMessage = senderMessage.replace("%MESSAGE%", message);
						recieverMessage = recieverMessage.replace("%MESSAGE%", message);

						// Send the messages
						sender.sendMessage(senderMessage);
						Bukkit.getConsoleSender().sendMessage(recieverMessage);
						return true;
					}

					// Gets the player
					OfflinePlayer offOrOnlinePlayer = Bukkit.getOfflinePlayer(args[0]);

					// Checks if the player is online
					if (offOrOnlinePlayer.isOnline()) {
						Player reciever = offOrOnlinePlayer.getPlayer();
						recieverName = reciever.getName();
						// The sender's line is filled with the recipient's details.
						senderMessage = NC.setPlayerName(reciever, senderMessage);
						senderMessage = NC.setColors(senderMessage);

						// Save data so that /reply works
						NukeChat.privateMessageData.put(senderName, recieverName);

						// Set message aswell
						senderMessage = senderMessage.replace("%MESSAGE%", message);
						recieverMessage = recieverMessage.replace("%MESSAGE%", message);

						// Send the messages
						sender.sendMessage(senderMessage);
						reciever.sendMessage(recieverMessage);
					} else {
						// Tell the sender the player isnt online
						sender.sendMessage(NukeChat.label + ChatColor.RED + "Player " + args[0] +" isnt online!");
					}
				}	
			}else {
				sender.sendMessage(NukeChat.label + NukeChat.noPermission);
			}
		}
		// Returns true on every path, including wrong command names, so Bukkit never prints the
		// command's usage text.
		return true;
	}
}
