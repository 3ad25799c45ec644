// Stand-in of Bukkit's WitherSkull: an entity kind, bare.
package org.bukkit.entity;

/**
 * Bukkit's WitherSkull is a projectile, not a living entity.
 */
public interface WitherSkull extends LivingEntity {
}
