// Stand-in of Bukkit's PigZombie: an entity kind, bare.
package org.bukkit.entity;

public interface PigZombie extends LivingEntity {
}
