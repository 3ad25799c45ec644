// Stand-in of Bukkit's EntityDamageEvent: a blow and its cause.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

	public enum DamageCause {
		/**
		 * There are fewer causes than in Bukkit's enum, which also has CONTACT and CUSTOM.
		 */
		BLOCK_EXPLOSION, DROWNING, ENTITY_ATTACK, FALL, FALLING_BLOCK, FIRE, FIRE_TICK, LAVA, LIGHTNING, MAGIC,
		MELTING, POISON, PROJECTILE, STARVATION, SUFFOCATION, SUICIDE, THORNS, VOID
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause) {
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}
