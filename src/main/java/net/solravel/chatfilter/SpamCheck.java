package net.solravel.chatfilter;

import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

/**
 * Spam Filter feature, listeners if the player is spamming the chat
 */
public class SpamCheck extends NC implements Listener {

	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		// Checks if spam checks are enabled
		if (NukeChat.spam) {
			// Players with the spam permission bypass spam checks
			Player player = event.getPlayer();
			String playerName = player.getName();
			// The bypass returns before either map is touched, so exempt players are never
			// counted.
			if(player.hasPermission("nukechat.spam")){
				return;
			}
			if (NukeChat.spamData.containsKey(playerName)) {
				// A message counts only if it arrives within spam_time_per_message seconds of the
				// last recorded one, e.g. a setting of 2 gives a 2000 ms window.
				if (System.currentTimeMillis() - NukeChat.spamTimeData.get(playerName) < (NukeChat.spam_time_per_message * 1000)) {
					int value = NukeChat.spamData.get(playerName);
					System.out.println(value);
					// With a limit of 3, the first message stores 1 and two quick follow-ups raise
					// it to 3. A fourth quick message is punished, and both entries are cleared so
					// counting starts again.
					if (value == NukeChat.spam_number_of_messages_before_punishment) {
						NukeChat.spamData.remove(playerName);
						NukeChat.spamTimeData.remove(playerName);

						// Do the configured punishment for spamming
						// Means a player has go through the spam check, without speeding up their chat
						if (NukeChat.spam_punishment.equalsIgnoreCase("kick")) {
							event.setCancelled(true);
							player.kickPlayer(NukeChat.spam_kick_message);
							for(Player players : Bukkit.getOnlinePlayers()){
								if(players.hasPermission("nukechat.spam.kick.notify")){
									players.sendMessage(NukeChat.label + NC.setColors(NC.setPlayerName(player, NukeChat.spam_kick_notify_message)));
								}
							}
						}
						if (NukeChat.spam_punishment.equalsIgnoreCase("mute")) {
							event.setCancelled(true);
							player.sendMessage(NukeChat.label  + NC.setColors(NukeChat.spam_mute_message));
							// The mute relies on a command named mute. The time is passed in
							// minutes with an m suffix, e.g. 10 becomes "10m".
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mute " + playerName + " " + NukeChat.spam_mute_time_minutes+ "m");
							for(Player players : Bukkit.getOnlinePlayers()){
								if(players.hasPermission("nukechat.spam.mute.notify")){
									players.sendMessage(NukeChat.label + NC.setColors(NC.setPlayerName(player, NukeChat.spam_mute_notify_message)));
								}
							}
						}
						if (NukeChat.spam_punishment.equalsIgnoreCase("warn")) {
							event.setCancelled(true);
							player.sendMessage(NukeChat.label  + NC.setColors(NukeChat.spam_warn_message));
							for(Player players : Bukkit.getOnlinePlayers()){
								if(players.hasPermission("nukechat.spam.warn.notify")){
									players.sendMessage(NukeChat.label + NC.setColors(NC.setPlayerName(player, NukeChat.spam_warn_notify_message)));
								}
							}
						}
					} else {
						// Warn the player to slow down
						// Increase their spam check by adding it to the spam hashmap
						value++;
						NukeChat.spamData.put(playerName, value);
						// The timestamp is refreshed on each counted message, so the window runs
						// from the latest message, not the first.
						NukeChat.spamTimeData.put(playerName, System.currentTimeMillis());
						player.sendMessage(NukeChat.label + ChatColor.RED + "Please slow down the chat!");
					}
				} else {
					// They have quit spamming so just remove them from the spam check map
					NukeChat.spamData.remove(playerName);
					// This message is not counted, so the player's next message starts again at 1.
					NukeChat.spamTimeData.remove(playerName);
				}
			} else {
				// Add them to spam checks
				NukeChat.spamData.put(playerName, 1);
				NukeChat.spamTimeData.put(playerName, System.currentTimeMillis());
			}
		}
	}
}
