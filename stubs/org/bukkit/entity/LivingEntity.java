// Stand-in of Bukkit's LivingEntity.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
