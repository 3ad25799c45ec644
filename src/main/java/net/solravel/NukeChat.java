/*
 * Entry point of a Bukkit chat plugin. On enable it checks that Vault is present, registers six
 * event listeners and the executors for the messaging commands, reads config.yml into public
 * static fields shared across the plugin, and opens the chat-log store chosen in config. The
 * /nukechat command (also matched as nc and chat) handles nicknames, custom channels, channel
 * membership, reload, help and per-feature toggles. Settings flow from config.yml into the statics
 * through loadConfiguration. Commands that change a setting write it back with set, saveConfig and
 * reloadConfig. Nicknames live only in nickname_data while the server runs and are written to
 * config in onDisable.
 */
package net.solravel;

import husky.mysql.MySQL;
import husky.sqlite.SQLite;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.chat.Chat;
import net.solravel.chatevent.ChannelListener;
import net.solravel.chatevent.ChatFormat;
import net.solravel.chatfilter.CommandFilter;
import net.solravel.chatfilter.SpamCheck;
import net.solravel.commands.PrivateMessage;
import net.solravel.commands.ReplyPrivateMessage;
import net.solravel.commands.SayBroadcastMe;
import net.solravel.messageevents.DeathMessageEvent;
import net.solravel.messageevents.JoinQuitEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Every setting is a public static field, so other classes can read it without a plugin reference.
 * Most fields are overwritten on each loadConfiguration call rather than at construction, so they
 * hold their empty or false defaults until onEnable has run.
 */
public class NukeChat extends JavaPlugin {

	/**
	 * Captured once when the class loads and used for all startup, warning and config-listing
	 * output in this class.
	 */
	public static ConsoleCommandSender console = Bukkit.getConsoleSender();
	/**
	 * Prefix put in front of nearly every reply and console line here; it ends in white, so the
	 * text that follows is white unless it sets its own color.
	 */
	public static String label = ChatColor.BLACK + "[" + ChatColor.DARK_RED + "Nuke"+ ChatColor.GOLD + "Chat" + ChatColor.BLACK + "]: " + ChatColor.WHITE;
	public static String noPermission = ChatColor.RED + "You do not have permission to perform this command!";
	public static Chat chat = null;
	public NukeChat nc;
	/**
	 * Shared and reassigned whenever a channel subcommand builds a DataBase over a channel file,
	 * so after any such command it points at the last channel file loaded, not at a fixed one.
	 */
	public static DataBase data;
	/**
	 * Set only when the chat-log database type is flatfile; with any other type it keeps its
	 * initial value.
	 */
	public static ChatLogs log;
	/**
	 * Absolute path of the plugin data folder, assigned in onEnable after the config is loaded;
	 * each channel's member file is <command>.txt inside it.
	 */
	public static String pluginFolder = "";
	/**
	 * Maps lower-case names to ChatColor values and is filled by setupColorChatData; channel
	 * commands use it both to reject unknown color names and to color channel names in replies.
	 */
	public static HashMap<String, ChatColor> chatcolor_data = new HashMap<String, ChatColor>();
	/**
	 * This list and the three below hold the accepted punishment-type strings per filter, filled
	 * by setupPunishmentTypeCheckers at the start of loadConfiguration and checked with contains
	 * right after.
	 */
	public static ArrayList<String> swear_punishments = new ArrayList<String>();
	public static ArrayList<String> caps_punishments = new ArrayList<String>();
	public static ArrayList<String> advertisement_punishments = new ArrayList<String>();
	public static ArrayList<String> spam_punishments = new ArrayList<String>();
	public Plugin plugin = this;
	public static Connection c = null;
	
	//config
	//chat
	public static boolean chat_need_permission = false;
	/**
	 * Set from chat.chat-format and flipped at runtime by /nc toggle chatformat, which also writes
	 * the new value back to config.
	 */
	public static boolean chat_format = false;
	public static boolean display_player_name = false;
	public static String chat_format_string = "";
	public static HashMap<String, String> player_channel_data = new HashMap<String, String>();
	/**
	 * World name to display name, filled from the keys under chat.custom-world-name-list when that
	 * section exists.
	 */
	public static HashMap<String, String> custom_world_names = new HashMap<String, String>();
	
	//filter
	public static boolean chatFilter = false;
	public static boolean commandFilter = false;
	public static boolean swear = false;
	public static String swear_punishment = "";
	public static String swear_kick_message = "";
	public static String swear_kick_notify_message= "";
	public static String swear_warn_message= "";
	public static String swear_warn_notify_message= "";
	public static String swear_replacewordone_replacer= "";
	public static String swear_replacewordtwo_symbol= "";
	/**
	 * Replaced wholesale by getStringList on each load; an absent key yields an empty list, not
	 * null.
	 */
	public static List<String> swear_blacklist = new ArrayList<String>();
	
	public static boolean caps = false;
	public static String caps_punishment = "";
	public static String caps_kick_message = "";
	public static String caps_kick_notify_message = "";
	public static String caps_warn_message = "";
	public static String caps_warn_notify_message = "";
	public static String caps_reduce_message_notify_message = "";
	/**
	 * Read with getInt, so both limits are 0 when their keys are missing from config.
	 */
	public static int caps_usage_limit = 0;
	public static int symbol_usage_limit = 0;
	
	public static boolean advertisement = false;
	public static String advertisement_punishment = "";
	public static String advertisement_ban_message = "";
	public static String advertisement_ban_notify_message = "";
	public static String advertisement_kick_message = "";
	public static String advertisement_kick_notify_message = "";
	public static String advertisement_warn_message = "";
	public static String advertisement_warn_notify_message = "";

	public static boolean spam = false;
	public static String spam_punishment = "";
	public static String spam_kick_message = "";
	public static String spam_kick_notify_message = "";
	public static String spam_mute_message = "";
	public static String spam_mute_notify_message = "";
	public static String spam_warn_message = "";
	public static String spam_warn_notify_message = "";
	public static int spam_number_of_messages_before_punishment = 0;
	public static int spam_time_per_message = 0;
	public static int spam_mute_time_minutes;
	public static HashMap<String, Integer> spamData = new HashMap<String, Integer>();
	public static HashMap<String, Long> spamTimeData = new HashMap<String, Long>();

	public static boolean custom_commands = false;
	/**
	 * Channel command names in config key order; command_colors, command_names, command_formats
	 * and command_allowedworlds are all keyed by these same strings.
	 */
	public static ArrayList<String> command_list = new ArrayList<String>();
	public static HashMap<String, String> command_colors = new HashMap<String, String>();
	public static HashMap<String, String> command_names = new HashMap<String, String>();
	public static HashMap<String, String> command_formats = new HashMap<String, String>();
	/**
	 * Allowed world names per channel command; /nc channels add fills it with three default world
	 * names.
	 */
	public static HashMap<String, List<String>> command_allowedworlds = new HashMap<String, List<String>>();

	//chat logs
	public static boolean chatlogs = false;
	/**
	 * Compared case-insensitively in onEnable against mysql, sqlite and flatfile to pick the log
	 * store.
	 */
	public static String chatlogs_database = "";
	public static String chatlogs_mysql_host = "";
	public static String chatlogs_mysql_username = "";
	public static String chatlogs_mysql_password= "";
	/**
	 * Held as an int and turned into a string only when passed to the MySQL helper.
	 */
	public static int chatlogs_mysql_port = 0;
	public static String chatlogs_mysql_database = "";
	
	//other-commands
	public static String me_emote_format = "";
	public static String broadcast_format = "";
	public static String say_format = "";
	public static String private_message_send_sender_format = "";
	public static String private_message_send_reciever_format = "";
	public static String private_message_reply_sender_format = "";
	public static String private_message_reply_reciever_format = "";
	public static HashMap<String, String> privateMessageData = new HashMap<String, String>();
	
