/*
 * Checks join, quit, kick and death messages, which are replaced only for players holding the
 * matching node.
 */
package net.solravel;

import org.junit.Test;

public class MessagesTest extends ServerRun {

	@Test
	public void joinQuitAndKickMessagesAreReplacedOrHidden() throws Exception {
		// Alex lacks nukechat.message.all, so his default join and quit lines are hidden and
		// nothing replaces them. Mike sees his kick reason and the others see the replaced kick
		// message.
		String out = run("perm Steve nukechat.message.all", "perm Mike nukechat.message.all", "join Alex", "join Steve", "join Mike",
				"quit Steve", "kick Mike Be nice", "quit Alex");
		assertHas(out, "[Alex] Steve has joined the server!", "[Alex] Steve has left the server!", "[Mike] Be nice",
				"[Alex] Mike was kicked from the server!");
		assertHasNot(out, "Alex joined the game", "Alex left the game", "Alex has");
	}

	@Test
	public void deathMessagesFollowTheKillerOrTheCause() throws Exception {
		// Mike holds only the zombie death node, so his fall death prints nothing. The killer kind
		// PigZombie is shown as "Zombie Pigman".
		String out = run("perm Steve nukechat.death", "perm Mike nukechat.death.zombie", "join Steve", "join Mike",
				"die Steve ENTITY_ATTACK Zombie", "die Steve PROJECTILE Skeleton", "die Steve LAVA", "die Mike FALL",
				"die Steve ENTITY_ATTACK PigZombie");
		assertHas(out, "[Mike] Steve was eaten by a Zombie", "[Mike] Steve was shot by a Skeleton",
				"[Mike] Steve tried to swim in lava", "[Mike] Steve was slain by a Zombie Pigman");
		assertHasNot(out, "Mike fell", "Mike died");
	}
}
