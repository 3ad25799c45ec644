// Stand-in of Bukkit's Event, with the cancelled flag that Bukkit's Cancellable events carry.
package org.bukkit.event;

public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
