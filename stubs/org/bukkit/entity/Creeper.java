// Stand-in of Bukkit's Creeper: an entity kind, bare.
package org.bukkit.entity;

public interface Creeper extends LivingEntity {
}