	//join-quit messages
	public static boolean join = false;
	public static boolean joinReplaceMessage = false;
	public static String joinMessage = "";
	public static boolean quit = false;
	public static boolean quitReplaceMessage = false;
	public static String quitMessage = "";
	public static boolean kick = false;
	public static boolean kickReplaceMessage = false;
	public static String kickMessage = "";
	
	//nicknames
	public static boolean nickname = false;
	public static int nickname_size_limit = 0;
	public static String nickname_special_prefix = "";
	/**
	 * Player name to nickname. It is loaded from nicknames.data, changed by /nc nick, and saved
	 * back in onDisable.
	 */
	public static HashMap<String, String> nickname_data = new HashMap<String, String>();
	
	//deathmessages
	public static boolean deathmessages = false;
	/**
	 * One format string per death cause, each read from
	 * death-messages-format.damage-list.<Cause>.message; any cause missing from config leaves its
	 * field null.
	 */
	public static String blazeMessage = "";
	public static String magmacubeMessage = "";
	public static String skeletonMessage = "";
	public static String creeperMessage = "";
	public static String cavespiderMessage = "";
	public static String spiderMessage = "";
	public static String zombieMessage = "";
	public static String slimeMessage = "";
	public static String witherMessage = "";
	public static String witherskullMessage = "";
	public static String witchMessage = "";
	public static String batMessage = "";
	public static String ghastMessage = "";
	public static String silverfishMessage = "";
	public static String wolfMessage = "";
	public static String endermanMessage = "";
	public static String pigzombieMessage = "";
	public static String enderdragonMessage = "";
	public static String irongolemMessage = "";
	public static String sufficationMessage = "";
	public static String burntMessage = "";
	public static String fallMessage = "";
	public static String blockexplosionMessage = "";
	public static String drowningMessage = "";
	public static String fallingblockMessage = "";
	public static String fireMessage = "";
	public static String firetickMessage = "";
	public static String lavaMessage = "";
	public static String lightningMessage = "";
	public static String magicMessage = "";
	public static String meltingMessage = "";
	public static String poisonMessage = "";
	public static String projectileMessage = "";
	public static String starvationMessage = "";
	public static String suffocationMessage = "";
	public static String suicideMessage = "";
	public static String thornsMessage = "";
	public static String voidMessage = "";
	public static String otherMessage = "";
	
	@Override
	public void onDisable() {
		console.sendMessage(label + ChatColor.YELLOW + "Nuke's plugin is now disabling...");
		console.sendMessage(label + ChatColor.YELLOW + "Saving Nickname data...");
		// Each entry becomes "player-nickname", the form setupNicknamesData splits on its first
		// '-'. Example: Steve with nickname Cool-Guy is stored as "Steve-Cool-Guy" and read back
		// as Steve and Cool-Guy.
		List<String> dataToSave = new ArrayList<String>();
		for (String playerNames : NukeChat.nickname_data.keySet()) {
			String nicknames = NukeChat.nickname_data.get(playerNames);
			dataToSave.add(playerNames + "-" + nicknames);
		}
		// Replaces the whole list, so a nickname removed during the session is gone from the file
		// as well; saveConfig then writes config.yml.
		getConfig().set("nicknames.data", dataToSave);
		saveConfig();
		console.sendMessage(label + ChatColor.YELLOW + "Nickname data has been saved!");
		console.sendMessage(label + ChatColor.YELLOW + "Nuke's plugin is now disabled!");
	}

