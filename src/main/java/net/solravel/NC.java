/*
 * Static helpers for a chat plugin. They log chat lines to a SQL table or a text file, fill
 * placeholders in configured format strings, and screen messages for blacklisted words, heavy use
 * of capitals or symbols, and IP or domain patterns. filterChat runs its three checks in a fixed
 * order: swear, caps, then advertisement. A check that empties the message makes every later check
 * skip it. All settings and shared objects are read from static fields on NukeChat, and the SQL
 * logging modes need NukeChat.c to already hold an open connection.
 */
package net.solravel;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class NC {

	/**
	 * Does nothing unless chatlogs is on. It picks the storage by a case-insensitive match on
	 * chatlogs_database; "mysql" and "sqlite" run the same insert, and any other value except
	 * "flatfile" only prints an error to the console.
	 */
	public static void logChat(String playername, String message) {
		if (NukeChat.chatlogs) {
			if (NukeChat.chatlogs_database.equalsIgnoreCase("mysql")) {
				Calendar cal = Calendar.getInstance();
				// Two-digit month, day and year, then a 24-hour clock time.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy - HH:mm:ss");
				String time = sdf.format(cal.getTime());
				PreparedStatement statement = null;
				try {
					// Player name and message go in as bound parameters, so quotes or semicolons
					// in chat text stay part of the stored value.
					statement = NukeChat.c.prepareStatement("INSERT INTO nukechat_chatlog (date, playername, message) VALUES (?, ?, ?);");
				} catch (SQLException e) {
					NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Something is wrong when trying to create statement with MySQL! Error log:");
					e.printStackTrace();
					// Returning here matters because statement is still null, and the close in the
					// finally block below would otherwise throw.
					return;
				}
				try {
					statement.setString(1, time);
					statement.setString(2, playername);
					statement.setString(3, message);
					statement.executeUpdate();
				} catch (SQLException e) {
					NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Something is wrong when trying to insert data! Error log:");
					e.printStackTrace();
				} finally {
					// Closing in finally releases the statement even when the insert fails.
					try {
						statement.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (NukeChat.chatlogs_database.equalsIgnoreCase("sqlite")) {
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy - HH:mm:ss");
				String time = sdf.format(cal.getTime());
				PreparedStatement statement = null;
				try {
					statement = NukeChat.c.prepareStatement("INSERT INTO nukechat_chatlog (date, playername, message) VALUES (?, ?, ?);");
				} catch (SQLException e) {
					NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Something is wrong when trying to create statement with MySQL! Error log:");
					e.printStackTrace();
					return;
				}
				try {
					statement.setString(1, time);
					statement.setString(2, playername);
					statement.setString(3, message);
					statement.executeUpdate();
				} catch (SQLException e) {
					NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Something is wrong when trying to insert data! Error log:");
					e.printStackTrace();
				} finally {
					try {
						statement.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} else if (NukeChat.chatlogs_database.equalsIgnoreCase("flatfile")) {
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy - HH:mm:ss");
				String time = sdf.format(cal.getTime());
				// Produces one line such as "Date: <time> = Steve: hello".
				String logString = "Date: "+time+" = "+playername+": "+message;
		  		try {
		  			NukeChat.log.add(logString);
		  			// Saving after every add writes each chat line out immediately rather than
		  			// batching them.
		  			NukeChat.log.save();
		  		} catch (Exception e) {
					NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Error trying to save data to text file! Error log:");
					e.printStackTrace();
		  		}
			} else {
				NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Wrong database type seleted! Please fix it!");
			}
		}
	}
	
	/**
	 * Turns '&' codes into Minecraft colour codes, so "&cHi" shows as red "Hi".
	 */
	public static String setColors(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}
	
	/**
	 * Runs in one of two modes. With chat_format on and display_player_name off, it fills world,
	 * name, prefix and suffix and then applies colours. With display_player_name on, it inserts
	 * only the display name and blanks the other three placeholders. In any other case the text
	 * comes back unchanged.
	 */
	public static String setPlayerName(Player player, String message) {
		if (NukeChat.chat_format && !NukeChat.display_player_name) {
			String playerName = player.getName();
			if (NukeChat.nickname_data.containsKey(playerName)) {
				// A stored nickname replaces the account name and gets the special prefix put in
				// front of it.
				playerName = NukeChat.nickname_special_prefix + NukeChat.nickname_data.get(playerName);
			}
			String worldName = player.getWorld().getName();
			if (NukeChat.custom_world_names.containsKey(worldName)) {
				worldName = NukeChat.custom_world_names.get(worldName);
			}
			String playerPrefix = NukeChat.chat.getPlayerPrefix(player);
			String playerSuffix = NukeChat.chat.getPlayerSuffix(player);
			message = message.replace("%WORLD%", worldName);
			message = message.replace("%PLAYERNAME%", playerName);
			message = message.replace("%PREFIX%", playerPrefix);
			message = message.replace("%SUFFIX%", playerSuffix);
			// Colours are applied after substitution, so '&' codes inside nicknames, world
			// aliases, prefixes and suffixes are translated too.
			message = setColors(message);
		} else if (NukeChat.display_player_name) {
			message = message.replace("%PLAYERNAME%", player.getDisplayName());
			message = message.replaceAll("%WORLD%", "");
			message = message.replaceAll("%PREFIX%", "");
			message = message.replaceAll("%SUFFIX%", "");
		}
		return message;
	}
	
	public static String setMessage(String message, String playerMessage) {
		if (message.contains("%MESSAGE%")) {
			message = message.replace("%MESSAGE%", playerMessage);
		}
		return message;
	}
	
	/**
	 * Splits only on single spaces and compares whole words ignoring case, so "Darn" matches a
	 * blacklisted "darn" but "darn!" does not.
	 */
	public static boolean checkForSwear(String message) {
		String[] words = message.split(" ");
		for (String word : words) {
			for (String swearWord : NukeChat.swear_blacklist) {
				if (word.equalsIgnoreCase(swearWord)) return true;
			}
		}
		return false;
	}
	
	public static boolean checkForAdvertisement(String message) {
		if (matchIp(message) || matchDomain(message)) return true;
		return false;
	}
	
	public static boolean matchIp(String message) {
        final String IPADDRESS_PATTERN = "\\b\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\b";
        Pattern pattern = Pattern.compile(IPADDRESS_PATTERN);
		Matcher matcher = pattern.matcher(message);
		return matcher.find();
	}
	
	public static boolean matchDomain(String message) {
        // The leading and trailing \w each need one extra word character. In "example.com", 'e'
        // takes the first \w, "xample." is the label, "co" fills the letter group, and 'm' takes
        // the last \w.
        final String DOMAIN_PATTERN = "\\w([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,4}\\w";
        Pattern pattern = Pattern.compile(DOMAIN_PATTERN);
		Matcher matcher = pattern.matcher(message);
		return matcher.find();
	}
	
	/**
	 * Each blacklisted word is replaced in the exact spelling the player typed, and only where it
	 * stands alone between spaces or at either end. Pattern.quote keeps regex characters in the
	 * word literal.
	 */
	public static String fixSwearWordOne(String message) {
		String[] words = message.split(" ");
		for (String word : words) {
			for (String swearWord : NukeChat.swear_blacklist) {
				if (word.equalsIgnoreCase(swearWord)) message = message.replaceAll("(?<=^| )" + Pattern.quote(word) + "(?= |$)", NukeChat.swear_replacewordone_replacer);
			}
		}
		return message;
	}
	
	public static String fixSwearWordTwo(String message) {
		String[] words = message.split(" ");
		for (String word : words) {
			for (String swearWord : NukeChat.swear_blacklist) {
				if (word.equalsIgnoreCase(swearWord)) {
					// Builds a mask as long as the word, so "darn" with symbol "*" becomes "****".
					String newWord = "";
					for (int i = 1; i <= word.length(); i++) {
						newWord += NukeChat.swear_replacewordtwo_symbol;
					}
					message = message.replaceAll("(?<=^| )" + Pattern.quote(word) + "(?= |$)", newWord);
				}
			}
		}
		return message;
	}
	
	/**
	 * Percentages are taken over the message with spaces removed. For "HELLO!!" that is 7
	 * characters: 5 capitals give about 71.4% and 2 symbols about 28.6%, each compared against its
	 * own limit.
	 */
	public static boolean checkForCapsSymbols(String message) {
		int capsCount = 0, symbolCount = 0;
		for (int i = 0; i < message.length(); i++) {
			char c = message.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				capsCount++;
			}
			// counts punctuation and digits between '!' and '@'
			if (c >= '!' && c <= '@') {
				symbolCount++;
			}
		}
		String tempMessage = message.replaceAll(" ", "");
		// A message of only spaces gives 0/0, which is NaN. NaN fails both strict comparisons
		// below, so such a message is never flagged.
		double capsPercent = ((double) capsCount / tempMessage.length()) * 100;
		double symbolPercent = ((double) symbolCount / tempMessage.length()) * 100;
		if (capsPercent > NukeChat.caps_usage_limit) {
			return true;
		} else if (symbolPercent > NukeChat.symbol_usage_limit) {
			return true;
		}
		return false;
	}
	
	/**
	 * Replaces every dot with a space, so "a.b" becomes "a b".
	 */
	public static String removePeriods(String message) {
		if (message.contains(".")) {
			message = message.replace(".", " ");
		}
		return message;
	}
	
	/**
	 * Returns the possibly changed message. An empty string means a check punished the player and
	 * dropped the text.
	 */
	public static String filterChat(Player player, String message) {
		if (NukeChat.swear) {
			// The permission nukechat.swear lets a player skip this check entirely.
			if (!message.equals("") && checkForSwear(message) && !player.hasPermission("nukechat.swear")) {
				if (NukeChat.swear_punishment.equalsIgnoreCase("kick")) {
					player.kickPlayer(NukeChat.label + setColors(NukeChat.swear_kick_message));
					// Emptying the message makes the caps and advertisement checks below skip it.
					message = "";
					for (Player players : Bukkit.getOnlinePlayers()) {
						if (players.hasPermission("nukechat.swear.kick.notify")) {
							// The notify template's placeholders are filled with the offending
							// player's name, world and prefix.
							players.sendMessage(NukeChat.label + setColors(setPlayerName(player, NukeChat.swear_kick_notify_message)));
						}
					}
				} else if (NukeChat.swear_punishment.equalsIgnoreCase("warn")) {
					player.sendMessage(NukeChat.label + setColors(NukeChat.swear_warn_message));
					message = "";
					for (Player players : Bukkit.getOnlinePlayers()) {
						if (players.hasPermission("nukechat.swear.warn.notify")) {
							players.sendMessage(NukeChat.label + setColors(setPlayerName(player, NukeChat.swear_warn_notify_message)));
						}
					}
				} else if (NukeChat.swear_punishment.equalsIgnoreCase("replacewordone")) {
					// Both replace modes keep the message, so the caps and advertisement checks
					// still run on the cleaned text.
					message = fixSwearWordOne(message);
				} else if (NukeChat.swear_punishment.equalsIgnoreCase("replacewordtwo")) {
					message = fixSwearWordTwo(message);
				}
			}
		}
		if (NukeChat.caps) {
			// An empty message is rejected first, so the percentage check never divides by zero
			// for it.
			if (!message.equals("") && !player.hasPermission("nukechat.caps") && checkForCapsSymbols(message)) {
				if (NukeChat.caps_punishment.equalsIgnoreCase("kick")) {
					player.kickPlayer(NukeChat.label + setColors(NukeChat.caps_kick_message));
					message = "";
					for (Player players : Bukkit.getOnlinePlayers()) {
						if (players.hasPermission("nukechat.caps.kick.notify")) {
							players.sendMessage(NukeChat.label + setColors(setPlayerName(player, NukeChat.caps_kick_notify_message)));
						}
					}
				} else if (NukeChat.caps_punishment.equalsIgnoreCase("warn")) {
					player.sendMessage(setColors(NukeChat.caps_warn_message));
					message = "";
					for (Player players : Bukkit.getOnlinePlayers()) {
						if (players.hasPermission("nukechat.caps.warn.notify")) {
							players.sendMessage(NukeChat.label + setColors(setPlayerName(player, NukeChat.caps_warn_notify_message)));
						}
					}
				} else if (NukeChat.caps_punishment.equalsIgnoreCase("reduce-message")) {
					// Lowercases the whole message instead of dropping it. Staff are chosen by the
					// caps warn notify permission.
					message = message.toLowerCase();
					for (Player players : Bukkit.getOnlinePlayers()) {
						if (players.hasPermission("nukechat.caps.warn.notify")) {
							players.sendMessage(setPlayerName(player, NukeChat.caps_reduce_message_notify_message));
						}
					}
				}
			}
		}
		if (NukeChat.advertisement) {
			if (!message.equals("") && !player.hasPermission("nukechat.advertisement")) {
				String playerName = player.getName();
				if (checkForAdvertisement(message)) {
					if (NukeChat.advertisement_punishment.equalsIgnoreCase("ban")) {
						// The ban goes through the console as a command, with the plugin label and
						// the coloured ban message as the reason.
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ban " + playerName + " " + NukeChat.label + setColors(NukeChat.advertisement_ban_message));
						for (Player players : Bukkit.getOnlinePlayers()) {
							if (players.hasPermission("nukechat.advertisement.ban.notify")) {
								// setMessage runs before setPlayerName, and the message is cleared
								// only afterwards, so %MESSAGE% in the notice shows the text that
								// was flagged.
								players.sendMessage(NukeChat.label + setColors(setPlayerName(player, setMessage(NukeChat.advertisement_ban_notify_message, message))));
							}
						}
						message = "";
					} else if (NukeChat.advertisement_punishment.equalsIgnoreCase("kick")) {
						player.kickPlayer(NukeChat.label + setColors(NukeChat.advertisement_kick_message));
						for (Player players : Bukkit.getOnlinePlayers()) {
							if (players.hasPermission("nukechat.advertisement.kick.notify")) {
								players.sendMessage(NukeChat.label + setColors(setPlayerName(player, setMessage(NukeChat.advertisement_kick_notify_message, message))));
							}
						}
						message = "";
					} else if (NukeChat.advertisement_punishment.equalsIgnoreCase("warn")) {
						player.sendMessage(NukeChat.label + setColors(NukeChat.advertisement_warn_message));
						for (Player players : Bukkit.getOnlinePlayers()) {
							if (players.hasPermission("nukechat.advertisement.warn.notify")) {
								players.sendMessage(NukeChat.label + setColors(setPlayerName(player, setMessage(NukeChat.advertisement_warn_notify_message, message))));
							}
						}
						message = "";
					}
				}
			}
		}
		return message;
	}
	
}
