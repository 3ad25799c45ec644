// Stand-in of Bukkit's Blaze: an entity kind, bare.
package org.bukkit.entity;

public interface Blaze extends LivingEntity {
}
