// Stand-in of Bukkit's CaveSpider: an entity kind, a Spider as on Bukkit.
package org.bukkit.entity;

public interface CaveSpider extends Spider {
}
