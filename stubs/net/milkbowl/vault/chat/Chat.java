// Stand-in of Vault's Chat service: a player's prefix and suffix, as the server's permission plugin gives them.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {

	public abstract String getPlayerPrefix(Player player);

	public abstract String getPlayerSuffix(Player player);
}
