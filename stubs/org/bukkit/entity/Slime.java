// Stand-in of Bukkit's Slime: an entity kind, bare.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
}
