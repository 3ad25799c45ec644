package net.solravel.commands;

import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Allows you to /say, /broadcast and /me
 */
public class SayBroadcastMe extends NC implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Three commands share this executor, chosen by command name.
		if (cmd.getName().equalsIgnoreCase("say")) {
			if (sender.hasPermission("nukechat.commands.say")) {
				if (args.length != 0) {

					String message = NukeChat.say_format;
					// Only the format's own color codes are translated here. The typed text is
					// translated in the permission-gated step below.
					message = NC.setColors(message);

					String messages = "";
					// Every argument is joined with a trailing space, e.g. "/say hello all" gives
					// "hello all ".
					for(int i = 0; i<args.length; i++){
						messages = messages + args[i] + " ";
					}

					message = message.replace("%MESSAGE%", messages);

					// Checks if the player has permission to use colors
					if(sender.hasPermission("nukechat.commands.say.color")){
						message = NC.setColors(message);
					}

					// Sent to every online player.
					Bukkit.broadcastMessage(message);
				}else {
					// Tells user theres a bad syntax
					sender.sendMessage(NukeChat.label + ChatColor.RED + "Usage: /say message");
				}	
			}else {
				// Tells the user they dont have permission to use this command
				sender.sendMessage(NukeChat.label + NukeChat.noPermission);
			}
		}else if (cmd.getName().equalsIgnoreCase("broadcast") || cmd.getName().equalsIgnoreCase("bcast") || cmd.getName().equalsIgnoreCase("bc") ){
			if (sender.hasPermission("nukechat.commands.broadcast")) {
				if (args.length != 0) {

					String message = NukeChat.broadcast_format;
					// As with /say, only the format's colors are translated before the text is
					// inserted.
					message = NC.setColors(message);

					String messages = "";
					for(int i = 0; i<args.length; i++){
						messages = messages + args[i] + " ";
					}

					message = message.replace("%MESSAGE%", messages);

					// Checks if the player has permission to use colors
					if(sender.hasPermission("nukechat.commands.broadcast.color")){
						message = NC.setColors(message);
					}

					Bukkit.broadcastMessage(message);
				}else {
					// Tells user theres a bad syntax
					sender.sendMessage(NukeChat.label + ChatColor.RED + "Usage: /broadcast message");
				}	
			}else {
				// Tells the user they dont have permission to broadcast
				sender.sendMessage(NukeChat.label + NukeChat.noPermission);
			}
		}else if (cmd.getName().equalsIgnoreCase("me")){
			if (sender.hasPermission("nukechat.commands.me")) {
				if (args.length != 0) {

					String message = NukeChat.me_emote_format;

					// A player sender fills the name placeholders from their own data.
					if(sender instanceof Player){
						Player player = (Player) sender;
						message = NC.setPlayerName(player, message);
					}else {
						// Only the first placeholder found is replaced. If the format holds
						// %PLAYERNAME%, %PLAYERDISPLAYNAME% is left as it is.
						if (message.contains("%PLAYERNAME%")) {
							message = message.replace("%PLAYERNAME%", "&6Console");
						} else if (message.contains("%PLAYERDISPLAYNAME%")) {
							message = message.replace("%PLAYERDISPLAYNAME%", "&6Console");
						}
					}

					// Format colors, including the gold console name, are translated before the
					// typed text goes in.
					message = NC.setColors(message);

					String messages = "";
					for(int i = 0; i<args.length; i++){
						messages = messages + args[i] + " ";
					}

					message = message.replace("%MESSAGE%", messages);

					// Checks if the player has permission to use colors
					if(sender.hasPermission("nukechat.commands.me.color")){
						// For permitted senders the whole line is translated again, which includes
						// the typed text.
						message = NC.setColors(message);
					}

					Bukkit.broadcastMessage(message);
				}else {
					// Tells user theres a bad syntax
					sender.sendMessage(NukeChat.label + ChatColor.RED + "Usage: /me message");
				}	
			}else {
				// Tells the user they dont have permission to use this command
				sender.sendMessage(NukeChat.label + NukeChat.noPermission);
			}
		}
		return false;
	}
}
