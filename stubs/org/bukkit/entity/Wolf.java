// Stand-in of Bukkit's Wolf: an entity kind, bare.
package org.bukkit.entity;

public interface Wolf extends LivingEntity {
}
