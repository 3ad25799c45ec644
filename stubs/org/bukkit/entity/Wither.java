// Stand-in of Bukkit's Wither: an entity kind, bare.
package org.bukkit.entity;

public interface Wither extends LivingEntity {
}
