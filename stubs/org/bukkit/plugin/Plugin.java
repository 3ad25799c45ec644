// Stand-in of Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {

	String getName();

	File getDataFolder();

	boolean isEnabled();
}
