/*
 * Rewrites player death messages. When any entity dies, the handler works out who dealt the last
 * damage. For player deaths with the deathmessages setting on, it picks one configured message
 * from NukeChat, first by killer type and otherwise by damage cause. Each choice is gated by its
 * own permission or the broad nukechat.death node. The chosen text gets the player's name and
 * colors and replaces the server's message; when nothing is chosen, the death message ends up
 * empty.
 */
package net.solravel.messageevents;

import net.solravel.NC;
import net.solravel.NukeChat;

import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Bukkit listener that extends NC so it can use the inherited setColors helper on the chosen text.
 */
public class DeathMessageEvent extends NC implements Listener {

    /**
     * Called for every entity death, but only PlayerDeathEvent instances produce any output; for
     * other entities the killer is worked out and then discarded.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent evt) {
        // Determine the killer; for projectiles this is the shooter
        Entity killer = null;
        // A null or cancelled last damage event, or damage not caused by an entity, leaves killer
        // null, so none of the mob-type branches below can match.
        EntityDamageEvent lastDmg = evt.getEntity().getLastDamageCause();
        if (lastDmg != null) {
            if (!lastDmg.isCancelled()) {
                if (lastDmg instanceof EntityDamageByEntityEvent) {
                    Entity damager = ((EntityDamageByEntityEvent) lastDmg).getDamager();
                    // Projectiles are credited to their shooter, so a skeleton's arrow matches the
                    // Skeleton branch rather than PROJECTILE. If no shooter is reported, killer
                    // stays null.
                    if (damager instanceof Projectile) {
                        LivingEntity shooter = ((Projectile) damager).getShooter();
                        if (shooter != null) {
                            killer = shooter;
                        }
                    } else {
                        // Direct damage credits the damager itself, which may be a Player or any
                        // entity type not listed below.
                        killer = damager;
                    }
                }
            }
        }

        // Only player deaths carry a death message that can be set.
        if (evt instanceof PlayerDeathEvent) {
            PlayerDeathEvent event = (PlayerDeathEvent) evt;

            Player player = event.getEntity();
            String playerName = player.getName();

            // With the setting off, the server's own message is left unchanged.
            if (NukeChat.deathmessages) {

                // Clear the default death message.
                event.setDeathMessage("");

                // Stays empty if the player lacks the permission for the branch that matches, so
                // the cleared message is kept.
                String message = "";

                // Prints the raw damage cause to standard output for each handled death.
                System.out.println(evt.getEntity().getLastDamageCause().getCause());

                // Killer types are checked before damage causes, and the first matching type ends
                // the chain even if its permission check fails. For example, a player without
                // nukechat.death.blaze or nukechat.death who is killed by a Blaze gets an empty
                // message, not the fire text or the other text.
                if (killer instanceof Blaze) {
                    if (player.hasPermission("nukechat.death.blaze") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.blazeMessage;
                    }
                } else if (killer instanceof MagmaCube) {
                    if (player.hasPermission("nukechat.death.magmacube") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.magmacubeMessage;
                    }
                } else if (killer instanceof Skeleton) {
                    if (player.hasPermission("nukechat.death.skeleton") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.skeletonMessage;
                    }
                } else if (killer instanceof Creeper) {
                    if (player.hasPermission("nukechat.death.creeper") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.creeperMessage;
                    }
                } else if (killer instanceof CaveSpider) {
                    if (player.hasPermission("nukechat.death.cavespider") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.cavespiderMessage;
                    }
                } else if (killer instanceof Spider) {
                    if (player.hasPermission("nukechat.death.spider") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.spiderMessage;
                    }
                } else if (killer instanceof PigZombie) {
                    if (player.hasPermission("nukechat.death.pigzombie") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.pigzombieMessage;
                    }
                } else if (killer instanceof Zombie) {
                    if (player.hasPermission("nukechat.death.zombie") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.zombieMessage;
                    }
                } else if (killer instanceof Slime) {
                    if (player.hasPermission("nukechat.death.slime") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.slimeMessage;
                    }
                } else if (killer instanceof Wither) {
                    if (player.hasPermission("nukechat.death.wither") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.witherMessage;
                    }
                } else if (killer instanceof WitherSkull) {
                    if (player.hasPermission("nukechat.death.witherskeleton") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.witherskullMessage;
                    }
                } else if (killer instanceof Witch) {
                    if (player.hasPermission("nukechat.death.witch") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.witchMessage;
                    }
                } else if (killer instanceof Bat) {
                    if (player.hasPermission("nukechat.death.bat") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.batMessage;
                    }
                } else if (killer instanceof Ghast) {
                    if (player.hasPermission("nukechat.death.ghast") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.ghastMessage;
                    }
                } else if (killer instanceof Silverfish) {
                    if (player.hasPermission("nukechat.death.silverfish") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.silverfishMessage;
                    }
                } else if (killer instanceof Wolf) {
                    if (player.hasPermission("nukechat.death.wolf") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.wolfMessage;
                    }
                } else if (killer instanceof Enderman) {
                    if (player.hasPermission("nukechat.death.enderman") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.endermanMessage;
                    }
                } else if (killer instanceof EnderDragon) {
                    if (player.hasPermission("nukechat.death.enderdragon") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.enderdragonMessage;
                    }
                } else if (killer instanceof IronGolem) {
                    if (player.hasPermission("nukechat.death.irongolem") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.irongolemMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.BLOCK_EXPLOSION)) {
                    if (player.hasPermission("nukechat.death.blockexplosion") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.blockexplosionMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.DROWNING)) {
                    if (player.hasPermission("nukechat.death.drowning") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.drowningMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.FALL)) {
                    if (player.hasPermission("nukechat.death.fall") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.fallMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.FALLING_BLOCK)) {
                    if (player.hasPermission("nukechat.death.fallingblock") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.fallingblockMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.FIRE)) {
                    if (player.hasPermission("nukechat.death.fire") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.fireMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.FIRE_TICK)) {
                    if (player.hasPermission("nukechat.death.firetick") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.firetickMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.LAVA)) {
                    if (player.hasPermission("nukechat.death.lava") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.lavaMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.LIGHTNING)) {
                    if (player.hasPermission("nukechat.death.lightning") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.lightningMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.MAGIC)) {
                    if (player.hasPermission("nukechat.death.magic") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.magicMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.MELTING)) {
                    if (player.hasPermission("nukechat.death.melting") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.meltingMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.POISON)) {
                    if (player.hasPermission("nukechat.death.poison") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.poisonMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.PROJECTILE)) {
                    if (player.hasPermission("nukechat.death.projectile") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.projectileMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.STARVATION)) {
                    if (player.hasPermission("nukechat.death.starvation") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.starvationMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.SUFFOCATION)) {
                    if (player.hasPermission("nukechat.death.suffocation") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.suffocationMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.SUICIDE)) {
                    if (player.hasPermission("nukechat.death.suicide") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.suicideMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.THORNS)) {
                    if (player.hasPermission("nukechat.death.thorns") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.thornsMessage;
                    }
                } else if (evt.getEntity().getLastDamageCause().getCause().equals(DamageCause.VOID)) {
                    if (player.hasPermission("nukechat.death.void") || player.hasPermission("nukechat.death")) {
                        message = NukeChat.voidMessage;
                    }
                } else if (player.hasPermission("nukechat.death.other") || player.hasPermission("nukechat.death")) {
                    message = NukeChat.otherMessage;
                }

                // Logs the chosen template before the placeholder is substituted.
                System.out.println(message);
                // The name is inserted before colors are applied. For example, a template of
                // '%PLAYERNAME% fell' for a player named Alex becomes 'Alex fell' and is then
                // passed through setColors.
                message = message.replace("%PLAYERNAME%", playerName);
                message = setColors(message);
                // An empty string here still replaces the server's message, which hides the death
                // broadcast.
                event.setDeathMessage(message);
            }
        }
    }
}
