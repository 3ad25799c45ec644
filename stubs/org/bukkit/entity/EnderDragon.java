// Stand-in of Bukkit's EnderDragon: an entity kind, bare.
package org.bukkit.entity;

public interface EnderDragon extends LivingEntity {
}
