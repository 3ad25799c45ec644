// Stand-in of Bukkit's CaveSpider: an entity kind, bare.
package org.bukkit.entity;

public interface CaveSpider extends LivingEntity {
}
