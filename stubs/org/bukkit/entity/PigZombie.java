// Stand-in of Bukkit's PigZombie: an entity kind, a Zombie as on Bukkit.
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
