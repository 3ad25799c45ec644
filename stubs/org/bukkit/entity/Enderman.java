// Stand-in of Bukkit's Enderman: an entity kind, bare.
package org.bukkit.entity;

public interface Enderman extends LivingEntity {
}
