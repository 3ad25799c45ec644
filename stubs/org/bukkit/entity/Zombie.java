// Stand-in of Bukkit's Zombie: an entity kind, bare.
package org.bukkit.entity;

public interface Zombie extends LivingEntity {
}
