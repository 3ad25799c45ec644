// Stand-in of Bukkit's OfflinePlayer: a player known by name, online or not.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

	boolean hasPlayedBefore();

	boolean isOnline();

	Player getPlayer();
}
