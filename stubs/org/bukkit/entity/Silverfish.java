// Stand-in of Bukkit's Silverfish: an entity kind, bare.
package org.bukkit.entity;

public interface Silverfish extends LivingEntity {
}
