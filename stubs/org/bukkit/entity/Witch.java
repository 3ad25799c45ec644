// Stand-in of Bukkit's Witch: an entity kind, bare.
package org.bukkit.entity;

public interface Witch extends LivingEntity {
}
