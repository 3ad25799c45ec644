// Stand-in of Bukkit's MagmaCube: an entity kind, a Slime as on Bukkit.
package org.bukkit.entity;

public interface MagmaCube extends Slime {
}
