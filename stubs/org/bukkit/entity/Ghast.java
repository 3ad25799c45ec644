// Stand-in of Bukkit's Ghast: an entity kind, bare.
package org.bukkit.entity;

public interface Ghast extends LivingEntity {
}