	@Override
	public void onEnable() {
		console.sendMessage(label + ChatColor.YELLOW + "Nuke's plugin is now enabling...");
		// Without Vault none of the listeners, executors or config are set up and the plugin
		// disables itself in the else branch.
		if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
			//<!================================ Events ================================!>
			//Death Message Events
			getServer().getPluginManager().registerEvents(new DeathMessageEvent(), this);

			//Join/Quit Event
			getServer().getPluginManager().registerEvents(new JoinQuitEvent(), this);

			//Chat Format
			getServer().getPluginManager().registerEvents(new ChatFormat(), this);

			//Spam Check
			getServer().getPluginManager().registerEvents(new SpamCheck(), this);

			//Channel Listener
			getServer().getPluginManager().registerEvents(new ChannelListener(), this);

			//Command Filter
			getServer().getPluginManager().registerEvents(new CommandFilter(), this);

			//<!================================= Commands =================================!>
			//PrivateMessage
			getCommand("message").setExecutor(new PrivateMessage());
			// Each alias gets its own executor instance; getCommand finds only names declared in
			// the plugin description, so every alias here must be declared there.
			getCommand("msg").setExecutor(new PrivateMessage());
			getCommand("pm").setExecutor(new PrivateMessage());
			getCommand("privatemessage").setExecutor(new PrivateMessage());
			getCommand("whisper").setExecutor(new PrivateMessage());
			getCommand("tell").setExecutor(new PrivateMessage());

			//ReplyPrivateMessage
			getCommand("reply").setExecutor(new ReplyPrivateMessage());
			getCommand("r").setExecutor(new ReplyPrivateMessage());
			getCommand("tellback").setExecutor(new ReplyPrivateMessage());

			//Say
			getCommand("say").setExecutor(new SayBroadcastMe());
			
			//broadcast
			getCommand("broadcast").setExecutor(new SayBroadcastMe());
			getCommand("bc").setExecutor(new SayBroadcastMe());
			getCommand("bcast").setExecutor(new SayBroadcastMe());
			
			//Me Command
			getCommand("me").setExecutor(new SayBroadcastMe());

			//<!===================================Config==================================!>
			File configFile = new File(this.getDataFolder(), "config.yml");
			if (!configFile.exists()) {
				console.sendMessage(label + ChatColor.YELLOW + "Creating new config.yml file...");
				this.saveDefaultConfig();
				console.sendMessage(label + ChatColor.YELLOW + "Successfully created a new config.yml file!");
			}
			// Must run before the database branch below, because it sets chatlogs_database and the
			// MySQL connection fields that the branch reads.
			loadConfiguration();
			setupChat();

			// Set after loadConfiguration, which does not read it; mkdirs makes sure the folder
			// exists before channel and log files are created in it.
			pluginFolder = this.getDataFolder().getAbsolutePath();
			new File(pluginFolder).mkdirs();
			// Fills the color map used by the channel subcommands; loadConfiguration does not read
			// it, so running it afterwards is fine.
			setupColorChatData();
			// Matching ignores case, so a config value such as "MySQL" or "SQLITE" still selects
			// the right branch.
			if (chatlogs_database.equalsIgnoreCase("mysql")) {
				console.sendMessage(label + ChatColor.YELLOW + "Connecting to MySQL database...");
				// The port is passed as text, for example 3306 becomes "3306"; the connection is
				// kept in the static field for later use.
				MySQL MySQL = new MySQL(plugin, chatlogs_mysql_host, String.valueOf(chatlogs_mysql_port), chatlogs_mysql_database, chatlogs_mysql_username, chatlogs_mysql_password);
				NukeChat.c = MySQL.openConnection();
				console.sendMessage(label + ChatColor.YELLOW + "Successfully connected to MySQL database!");
				// try-with-resources closes the statement when done; the outer catch handles a
				// failing createStatement, and the inner one a failing table creation.
				try (Statement statement = c.createStatement()) {
					try {
						// IF NOT EXISTS lets every later enable reuse the table and its rows;
						// player names are capped at 16 characters by the column.
						statement.executeUpdate("CREATE TABLE IF NOT EXISTS nukechat_chatlog (date VARCHAR(50), playername VARCHAR(16), message TEXT);");
					} catch (SQLException e) {
						console.sendMessage(label + ChatColor.RED + "ERROR: Something is wrong when trying to create table! Error log:");
						e.printStackTrace();
					}
				} catch (SQLException e) {
					console.sendMessage(label + ChatColor.RED + "ERROR: Something is wrong when trying to create statement with MySQL! Error log:");
					e.printStackTrace();
				}
				console.sendMessage(label + ChatColor.YELLOW + "Successfully loaded the MySQL database!");
			} else if (chatlogs_database.equalsIgnoreCase("sqlite")) {
				console.sendMessage(label + ChatColor.YELLOW + "Connecting to MySQL database...");
				// Same table setup as the MySQL branch, but the helper is given the file name
				// chatlog.db.
				SQLite SQLite = new SQLite(plugin, "chatlog.db");
				NukeChat.c = SQLite.openConnection();
				console.sendMessage(label + ChatColor.YELLOW + "Successfully connected to MySQL database!");
				try (Statement statement = c.createStatement()) {
					try {
						statement.executeUpdate("CREATE TABLE IF NOT EXISTS nukechat_chatlog (date VARCHAR(50), playername VARCHAR(16), message TEXT);");
					} catch (SQLException e) {
						console.sendMessage(label + ChatColor.RED + "ERROR: Something is wrong when trying to create table! Error log:");
						e.printStackTrace();
					}
				} catch (SQLException e) {
					console.sendMessage(label + ChatColor.RED + "ERROR: Something is wrong when trying to create statement with MySQL! Error log:");
					e.printStackTrace();
				}
				console.sendMessage(label + ChatColor.YELLOW + "Successfully loaded the MySQL database!");
			} else if (chatlogs_database.equalsIgnoreCase("flatfile")) {
				console.sendMessage(label + ChatColor.YELLOW + "Loading flat file database...");
				// Flat-file logging keeps its entries in chatlog.txt inside the plugin folder.
				log = new ChatLogs(new File(pluginFolder + File.separator + "chatlog.txt"));
				console.sendMessage(label + ChatColor.YELLOW + "Successfully loaded the flat file database!");
			} else {
				// With an unknown type the plugin stays enabled but opens no log store.
				console.sendMessage(label + ChatColor.RED + "ERROR: Wrong database type seleted! Please fix it!");
			}
			console.sendMessage(label + ChatColor.YELLOW + "Nuke's plugin is now enabled!");
		} else {
			console.sendMessage(label + ChatColor.RED + "=============================================");
			console.sendMessage(label + ChatColor.RED + ">>> Missing plugin: Vault.jar <<<");
			console.sendMessage(label + ChatColor.RED + "You must have it installed in order");
			console.sendMessage(label + ChatColor.RED + "for this plugin to function!");
			console.sendMessage(label + ChatColor.RED + "=============================================");
			// Disabling the plugin from inside onEnable stops it before any command or listener is
			// registered.
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("nukechat") || cmd.getName().equalsIgnoreCase("nc") || cmd.getName().equalsIgnoreCase("chat")) {
			// With no arguments it shows plugin information, gated by nukechat.info.
			if (args.length == 0) {
				if (sender.hasPermission("nukechat.info")) {
					sender.sendMessage(label + ChatColor.YELLOW + "Information: ");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "ExampleDev");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "Version: 2.1.0");
				} else {
					sender.sendMessage(label + noPermission);
				}
			} else if (args[0].equalsIgnoreCase("nick") || args[0].equalsIgnoreCase("nickname")) {
				// Argument count picks the mode: one argument prints usage, two set the sender's
				// own nickname, three or more set another player's, with args[2] as the target and
				// any extra arguments ignored.
				if (args.length == 1) {
					sender.sendMessage(label + ChatColor.RED + "Usage: /nc nick nickname");
				} else if (args.length == 2) {
					if (sender.hasPermission("nukechat.nickname.set")) {
						// The length test uses the raw argument, before any NC.setColors call;
						// with a size limit of 10, "SuperLongName" (13 characters) is rejected.
						if (args[1].length() > nickname_size_limit) {
							sender.sendMessage(label + ChatColor.RED + "Your nickname should be " + nickname_size_limit + " characters or less!");
						} else {
							// The word "off", in any case, removes the nickname instead of setting
							// one, so "off" itself cannot be used as a nickname.
							if (args[1].equalsIgnoreCase("off")) {
								Player player = (Player) sender;
								String playerName = player.getName();
								// Entries are keyed by the sender's exact player name, the same
								// key ChatFormat-style lookups by name would use when the map is
								// read elsewhere.
								if (NukeChat.nickname_data.containsKey(playerName)) {
									NukeChat.nickname_data.remove(playerName);
									sender.sendMessage(label + ChatColor.YELLOW + "Your nickname has been removed!");
								} else {
									sender.sendMessage(label + ChatColor.RED + "You dont have a nickname at all!");
								}
							} else {
								String nickname = args[1];
								// Only senders with nukechat.nickname.set.color get the argument
								// passed through NC.setColors; everyone else has it stored exactly
								// as typed.
								if (sender.hasPermission("nukechat.nickname.set.color")) {
									nickname = NC.setColors(args[1]);
								}
								Player player = (Player) sender;
								String playerName = player.getName();
								// put overwrites any earlier nickname; the change stays in memory
								// until onDisable saves it.
								NukeChat.nickname_data.put(playerName, nickname);
								sender.sendMessage(label + ChatColor.YELLOW + "Nickname is now set to: " + nickname);

							}
						}
					} else {
						sender.sendMessage(label + noPermission);
					}
				} else {
					// Setting another player's nickname needs only nukechat.nickname.set.other,
					// not nukechat.nickname.set.
					if (sender.hasPermission("nukechat.nickname.set.other")) {
						OfflinePlayer realOrNot = Bukkit.getOfflinePlayer(args[2]);
						// Names of players who have never joined are refused, so no entry is made
						// for them.
						if (realOrNot.hasPlayedBefore()) {
							// The map key is the name as typed in the command, not a name looked
							// up from the server.
							String playerName = args[2];
							if (args[1].length() > nickname_size_limit) {
								sender.sendMessage(label + ChatColor.RED + "Your nickname should be " + nickname_size_limit + " characters or less!");
							} else {
								if (args[1].equalsIgnoreCase("off")) {
									if (NukeChat.nickname_data.containsKey(playerName)) {
										NukeChat.nickname_data.remove(playerName);
										sender.sendMessage(label + ChatColor.YELLOW + "Player " + playerName + "s nickname has been removed!");
									} else {
										sender.sendMessage(label + ChatColor.RED + "This player doesn't have a nickname!");
									}
								} else {
									String nickname = args[1];
									if (sender.hasPermission("nukechat.nickname.set.color")) {
										nickname = NC.setColors(args[1]);
									}
									NukeChat.nickname_data.put(playerName, nickname);
									sender.sendMessage(label + ChatColor.YELLOW + "Nickname for " + playerName + " is now set to: " + nickname);

								}
							}
						} else {
							sender.sendMessage(label + ChatColor.RED + "Player " + args[2] + " doesn't exist here!");
						}
					} else {
						sender.sendMessage(label + noPermission);
					}
				}
			} else if (args[0].equalsIgnoreCase("channels") || args[0].equalsIgnoreCase("chs")){
				// With no further argument it lists channels; otherwise args[1] must be add or
				// remove.
				if (args.length == 1) {
					if (sender.hasPermission("nukechat.customcommandlist")){
						sender.sendMessage(label + ChatColor.YELLOW + "Channel Lists:");
						for (String commandName : NukeChat.command_list) {
							String channelName = NukeChat.command_names.get(commandName);
							String channelColor = NukeChat.command_colors.get(commandName);
							List<String> channelAllowedWorlds = NukeChat.command_allowedworlds.get(commandName);
							// Each channel's member file is built and loaded fresh, so the
							// joined-user count reflects what is on disk right now.
							NukeChat.data = new DataBase(new File(pluginFolder + File.separator + commandName + ".txt"));
							NukeChat.data.load();
							int channelUsersSize = NukeChat.data.getValues().size();
							// A color name with no entry in chatcolor_data logs a console warning
							// and prints the channel name without color instead of failing.
							if (NukeChat.chatcolor_data.get(channelColor) == null) {
								NukeChat.console.sendMessage(label + ChatColor.RED + "Something is wrong with the color name for channel " + commandName + "!");
								sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "Command: " + ChatColor.WHITE + "/" + commandName + ChatColor.YELLOW + " Name: " + ChatColor.WHITE + channelName + " " + ChatColor.YELLOW + "Joined Users: " + ChatColor.RED + String.valueOf(channelUsersSize) + " " + ChatColor.YELLOW + "Allowed Worlds: " + ChatColor.WHITE + channelAllowedWorlds.toString());
							} else {
								sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "Command: " + ChatColor.WHITE + "/" + commandName + ChatColor.YELLOW + " Name: " + NukeChat.chatcolor_data.get(channelColor) + channelName + " " + ChatColor.YELLOW + "Joined Users: " + ChatColor.RED + String.valueOf(channelUsersSize) + " " + ChatColor.YELLOW + "Allowed Worlds: " + ChatColor.WHITE + channelAllowedWorlds.toString());
							}
						}
					} else {
						sender.sendMessage(label + noPermission);
					}
				} else {
					if (args[1].equalsIgnoreCase("add")) {
						if (sender.hasPermission("nukechat.customcommandadd")) {
							// Exactly five arguments are needed (channels, add, command, name,
							// color), so a channel name cannot contain spaces.
							if (args.length != 5) {
								sender.sendMessage(label + ChatColor.RED + "Usage: /nc channels add command name color");
							} else {
								// contains compares exact strings, so "Staff" and "staff" count as
								// different commands.
								if (NukeChat.command_list.contains(args[2])) {
									sender.sendMessage(label + ChatColor.RED + "Command " + args[2] + " is already taken!");
								} else {
									// The color must match a key in chatcolor_data exactly; keys
									// are lower case, so "red" is accepted and "Red" is rejected.
									if (NukeChat.chatcolor_data.containsKey(args[4])) {
										NukeChat.command_list.add(args[2]);
										NukeChat.command_names.put(args[2], args[3]);
										NukeChat.command_colors.put(args[2], args[4]);
										// New channels default to three world names and the format
										// "[%CHANNEL%] %PLAYERNAME%: %MESSAGE%", both written to
										// config below.
										List<String> commandAllowedWorlds = new ArrayList<String>();
										commandAllowedWorlds.add("world");
										commandAllowedWorlds.add("world_nether");
										commandAllowedWorlds.add("world_the_end");
										NukeChat.command_allowedworlds.put(args[2], commandAllowedWorlds);
										// The keys are written under
										// custom-commands.command-list.<command>, the same layout
										// loadCustomCommands reads on the next load.
										getConfig().set("custom-commands.command-list." + args[2] + ".color", args[4]);
										getConfig().set("custom-commands.command-list." + args[2] + ".channel-name", args[3]);
										NukeChat.command_formats.put(args[2], "[%CHANNEL%] %PLAYERNAME%: %MESSAGE%");
										getConfig().set("custom-commands.command-list." + args[2] + ".format", "[%CHANNEL%] %PLAYERNAME%: %MESSAGE%");
										getConfig().set("custom-commands.command-list." + args[2] +".allowed-worlds", commandAllowedWorlds);
										// The in-memory maps were already updated above, so saving
										// and reloading the file keeps disk and getConfig in step
										// without calling loadConfiguration.
										saveConfig();
										reloadConfig();
										sender.sendMessage(label + ChatColor.YELLOW + "Command: " + args[2] + " Name: " + ChatColor.WHITE + args[3] + " " + ChatColor.YELLOW + "Allowed Worlds: " + ChatColor.WHITE + commandAllowedWorlds.toString());
									} else {
										sender.sendMessage(label + ChatColor.RED + "Color " + args[4] + " doesn't exist! Color choices: aqua black blue bold dark_aqua dark_blue dark_gray dark_green dark_purple dark_red gold gray green italic light_purple magic red reset strikethrough underline white yellow");
									}
								}
							}
						} else {
							sender.sendMessage(label + noPermission);
						}
					}  else if (args[1].equalsIgnoreCase("remove")) {
						if (sender.hasPermission("nukechat.customcommandremove")) {
							// Exactly three arguments are expected: channels, remove and the
							// command name.
							if (args.length != 3) {
								sender.sendMessage(label + ChatColor.RED + "Usage: /nc channels remove command");
							} else {
								if (NukeChat.command_list.contains(args[2])) {
									NukeChat.command_list.remove(args[2]);
									NukeChat.command_names.remove(args[2]);
									NukeChat.command_colors.remove(args[2]);
									NukeChat.command_allowedworlds.remove(args[2]);
									// Setting the section to null deletes the whole channel entry
									// from config.yml once it is saved.
									getConfig().set("custom-commands.command-list." + args[2], null);
									saveConfig();
									reloadConfig();
									sender.sendMessage(label + ChatColor.YELLOW + "Command " + args[2] + " has been removed!");
								} else {
									sender.sendMessage(label + ChatColor.RED + "Command " + args[2] + " doesn't exist! Command list: " + NukeChat.command_list.toString());
								}
							}
						} else {
							sender.sendMessage(label + noPermission);
						}
					} else {
						sender.sendMessage(label + ChatColor.RED + "Unknown command. Try /nc help.");
					}
				}
			} else if (args[0].equalsIgnoreCase("join")) {
				if (args.length != 2) {
					sender.sendMessage(label + ChatColor.RED + "Usage: /nc join channelname");
				} else {
					// Channel names are checked first, so a channel literally named "all" is
					// joined on its own rather than starting join-all.
					if (NukeChat.command_list.contains(args[1])) {
						// Either the per-channel node nukechat.customcommandjoin.<channel> or the
						// join-all node grants access.
						if (sender.hasPermission("nukechat.customcommandjoin." + args[1]) || sender.hasPermission("nukechat.customcommandjoinall")) {
							Player player = (Player) sender;
							String playerName = player.getName();
							String channelColor = NukeChat.command_colors.get(args[1]);
							// A fresh DataBase is built over the channel's file and loaded before
							// contains, so membership is checked against disk.
							NukeChat.data = new DataBase(new File(pluginFolder + File.separator + args[1] + ".txt"));
							NukeChat.data.load();
							if (data.contains(playerName)) {
								sender.sendMessage(label + ChatColor.RED + "You already joined channel " + NukeChat.chatcolor_data.get(channelColor) + args[1] + ChatColor.RED + "!");
							} else {
								// The file is saved right after adding, so membership survives a
								// restart without extra steps.
								data.add(playerName);
								data.save();
								sender.sendMessage(label + ChatColor.YELLOW + "You have joined channel " + NukeChat.chatcolor_data.get(channelColor) + args[1] + ChatColor.YELLOW + "!");
							}
						} else {
							sender.sendMessage(label + noPermission);
						}
					} else {
						if (args[1].equalsIgnoreCase("all")) {
							if (sender.hasPermission("nukechat.customcommandjoinall")) {
								Player player = (Player) sender;
								String playerName = player.getName();
								// Every channel file is loaded, and it is saved only when the
								// player was not yet in it.
								for (String command : NukeChat.command_list) {
									NukeChat.data = new DataBase(new File(pluginFolder + File.separator + command + ".txt"));
									NukeChat.data.load();
									if (!data.contains(playerName)) {
										data.add(playerName);
										data.save();
									}
								}
								sender.sendMessage(label + ChatColor.YELLOW + "You have joined all of the channels!");
							} else {
								sender.sendMessage(label + noPermission);
							}
						} else {
							// Builds a space-separated list of channel names, with a trailing
							// space, for the error reply.
							String list = "";
							for (String command : NukeChat.command_list) {
								list = list + command + " ";
							}
							sender.sendMessage(label + ChatColor.RED + "Unknown channel! List: " + list);
						}
					}
				}
			} else if (args[0].equalsIgnoreCase("leave")) {
				if (args.length != 2) {
					sender.sendMessage(label + ChatColor.RED + "Usage: /nc leave channelname");
				} else {
					if (NukeChat.command_list.contains(args[1])) {
						// Mirrors join: the per-channel node nukechat.customcommandleave.<channel>
						// or the leave-all node is required.
						if (sender.hasPermission("nukechat.customcommandleave." + args[1]) || sender.hasPermission("nukechat.customcommandleaveall")) {
							Player player = (Player) sender;
							String playerName = player.getName();
							String channelColor = NukeChat.command_colors.get(args[1]);
							NukeChat.data = new DataBase(new File(pluginFolder + File.separator + args[1] + ".txt"));
							NukeChat.data.load();
							// Leaving saves only when the player was listed; otherwise the reply
							// says the channel was already left.
							if (data.contains(playerName)) {
								data.remove(playerName);
								data.save();
								sender.sendMessage(label + ChatColor.YELLOW + "You have left channel " + NukeChat.chatcolor_data.get(channelColor) + args[1] + ChatColor.YELLOW + "!");
							} else {
								sender.sendMessage(label + ChatColor.RED + "You already left channel " + NukeChat.chatcolor_data.get(channelColor) + args[1] + ChatColor.RED + "!");
							}
						} else {
							sender.sendMessage(label + noPermission);
						}
					} else {
						if (args[1].equalsIgnoreCase("all")) {
							if (sender.hasPermission("nukechat.customcommandleaveall")) {
								Player player = (Player) sender;
								String playerName = player.getName();
								// Each channel file is loaded in turn and saved only when the
								// player was in it and got removed.
								for (String command : NukeChat.command_list) {
									NukeChat.data = new DataBase(new File(pluginFolder + File.separator + command + ".txt"));
									NukeChat.data.load();
									if (data.contains(playerName)) {
										data.remove(playerName);
										data.save();
									}
								}
								sender.sendMessage(label + ChatColor.YELLOW + "You have left all of the channels!");
							} else {
								sender.sendMessage(label + noPermission);
							}
						} else {
							String list = "";
							for (String command : NukeChat.command_list) {
								list = list + command + " ";
							}
							sender.sendMessage(label + ChatColor.RED + "Unknown channel! List: " + list);
						}
					}
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (sender.hasPermission("nukechat.reload")) {
					// reloadConfig must come first so loadConfiguration reads the file as it is
					// now on disk and not the cached copy.
					reloadConfig();
					loadConfiguration();
					sender.sendMessage(label + ChatColor.YELLOW + "Configuration reloaded!");
				} else {
					sender.sendMessage(label + noPermission);
				}
			} else if (args[0].equalsIgnoreCase("help")) {
				if (sender.hasPermission("nukechat.help")) {
					sender.sendMessage(ChatColor.BLACK + " ----- [" + ChatColor.DARK_RED + "Nuke"+ ChatColor.GOLD + "Chat" + ChatColor.BLACK + "] ----- ");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc - General information about the plugin.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc help - Shows a list of commands for the plugin.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc nick nickname - Create nickname your username.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc nick nickname playername - Create nickname for the player.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc channels - Shows a list of active channels.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc channels add command name color - Create a new channel.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc channels remove command - Removes the channel.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc join command - Joines a channel.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc join all - Joines all of the channels.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc leave command - Leaves a channel.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc leave all - Leaves all of the channels.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc toggle type - Toggles the chat filter/commands.");
					sender.sendMessage(ChatColor.BLACK + " - " + ChatColor.YELLOW + "/nc reload - Reloads the configuration file.");
				} else {
					sender.sendMessage(label + noPermission);
				}
			} else if (args[0].equalsIgnoreCase("toggle") || args[0].equalsIgnoreCase("t")) {
				if (sender.hasPermission("nukechat.toggleconfig")) {
					if (args.length == 1) {
						sender.sendMessage(label + ChatColor.RED + "Usage: /nc toggle type. List: chatformat chatfilter commandfilter swear capssymbols advertisement url spam customcommands chatlogs joinmessage quitmessage kickmessage nicknames deathmessages");
					} else {
						// Every toggle branch follows the same steps: flip the static flag, write
						// the new value to its config key, save, then reload the file. Only that
						// one static changes; the other settings keep their current values.
						if (args[1].equalsIgnoreCase("chatformat")) {
							if (NukeChat.chat_format) {
								NukeChat.chat_format = false;
								getConfig().set("chat.chat-format", NukeChat.chat_format);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Chatformat is now set to false!");
							} else {
								NukeChat.chat_format = true;
								getConfig().set("chat.chat-format", NukeChat.chat_format);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Chatformat is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("chatfilter")) {
							if (NukeChat.chatFilter) {
								NukeChat.chatFilter = false;
								getConfig().set("filter-system.chat-filter", NukeChat.chatFilter);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Chatfilter is now set to false!");
							} else {
								NukeChat.chatFilter = true;
								getConfig().set("filter-system.chat-filter", NukeChat.chatFilter);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Chatfilter is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("commandfilter")) {
							if (NukeChat.commandFilter) {
								NukeChat.commandFilter = false;
								getConfig().set("filter-system.command-filter", NukeChat.commandFilter);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Commandfilter is now set to false!");
							} else {
								NukeChat.commandFilter = true;
								getConfig().set("filter-system.command-filter", NukeChat.commandFilter);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "CommandFilter is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("swear")) {
							if (NukeChat.swear) {
								NukeChat.swear = false;
								getConfig().set("filter-system.swear.enabled", NukeChat.swear);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Swearfilter is now set to false!");
							} else {
								NukeChat.swear = true;
								getConfig().set("filter-system.swear.enabled", NukeChat.swear);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Swearfilter is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("capssymbols")) {
							if (NukeChat.caps) {
								NukeChat.caps = false;
								// The slash is part of the key name "caps/symbols", not a path
								// separator, since Bukkit config paths use '.' between levels.
								getConfig().set("filter-system.caps/symbols.enabled", NukeChat.caps);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Capsfilter is now set to false!");
							} else {
								NukeChat.caps = true;
								getConfig().set("filter-system.caps/symbols.enabled", NukeChat.caps);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Capsfilter is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("advertisement")) {
							if (NukeChat.advertisement) {
								NukeChat.advertisement = false;
								getConfig().set("filter-system.advertisement.enabled", NukeChat.advertisement);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Advertisementfilter is now set to false!");
							} else {
								NukeChat.advertisement = true;
								getConfig().set("filter-system.advertisement.enabled", NukeChat.advertisement);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Advertisementfilter is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("spam")) {
							if (NukeChat.spam) {
								NukeChat.spam = false;
								getConfig().set("filter-system.spam.enabled", NukeChat.spam);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Spamfilter is now set to false!");
							} else {
								NukeChat.spam = true;
								getConfig().set("filter-system.spam.enabled", NukeChat.spam);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Spamfilter is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("customcommands")) {
							if (NukeChat.custom_commands) {
								NukeChat.custom_commands = false;
								getConfig().set("custom-commands.enabled", NukeChat.custom_commands);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Customcommands is now set to false!");
							} else {
								NukeChat.custom_commands = true;
								getConfig().set("custom-commands.enabled", NukeChat.custom_commands);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Customcommands is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("chatlogs")) {
							if (NukeChat.chatlogs) {
								NukeChat.chatlogs = false;
								getConfig().set("chat-logs.enabled", NukeChat.chatlogs);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Chatlogs is now set to false!");
							} else {
								NukeChat.chatlogs = true;
								getConfig().set("chat-logs.enabled", NukeChat.chatlogs);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Chatlogs is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("joinmessage")) {
							if (NukeChat.join) {
								NukeChat.join = false;
								getConfig().set("join-quit-messages.join.enabled", NukeChat.join);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Joinmessage is now set to false!");
							} else {
								NukeChat.join = true;
								getConfig().set("join-quit-messages.join.enabled", NukeChat.join);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Joinmessage is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("quitmessage")) {
							if (NukeChat.quit) {
								NukeChat.quit = false;
								getConfig().set("join-quit-messages.quit.enabled", NukeChat.quit);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Quitmessage is now set to false!");
							} else {
								NukeChat.quit = true;
								getConfig().set("join-quit-messages.quit.enabled", NukeChat.quit);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Quitmessage is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("kickmessage")) {
							if (NukeChat.kick) {
								NukeChat.kick = false;
								getConfig().set("join-quit-messages.kick.enabled", NukeChat.kick);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Kickmessage is now set to false!");
							} else {
								NukeChat.kick = true;
								getConfig().set("join-quit-messages.kick.enabled", NukeChat.kick);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Kickmessage is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("nicknames")) {
							if (NukeChat.nickname) {
								NukeChat.nickname = false;
								getConfig().set("nicknames.nicknames", NukeChat.nickname);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Nicknames is now set to false!");
							} else {
								NukeChat.nickname = true;
								getConfig().set("nicknames.nicknames", NukeChat.nickname);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Nicknames is now set to true!");

							}
						} else if (args[1].equalsIgnoreCase("deathmessages")) {
							if (NukeChat.deathmessages) {
								NukeChat.deathmessages = false;
								getConfig().set("death-messages-format.enabled", NukeChat.deathmessages);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Deathmessages is now set to false!");
							} else {
								NukeChat.deathmessages = true;
								getConfig().set("death-messages-format.enabled", NukeChat.deathmessages);
								saveConfig();
								reloadConfig();
								sender.sendMessage(label + ChatColor.YELLOW + "Deathmessages is now set to true!");

							}
						} else {
							// Any type that matches none of the branches above lands here.
							sender.sendMessage(label + ChatColor.RED + "Unknown command. List: chatformat chatfilter commandfilter swear capssymbols advertisement url spam customcommands chatlogs joinmessage quitmessage kickmessage nicknames deathmessages");
						}
					}
				} else {
					sender.sendMessage(label + noPermission);
				}
			} else {
				sender.sendMessage(label + ChatColor.RED + "Unknown command. Try /nc help.");
			}
		}
		return false;
	}

	/**
	 * Reads every setting from the current config into the static fields. A punishment type that
	 * is not accepted is reset to a default and written back to disk. Calls loadCustomWorldNames,
	 * loadCustomCommands and setupNicknamesData at their points in the sequence.
	 */
	public void loadConfiguration() {
		// Must come first, because the contains checks below read the punishment lists it fills.
		setupPunishmentTypeCheckers();
		console.sendMessage(label + ChatColor.YELLOW + "Loading configuration...");

		chat_need_permission = getConfig().getBoolean("chat.chat-need-permission");

		chat_format = getConfig().getBoolean("chat.chat-format");
		display_player_name = getConfig().getBoolean("chat.display-player-name");
		chat_format_string = getConfig().getString("chat.chat-format-string");

		loadCustomWorldNames();

		chatFilter = getConfig().getBoolean("filter-system.chat-filter");
		commandFilter = getConfig().getBoolean("filter-system.command-filter");

		swear = getConfig().getBoolean("filter-system.swear.enabled");
		swear_punishment = getConfig().getString("filter-system.swear.punishment-type");
		// A missing key yields null from getString and fails contains, as does an unlisted value.
		// For example, "mute" for swear is not one of kick, warn, replacewordone or
		// replacewordtwo, so it becomes kick.
		if (!NukeChat.swear_punishments.contains(swear_punishment)) {
			swear_punishment = "kick";
			getConfig().set("filter-system.swear.punishment-type", "kick");
			saveConfig();
			// After saving, the file is reloaded so the rest of this method reads from a config
			// that already holds the corrected value.
			reloadConfig();
			console.sendMessage(label + ChatColor.RED + "Wrong punishment type set for swear! Setting it to kick.");
		}
		swear_kick_message = getConfig().getString("filter-system.swear.punishment-list.kick.message");
		swear_kick_notify_message = getConfig().getString("filter-system.swear.punishment-list.kick.notify");
		swear_warn_message = getConfig().getString("filter-system.swear.punishment-list.warn.message");
		swear_warn_notify_message = getConfig().getString("filter-system.swear.punishment-list.warn.notify");
		swear_replacewordone_replacer = getConfig().getString("filter-system.swear.punishment-list.replacewordone.replacer");
		swear_replacewordtwo_symbol =  getConfig().getString("filter-system.swear.punishment-list.replacewordtwo.symbol");
		swear_blacklist = getConfig().getStringList("filter-system.swear.blacklist");

		caps = getConfig().getBoolean("filter-system.caps/symbols.enabled");
		caps_punishment = getConfig().getString("filter-system.caps/symbols.punishment-type");
		if (!NukeChat.caps_punishments.contains(caps_punishment)) {
			caps_punishment = "kick";
			getConfig().set("filter-system.caps/symbols.punishment-type", "kick");
			saveConfig();
			reloadConfig();
			console.sendMessage(label + ChatColor.RED + "Wrong punishment type set for caps/symbols! Setting it to kick.");
		}
		caps_kick_message = getConfig().getString("filter-system.caps/symbols.punishment-list.kick.message");
		caps_kick_notify_message = getConfig().getString("filter-system.caps/symbols.punishment-list.kick.notify");
		caps_warn_message = getConfig().getString("filter-system.caps/symbols.punishment-list.warn.message");
		caps_warn_notify_message = getConfig().getString("filter-system.caps/symbols.punishment-list.warn.notify");
		caps_reduce_message_notify_message = getConfig().getString("filter-system.caps/symbols.punishment-list.reduce-message.notify");
		// These two limits come from caps-limit and symbols-limit and are read as plain integers.
		caps_usage_limit = getConfig().getInt("filter-system.caps/symbols.caps-limit");
		symbol_usage_limit = getConfig().getInt("filter-system.caps/symbols.symbols-limit");

		advertisement = getConfig().getBoolean("filter-system.advertisement.enabled");
		advertisement_punishment = getConfig().getString("filter-system.advertisement.punishment-type");
		if (!NukeChat.advertisement_punishments.contains(advertisement_punishment)) {
			// Advertisement falls back to ban instead of kick; its accepted values are ban, kick
			// and warn.
			advertisement_punishment = "ban";
			getConfig().set("filter-system.advertisement.punishment-type", "ban");
			saveConfig();
			reloadConfig();
			console.sendMessage(label + ChatColor.RED + "Wrong punishment type set for advertisment! Setting it to ban.");
		}
		advertisement_ban_message = getConfig().getString("filter-system.advertisement.punishment-list.ban.message");
		advertisement_ban_notify_message = getConfig().getString("filter-system.advertisement.punishment-list.ban.notify");
		advertisement_kick_message = getConfig().getString("filter-system.advertisement.punishment-list.kick.message");
		advertisement_kick_notify_message = getConfig().getString("filter-system.advertisement.punishment-list.kick.notify");
		advertisement_warn_message = getConfig().getString("filter-system.advertisement.punishment-list.warn.message");
		advertisement_warn_notify_message = getConfig().getString("filter-system.advertisement.punishment-list.warn.notify");

		spam = getConfig().getBoolean("filter-system.spam.enabled");
		spam_punishment = getConfig().getString("filter-system.spam.punishment-type");
		// Spam accepts kick, mute and warn; anything else is replaced by kick and saved.
		if (!NukeChat.spam_punishments.contains(spam_punishment)) {
			spam_punishment = "kick";
			getConfig().set("filter-system.spam.punishment-type", "kick");
			saveConfig();
			reloadConfig();
			console.sendMessage(label + ChatColor.RED + "Wrong punishment type set for spam! Setting it to kick.");
		}
		spam_kick_message = getConfig().getString("filter-system.spam.punishment-list.kick.message");
		spam_kick_notify_message = getConfig().getString("filter-system.spam.punishment-list.kick.notify");
		spam_mute_message = getConfig().getString("filter-system.spam.punishment-list.mute.message");
		spam_mute_notify_message = getConfig().getString("filter-system.spam.punishment-list.mute.notify");
		spam_warn_message = getConfig().getString("filter-system.spam.punishment-list.warn.message");
		spam_warn_notify_message = getConfig().getString("filter-system.spam.punishment-list.warn.notify");
		// Both spam thresholds are read as integers and are 0 when their keys are absent.
		spam_number_of_messages_before_punishment = getConfig().getInt("filter-system.spam.number-of-messages-before-punishment");
		spam_time_per_message = getConfig().getInt("filter-system.spam.time-per-message");
		spam_mute_time_minutes = getConfig().getInt("filter-system.spam.mute-time-minutes");

		// Rebuilds all channel collections from config, so a reload drops channels no longer
		// listed there.
		loadCustomCommands();

		chatlogs = getConfig().getBoolean("chat-logs.enabled");
		// This value picks the log store in onEnable; changing it with /nc reload alone does not
		// reopen a store, since that branch runs only in onEnable.
		chatlogs_database = getConfig().getString("chat-logs.database-type");
		chatlogs_mysql_host = getConfig().getString("chat-logs.database-type-list.mysql.host");
		chatlogs_mysql_username = getConfig().getString("chat-logs.database-type-list.mysql.username");
		chatlogs_mysql_password = getConfig().getString("chat-logs.database-type-list.mysql.password");
		chatlogs_mysql_port = getConfig().getInt("chat-logs.database-type-list.mysql.port");
		chatlogs_mysql_database = getConfig().getString("chat-logs.database-type-list.mysql.database");

		me_emote_format = getConfig().getString("other-commands.me-emote.format");
		broadcast_format = getConfig().getString("other-commands.broadcast.format");
		say_format = getConfig().getString("other-commands.say.format");
		private_message_send_sender_format = getConfig().getString("other-commands.message.format-sender");
		private_message_send_reciever_format = getConfig().getString("other-commands.message.format-reciever");
		private_message_reply_sender_format = getConfig().getString("other-commands.reply.format-sender");
		private_message_reply_reciever_format = getConfig().getString("other-commands.reply.format-reciever");

		join = getConfig().getBoolean("join-quit-messages.join.enabled");
		joinReplaceMessage = getConfig().getBoolean("join-quit-messages.join.replace-message");
		joinMessage = getConfig().getString("join-quit-messages.join.format");
		quit = getConfig().getBoolean("join-quit-messages.quit.enabled");
		quitReplaceMessage = getConfig().getBoolean("join-quit-messages.quit.replace-message");
		quitMessage = getConfig().getString("join-quit-messages.quit.format");
		kick = getConfig().getBoolean("join-quit-messages.kick.enabled");
		kickReplaceMessage = getConfig().getBoolean("join-quit-messages.kick.replace-message");
		kickMessage = getConfig().getString("join-quit-messages.kick.format");

		nickname = getConfig().getBoolean("nicknames.nicknames");
		nickname_size_limit = getConfig().getInt("nicknames.size-limit");
		nickname_special_prefix = getConfig().getString("nicknames.special-prefix");
		// Reads nicknames.data into the map; names already present are overwritten, and names
		// missing from the file keep their in-memory value.
		setupNicknamesData();

		deathmessages = getConfig().getBoolean("death-messages-format.enabled");
		// Each cause is read from its own key; a cause absent from config leaves its field null.
		blazeMessage = getConfig().getString("death-messages-format.damage-list.Blaze.message");
		magmacubeMessage = getConfig().getString("death-messages-format.damage-list.MagmaCube.message");
		skeletonMessage = getConfig().getString("death-messages-format.damage-list.Skeleton.message");
		creeperMessage = getConfig().getString("death-messages-format.damage-list.Creeper.message");
		cavespiderMessage = getConfig().getString("death-messages-format.damage-list.CaveSpider.message");
		spiderMessage = getConfig().getString("death-messages-format.damage-list.SpiderMessage.message");
		zombieMessage = getConfig().getString("death-messages-format.damage-list.Zombie.message");
		slimeMessage = getConfig().getString("death-messages-format.damage-list.Slime.message");
		witherMessage = getConfig().getString("death-messages-format.damage-list.Wither.message");
		witherskullMessage = getConfig().getString("death-messages-format.damage-list.WitherSkull.message");
		witchMessage = getConfig().getString("death-messages-format.damage-list.Witch.message");
		batMessage = getConfig().getString("death-messages-format.damage-list.Bat.message");
		ghastMessage = getConfig().getString("death-messages-format.damage-list.Ghast.message");
		silverfishMessage = getConfig().getString("death-messages-format.damage-list.Silverfish.message");
		wolfMessage = getConfig().getString("death-messages-format.damage-list.Wolf.message");
		endermanMessage = getConfig().getString("death-messages-format.damage-list.Enderman.message");
		pigzombieMessage = getConfig().getString("death-messages-format.damage-list.PigZombie.message");
		enderdragonMessage = getConfig().getString("death-messages-format.damage-list.EnderDragon.message");
		irongolemMessage = getConfig().getString("death-messages-format.damage-list.IronGolem.message");
		sufficationMessage = getConfig().getString("death-messages-format.damage-list.Suffication.message");
		burntMessage = getConfig().getString("death-messages-format.damage-list.Burnt.message");
		fallMessage = getConfig().getString("death-messages-format.damage-list.Fall.message");
		blockexplosionMessage = getConfig().getString("death-messages-format.damage-list.BlockExplosion.message");
		drowningMessage = getConfig().getString("death-messages-format.damage-list.Drowning.message");
		fallingblockMessage = getConfig().getString("death-messages-format.damage-list.FallingBlock.message");
		fireMessage = getConfig().getString("death-messages-format.damage-list.Fire.message");
		firetickMessage = getConfig().getString("death-messages-format.damage-list.FireTick.message");
		lavaMessage = getConfig().getString("death-messages-format.damage-list.Lava.message");
		lightningMessage = getConfig().getString("death-messages-format.damage-list.Lightning.message");
		magicMessage = getConfig().getString("death-messages-format.damage-list.Magic.message");
		meltingMessage = getConfig().getString("death-messages-format.damage-list.Melting.message");
		poisonMessage = getConfig().getString("death-messages-format.damage-list.Poison.message");
		projectileMessage = getConfig().getString("death-messages-format.damage-list.Projectile.message");
		starvationMessage = getConfig().getString("death-messages-format.damage-list.Starvation.message");
		suffocationMessage = getConfig().getString("death-messages-format.damage-list.Suffocation.message");
		suicideMessage = getConfig().getString("death-messages-format.damage-list.Suicide.message");
		thornsMessage = getConfig().getString("death-messages-format.damage-list.Thorns.message");
		voidMessage = getConfig().getString("death-messages-format.damage-list.Void.message");
		otherMessage = getConfig().getString("death-messages-format.damage-list.Other.message");

	}

	/**
	 * Turns each "player-nickname" line from nicknames.data into a map entry, the reverse of the
	 * serialization in onDisable.
	 */
	public void setupNicknamesData() {
		List<String> list = getConfig().getStringList("nicknames.data");
		for (String stringLine : list) {
			// entries are stored as "playername-nickname"
			String[] splitedLine = stringLine.split("-", 2);
			NukeChat.nickname_data.put(splitedLine[0], splitedLine[1]);
		}
	}

	/**
	 * Registers each key under chat.custom-world-name-list as a world name mapped to its string
	 * value and echoes each pair to the console. Nothing happens when the section is absent.
	 */
	public void loadCustomWorldNames() {
		if (getConfig().getConfigurationSection("chat.custom-world-name-list") != null) {
			console.sendMessage(label + ChatColor.YELLOW + "Registered custom world names: ");
			// getKeys(false) returns only direct children, so each key is one world name.
			for (String worldName : getConfig().getConfigurationSection("chat.custom-world-name-list").getKeys(false)) {
				String customName = getConfig().getString("chat.custom-world-name-list." + worldName);
				console.sendMessage(label + ChatColor.BLACK + " - " + ChatColor.YELLOW + worldName + " --> " + customName);
				NukeChat.custom_world_names.put(worldName, customName);
			}
		}
	}

	/**
	 * Reads the enable flag and then rebuilds the channel list and all four maps from scratch.
	 * Channels removed from config vanish on reload, and any reference taken before the call still
	 * points to the old collection.
	 */
	public void loadCustomCommands() {
		custom_commands = getConfig().getBoolean("custom-commands.enabled");
		NukeChat.command_list = new ArrayList<String>();
		NukeChat.command_colors = new HashMap<String, String>();
		NukeChat.command_names = new HashMap<String, String>();
		NukeChat.command_formats = new HashMap<String, String>();
		NukeChat.command_allowedworlds = new HashMap<String, List<String>>();
		// With no command-list section every channel collection is left empty.
		if (getConfig().getConfigurationSection("custom-commands.command-list") != null) {
			console.sendMessage(label + ChatColor.YELLOW + "Registered custom commands: ");
			for (String commandName : getConfig().getConfigurationSection("custom-commands.command-list").getKeys(false)) {
				String commandColor = getConfig().getString("custom-commands.command-list." + commandName + ".color");
				String commandGameName = getConfig().getString("custom-commands.command-list." + commandName + ".channel-name");
				String commandFormat = getConfig().getString("custom-commands.command-list." + commandName + ".format");
				// getStringList gives an empty list when allowed-worlds is absent, so each channel
				// always has a non-null world list.
				List<String> commandAllowedWorlds = getConfig().getStringList("custom-commands.command-list." + commandName + ".allowed-worlds");
				NukeChat.command_list.add(commandName);
				NukeChat.command_colors.put(commandName, commandColor);
				NukeChat.command_names.put(commandName, commandGameName);
				NukeChat.command_formats.put(commandName, commandFormat);
				NukeChat.command_allowedworlds.put(commandName, commandAllowedWorlds);
				console.sendMessage(label + ChatColor.BLACK + " - " + ChatColor.YELLOW + commandName);
			}
		}
	}

	/**
	 * Looks up the Vault Chat provider from the services manager. chat stays null when no provider
	 * is registered, and the return value reports whether one was found.
	 */
	private boolean setupChat() {
		RegisteredServiceProvider<Chat> chatProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.chat.Chat.class);
		if (chatProvider != null) {
			chat = chatProvider.getProvider();
		}

		return (chat != null);
	}

	/**
	 * Registers 22 names; besides colors they include formatting codes such as bold, italic, magic
	 * and reset. The names match those listed in the error reply of /nc channels add.
	 */
	public void setupColorChatData() {
		NukeChat.chatcolor_data.put("aqua", ChatColor.AQUA);
		NukeChat.chatcolor_data.put("black", ChatColor.BLACK);
		NukeChat.chatcolor_data.put("blue", ChatColor.BLUE);
		NukeChat.chatcolor_data.put("bold", ChatColor.BOLD);
		NukeChat.chatcolor_data.put("dark_aqua", ChatColor.DARK_AQUA);
		NukeChat.chatcolor_data.put("dark_blue", ChatColor.DARK_BLUE);
		NukeChat.chatcolor_data.put("dark_gray", ChatColor.DARK_GRAY);
		NukeChat.chatcolor_data.put("dark_green", ChatColor.DARK_GREEN);
		NukeChat.chatcolor_data.put("dark_purple", ChatColor.DARK_PURPLE);
		NukeChat.chatcolor_data.put("dark_red", ChatColor.DARK_RED);
		NukeChat.chatcolor_data.put("gold", ChatColor.GOLD);
		NukeChat.chatcolor_data.put("gray", ChatColor.GRAY);
		NukeChat.chatcolor_data.put("green", ChatColor.GREEN);
		NukeChat.chatcolor_data.put("italic", ChatColor.ITALIC);
		NukeChat.chatcolor_data.put("light_purple", ChatColor.LIGHT_PURPLE);
		NukeChat.chatcolor_data.put("magic", ChatColor.MAGIC);
		NukeChat.chatcolor_data.put("red", ChatColor.RED);
		NukeChat.chatcolor_data.put("reset", ChatColor.RESET);
		NukeChat.chatcolor_data.put("strikethrough", ChatColor.STRIKETHROUGH);
		NukeChat.chatcolor_data.put("underline", ChatColor.UNDERLINE);
		NukeChat.chatcolor_data.put("white", ChatColor.WHITE);
		NukeChat.chatcolor_data.put("yellow", ChatColor.YELLOW);
	}

	/**
	 * Fills the accepted punishment values for each filter: four for swear, three each for
	 * caps/symbols, advertisement and spam. loadConfiguration checks configured values against
	 * these lists right after this call.
	 */
	public void setupPunishmentTypeCheckers() {
		NukeChat.swear_punishments.add("kick");
		NukeChat.swear_punishments.add("warn");
		NukeChat.swear_punishments.add("replacewordone");
		NukeChat.swear_punishments.add("replacewordtwo");

		NukeChat.caps_punishments.add("kick");
		NukeChat.caps_punishments.add("warn");
		NukeChat.caps_punishments.add("reduce-message");

		NukeChat.advertisement_punishments.add("ban");
		NukeChat.advertisement_punishments.add("kick");
		NukeChat.advertisement_punishments.add("warn");

		NukeChat.spam_punishments.add("kick");
		NukeChat.spam_punishments.add("mute");
		NukeChat.spam_punishments.add("warn");
	}
}
