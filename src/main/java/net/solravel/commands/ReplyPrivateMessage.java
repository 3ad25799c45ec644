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
 * Allows a player to reply to the last person they sent a private message to
 */
public class ReplyPrivateMessage extends NC implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// One executor serves all three reply aliases.
		if (cmd.getName().equalsIgnoreCase("reply")|| cmd.getName().equalsIgnoreCase("r") || cmd.getName().equalsIgnoreCase("tellback")) {
			// If the sender has the nukechat.commands.message permission
			if(sender.hasPermission("nukechat.commands.message.reply") || sender.hasPermission("nukechat.commands.message")){
				// Unlike /msg, every argument is message text because the target comes from saved
				// data.
				if (args.length != 0) {
					String senderMessage = NukeChat.private_message_reply_sender_format;
					String recieverMessage = NukeChat.private_message_reply_reciever_format;

					// Gets message
					String message = "";
					// For example, "/r see you" gives "see you ".
					for(int i = 0; i<args.length; i++){
						message +=args[i] + " ";
					}
					String senderName = "";
					String recieverName = "";

					// Sender information 
					if (sender instanceof Player) {
						Player player = (Player) sender;
						senderName = player.getName();
						// The receiver's format carries the replying sender's name.
						recieverMessage = NC.setPlayerName(player, recieverMessage);
						recieverMessage = NC.setColors(recieverMessage);
					} else {
						senderName = "Console";
						recieverMessage = recieverMessage.replace("%PLAYERNAME%", "&6Console");

						recieverMessage = recieverMessage.replaceAll("%WORLD%", "");
						recieverMessage = recieverMessage.replaceAll("%PREFIX%", "");
						recieverMessage = recieverMessage.replaceAll("%SUFFIX%", "");

						recieverMessage = NC.setColors(recieverMessage);
					}

					if(sender.hasPermission("nukechat.commands.message.reply.color") || sender.hasPermission("nukechat.commands.message.color")){
						message = NC.setColors(message);
					}

					// Get saved last private reciever
					recieverName = NukeChat.privateMessageData.get(senderName);
					System.out.println(recieverName);

					// Nobody to reply to yet
					if (recieverName == null) {
						sender.sendMessage(NukeChat.label + ChatColor.RED + "You have nobody to reply to!");
						return true;
					}

					// If the reciever is console
					// Send message to console
					if (recieverName.equalsIgnoreCase("console")) {
						senderMessage = senderMessage.replace("%PLAYERNAME%", "&6Console");
						senderMessage = NC.setColors(senderMessage);

						// Set message
						senderMessage = senderMessage.replace("%MESSAGE%", message);
						recieverMessage = recieverMessage.replace("%MESSAGE%", message);

						// Send message
						sender.sendMessage(senderMessage);
						Bukkit.getConsoleSender().sendMessage(recieverMessage);
						return true;
					}

					// If its a player 
					OfflinePlayer offOrOnlinePlayer = Bukkit.getOfflinePlayer(recieverName);
					// The target may have left since the /msg. The saved entry is kept either way.
					if (offOrOnlinePlayer.isOnline()) {
						Player reciever = offOrOnlinePlayer.getPlayer();
						senderMessage = NC.setPlayerName(reciever, senderMessage);
						senderMessage = NC.setColors(senderMessage);

						// Set message
						senderMessage = senderMessage.replace("%MESSAGE%", message);
						recieverMessage = recieverMessage.replace("%MESSAGE%", message);

						sender.sendMessage(senderMessage);
						reciever.sendMessage(recieverMessage);
					} else {
						// Tell the sender the player isnt online
						sender.sendMessage(NukeChat.label + ChatColor.RED + "Player " + recieverName + " isnt online!");
					}

				}else {
					// User didnt give a message
					sender.sendMessage(NukeChat.label + ChatColor.RED + "Usage: /r message");
				}	
			}else {
				// Tells player they dont have permission to use this command
				sender.sendMessage( NukeChat.label + NukeChat.noPermission);
			}
		}
		// Always returns true, so Bukkit never prints the command's usage text.
		return true;
	}
}
