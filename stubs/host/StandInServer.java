// Stand-in of a Bukkit server (a CraftBukkit), for running and testing NukeChat: it loads the plugin
// from plugin.yml, with a Vault plugin and its Chat provider unless started with no-vault, and takes
// typed lines from standard input until "stop" (the table is in the README).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		// Grants every node in this stub; on a Bukkit server the console is an operator and still
		// lacks nodes whose default is false.
		public boolean hasPermission(String name) {
			return true;
		}
	};
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, StandInPlayer> online = new LinkedHashMap<String, StandInPlayer>();
	private final Set<String> played = new HashSet<String>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final Map<String, String> prefixes = new HashMap<String, String>();
	private final Map<String, String> suffixes = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer();
		Bukkit.setServer(server);
		if (!Arrays.asList(args).contains("no-vault")) {
			server.loadVault();
		}
		server.loadPlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				server.handle(line.trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<Plugin> plugins = server.pluginManager.getPlugins();
		Collections.reverse(plugins);
		for (Plugin plugin : plugins) {
			server.pluginManager.disablePlugin(plugin);
		}
	}

	private void loadVault() {
		JavaPlugin vault = new JavaPlugin() {
		};
		vault.init(this, "Vault", new File("plugins", "Vault"));
		pluginManager.addPlugin(vault);
		pluginManager.enablePlugin(vault);
		servicesManager.register(Chat.class, new Chat() {
			public String getPlayerPrefix(Player player) {
				return prefixes.containsKey(player.getName()) ? prefixes.get(player.getName()) : "";
			}

			public String getPlayerSuffix(Player player) {
				return suffixes.containsKey(player.getName()) ? suffixes.get(player.getName()) : "";
			}
		});
	}

	private void loadPlugin() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File("plugins", name));
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(command.toString(), new PluginCommand(command.toString(), plugin));
		}
		pluginManager.addPlugin(plugin);
		pluginManager.enablePlugin(plugin);
	}

	private void handle(String line) throws ClassNotFoundException {
		String[] words = line.split(" ");
		String rest = words.length > 2 ? line.split(" ", 3)[2] : "";
		if (line.startsWith("/")) {
			dispatchCommand(console, line.substring(1));
		} else if (words[0].endsWith(":")) {
			chat(online(words[0].substring(0, words[0].length() - 1)), line.substring(words[0].length()).trim());
		} else if (words[0].equals("join")) {
			join(words[1], words.length > 2 ? words[2] : "world");
		} else if (words[0].equals("quit")) {
			StandInPlayer player = online(words[1]);
			PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
			pluginManager.callEvent(event);
			online.remove(player.getName());
			broadcastIfAny(event.getQuitMessage());
		} else if (words[0].equals("kick")) {
			online(words[1]).kickPlayer(rest);
		} else if (words[0].equals("op")) {
			permissions(words[1]).add("*");
		} else if (words[0].equals("perm")) {
			permissions(words[1]).add(words[2]);
		} else if (words[0].equals("prefix")) {
			prefixes.put(words[1], rest);
		} else if (words[0].equals("suffix")) {
			suffixes.put(words[1], rest);
		} else if (words[0].equals("die")) {
			die(online(words[1]), DamageCause.valueOf(words[2]), words.length > 3 ? words[3] : null);
		} else if (!line.isEmpty()) {
			console.sendMessage("Unknown line: " + line);
		}
	}

	private StandInPlayer online(String name) {
		if (!online.containsKey(name)) throw new IllegalArgumentException(name + " is not online");
		return online.get(name);
	}

	private Set<String> permissions(String name) {
		if (!permissions.containsKey(name)) permissions.put(name, new HashSet<String>());
		return permissions.get(name);
	}

	boolean hasPermission(String name, String node) {
		Set<String> nodes = permissions(name);
		// A "*" entry, which the op line adds, grants every node here. Bukkit gives an operator
		// only nodes whose default is op or true, and treats "*" as an ordinary node name.
		return nodes.contains("*") || nodes.contains(node);
	}

	boolean isOnline(StandInPlayer player) {
		return online.get(player.getName()) == player;
	}

	private void join(String name, String world) {
		StandInPlayer player = new StandInPlayer(this, name, world);
		online.put(name, player);
		played.add(name);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		broadcastIfAny(event.getJoinMessage());
	}

	/**
	 * Fires only PlayerKickEvent; on a Bukkit server the kicked player's disconnect also fires
	 * PlayerQuitEvent.
	 */
	void kick(StandInPlayer player, String reason) {
		if (!isOnline(player)) return;
		PlayerKickEvent event = new PlayerKickEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.sendMessage(reason);
			online.remove(player.getName());
			broadcastIfAny(event.getLeaveMessage());
		}
	}

	private void die(StandInPlayer player, DamageCause cause, String killerKind) throws ClassNotFoundException {
		EntityDamageEvent blow = new EntityDamageEvent(cause);
		if (killerKind != null) {
			LivingEntity killer = (LivingEntity) entity(Class.forName("org.bukkit.entity." + killerKind), null);
			blow = new EntityDamageByEntityEvent(cause == DamageCause.PROJECTILE ? (Entity) entity(Projectile.class, killer) : killer, cause);
		}
		player.lastDamageCause = blow;
		PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
		pluginManager.callEvent(event);
		broadcastIfAny(event.getDeathMessage());
	}

	// An entity of that kind; a projectile answers who shot it
	private static Object entity(Class<?> kind, final LivingEntity shooter) {
		return Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] { kind },
				(proxy, method, args) -> method.getName().equals("getShooter") ? shooter : null);
	}

	private void chat(StandInPlayer player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, event.getMessage().substring(1));
			}
		} else {
			PlayerChatEvent event = new PlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				broadcastMessage(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
			}
		}
	}

	private void broadcastIfAny(String message) {
		if (message != null && !message.isEmpty()) broadcastMessage(message);
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(online.values());
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		PluginCommand command = commands.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + commandLine);
			return false;
		}
		return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
	}

	public OfflinePlayer getOfflinePlayer(final String name) {
		if (online.containsKey(name)) return online.get(name);
		final boolean playedBefore = played.contains(name);
		return new OfflinePlayer() {
			public boolean hasPlayedBefore() {
				return playedBefore;
			}

			public boolean isOnline() {
				return false;
			}

			public Player getPlayer() {
				return null;
			}
		};
	}

	/**
	 * Sends to every online player with no permission check and returns nothing; Bukkit's
	 * broadcastMessage reaches only holders of bukkit.broadcast.user and returns how many received
	 * it.
	 */
	public void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}
}
