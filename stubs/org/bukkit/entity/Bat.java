// Stand-in of Bukkit's Bat: an entity kind, bare.
package org.bukkit.entity;

public interface Bat extends LivingEntity {
}
