// Stand-in of Bukkit's Skeleton: an entity kind, bare.
package org.bukkit.entity;

public interface Skeleton extends LivingEntity {
}
