// Stand-in of Bukkit's IronGolem: an entity kind, bare.
package org.bukkit.entity;

public interface IronGolem extends LivingEntity {
}
