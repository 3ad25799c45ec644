// Stand-in of an online player on the stand-in server: what reaches it prints as "[NAME] text".
package host;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	private final World world;
	EntityDamageEvent lastDamageCause;

	StandInPlayer(StandInServer server, String name, final String worldName) {
		this.server = server;
		this.name = name;
		this.world = () -> worldName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Gives the plain name in this stub; in Bukkit it gives the display name that setDisplayName
	 * may change.
	 */
	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}

	public boolean hasPlayedBefore() {
		return true;
	}

	public boolean isOnline() {
		return server.isOnline(this);
	}

	public Player getPlayer() {
		return this;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}
}
