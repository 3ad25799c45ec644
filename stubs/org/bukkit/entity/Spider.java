// Stand-in of Bukkit's Spider: an entity kind, bare.
package org.bukkit.entity;

public interface Spider extends LivingEntity {
}
