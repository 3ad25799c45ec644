// Stand-in of Bukkit's PluginCommand: a command from plugin.yml; with no executor set, the plugin runs it.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {

	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!owner.isEnabled()) {
			sender.sendMessage("Cannot execute command '" + label + "': " + owner.getName() + " is disabled");
			return false;
		}
		// Unlike Bukkit, there is no permission check and no usage message.
		return (executor != null ? executor : owner).onCommand(sender, this, label, args);
	}
}
