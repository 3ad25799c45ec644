// Stand-in of Bukkit's Entity.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;

public interface Entity {

	EntityDamageEvent getLastDamageCause();
}
