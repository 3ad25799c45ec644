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
import org.bukkit.event.player.PlayerChatEvent;

/**
 * Handles normal chat in three modes: formatted with the chat permission required, formatted
 * without it, or unformatted with only the permission check.
 */
public class ChatFormat extends NC implements Listener {
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		if (NukeChat.chat_format) {
			if (NukeChat.chat_need_permission) {
				Player player = event.getPlayer();
				if (player.hasPermission("nukechat.chat")) {
					// User has permissions to chat
					String messageFormat = NukeChat.chat_format_string;
					String message = "";
					// Colors are applied before filterChat and logChat, so both receive the
					// colored text.
					if (player.hasPermission("nukechat.chat.color")) {
						// User can use colors
						message = setColors(event.getMessage());
					} else {
						message = event.getMessage();
					}
					// Do the substitutions
					messageFormat = setPlayerName(player, messageFormat);
					message = filterChat(player, message);
					logChat(player.getName(), message);
					// An empty result from filterChat means the message was blocked.
					if (!message.equals("")) {
						messageFormat = setMessage(messageFormat, message);
						// Defaulting to "global" guarantees the lookups below never return null
						// for this player.
						if (!NukeChat.player_channel_data.containsKey(player.getName())) {
							// Player has no channel! Set the player to the global channel.
							NukeChat.player_channel_data.put(player.getName(), "global");
						}
						// Matching ignores case, so "Global" also selects the server-wide format.
						if (NukeChat.player_channel_data.get(player.getName()).equalsIgnoreCase("global")) {
							// Set the message to global chat
							event.setFormat(messageFormat);
						} else if (NukeChat.custom_commands) {
							// A stored channel must still be a configured command; otherwise the
							// player is reset to global below.
							if (NukeChat.command_list.contains(NukeChat.player_channel_data.get(player.getName()))) {
								String commandName = NukeChat.player_channel_data.get(player.getName());
								String channelColor = NukeChat.command_colors.get(commandName);
								String channelName  = NukeChat.command_names.get(commandName);
								String channelFormat= NukeChat.command_formats.get(commandName);
								List<String> channelAllowedWorlds = NukeChat.command_allowedworlds.get(commandName);
								// Without the channel permission, this branch neither formats nor
								// cancels the event.
								if (player.hasPermission("nukechat.customcommand." + commandName)) {
									String worldName = player.getWorld().getName();
									if (channelAllowedWorlds.contains(worldName)) {
										channelFormat = channelFormat.replace("%CHANNEL%", channelName);
										channelFormat = setPlayerName(player, channelFormat);
										if (player.hasPermission("nukechat.chat.color")) {
											// User can use colors
											message = setColors(message);
										}
										channelFormat = setMessage(channelFormat, message);
										// Unlike the command path, this never adds the sender to
										// the member file, so a sender who is not listed does not
										// see their own message.
										NukeChat.data = new DataBase(new File(NukeChat.pluginFolder + File.separator + commandName + ".txt"));
										NukeChat.data.load();
										// Send the message to everyone on the data file list
										for (String onlineOrNot: NukeChat.data.getValues()) {
											//Finds played from the data file by name
											OfflinePlayer checkPlayer = Bukkit.getOfflinePlayer(onlineOrNot);
											// If a player is online, and has permissions, aka: in the channel.
											if (checkPlayer.isOnline()) {
												Player reciever = checkPlayer.getPlayer();
												if (reciever.hasPermission("nukechat.customcommand." + commandName)) {
													// Send the message to the players.
													if (NukeChat.chatcolor_data.get(channelColor) == null) {
														// Unknown color name: report it and fall back to white
														NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "Something is wrong with the color name for channel " + commandName + "!");
														reciever.sendMessage(ChatColor.WHITE + channelFormat);
													} else {
														reciever.sendMessage(NukeChat.chatcolor_data.get(channelColor) + channelFormat);
													}
												}
											}
										}
										// End
										event.setCancelled(true);
										return;
									} else {
										// Player is in a channel that is not allowed to be used in this world
										event.setCancelled(true);
										player.sendMessage(NukeChat.label + ChatColor.RED + "The channel " + commandName + " you are in is not enabled in this world!");
									}
								}
							} else {
								// ERROR FOUND!
								NukeChat.player_channel_data.put(player.getName(), "global"); // Fix it
								NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "Something happend with the player channel data so I fixed it!");
								event.setFormat(messageFormat);
							}
						}	
					} else {
						// Canceled because the message had something in it
						event.setCancelled(true);
					}
				} else {
					// User doest have permissions to use chat
					event.setCancelled(true); // message is not sent
					player.sendMessage(NukeChat.label + ChatColor.RED + "You do not have permission to chat!"); // Send error message
				}
			} else {
				// No permissions required
				Player player = event.getPlayer();
				String messageFormat = NukeChat.chat_format_string;
				String message = event.getMessage();
				if (player.hasPermission("nukechat.chat.color")) {
					// User can use colors
					message = setColors(event.getMessage());
				} else {
					message = event.getMessage();
				}
				// Do the substitutions
				messageFormat = setPlayerName(player, messageFormat);
				message = filterChat(player, message);
				logChat(player.getName(), message);
				if (!message.equals("")) {
					messageFormat = setMessage(messageFormat, message);
					if (!NukeChat.player_channel_data.containsKey(player.getName())) {
						// Player has no channel! Set the player to the global channel.
						NukeChat.player_channel_data.put(player.getName(), "global");
					}
					if (NukeChat.player_channel_data.get(player.getName()).equalsIgnoreCase("global")) {
						// Set the message to global chat
						event.setFormat(messageFormat);
					} else if (NukeChat.custom_commands) {
						if (NukeChat.command_list.contains(NukeChat.player_channel_data.get(player.getName()))) {
							String commandName = NukeChat.player_channel_data.get(player.getName());
							String channelColor = NukeChat.command_colors.get(commandName);
							String channelName  = NukeChat.command_names.get(commandName);
							String channelFormat= NukeChat.command_formats.get(commandName);
							List<String> channelAllowedWorlds = NukeChat.command_allowedworlds.get(commandName);
							if (player.hasPermission("nukechat.customcommand." + commandName)) {
								String worldName = player.getWorld().getName();
								if (channelAllowedWorlds.contains(worldName)) {
									channelFormat = channelFormat.replace("%CHANNEL%", channelName);
									channelFormat = setPlayerName(player, channelFormat);
									if (player.hasPermission("nukechat.chat.color")) {
										// User can use colors
										message = setColors(message);
									}
									channelFormat = setMessage(channelFormat, message);
									NukeChat.data = new DataBase(new File(NukeChat.pluginFolder + File.separator + commandName + ".txt"));
									NukeChat.data.load();
									// Send the message to everyone on the data file list
									for (String onlineOrNot: NukeChat.data.getValues()) {
										//Finds played from the data file by name
										OfflinePlayer checkPlayer = Bukkit.getOfflinePlayer(onlineOrNot);
										// If a player is online, and has permissions, aka: in the channel.
										if (checkPlayer.isOnline()) {
											Player reciever = checkPlayer.getPlayer();
											if (reciever.hasPermission("nukechat.customcommand." + commandName)) {
												// Send the message to the players.
												if (NukeChat.chatcolor_data.get(channelColor) == null) {
													// Unknown color name: report it and fall back to white
													NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "Something is wrong with the color name for channel " + commandName + "!");
													reciever.sendMessage(ChatColor.WHITE + channelFormat);
												} else {
													reciever.sendMessage(NukeChat.chatcolor_data.get(channelColor) + channelFormat);
												}
											}
										}
									}
									// End
									event.setCancelled(true);
									return;
								} else {
									// Player is in a channel that is not allowed to be used in this world
									event.setCancelled(true);
									player.sendMessage(NukeChat.label + ChatColor.RED + "The channel " + commandName + " you are in is not enabled in this world!");
								}
							}
						} else {
							// ERROR FOUND!
							NukeChat.player_channel_data.put(player.getName(), "global"); // Fix it
							NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "Something happend with the player channel data so I fixed it!");
							event.setFormat(messageFormat);
						}
					}
				} else {
					// Canceled because the message had something in it
					event.setCancelled(true);
				}
			}
		} else {
			// No formatting; only enforce the chat permission if required
			if (NukeChat.chat_need_permission) {
				Player player = event.getPlayer();
				if (!player.hasPermission("nukechat.chat")) {
					//We need to cancel the event and inform the player that he can't chat
					event.setCancelled(true);
					player.sendMessage(NukeChat.label + "You do not have permission to chat!");
				}
			}
		}
	}
	
}
