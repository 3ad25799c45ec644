// Stand-in of Bukkit's MagmaCube: an entity kind, bare.
package org.bukkit.entity;

public interface MagmaCube extends LivingEntity {
}
