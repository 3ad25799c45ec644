// Stand-in of Bukkit's Player: an online player (see host.StandInPlayer).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender, OfflinePlayer {

	String getDisplayName();

	World getWorld();

	void kickPlayer(String message);
}
