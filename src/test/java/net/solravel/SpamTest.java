/*
 * Checks the spam filter by sending four quick lines under each punishment type and with the
 * bypass node.
 */
package net.solravel;

import org.junit.Test;

public class SpamTest extends ServerRun {

	/**
	 * Sets the punishment and gives Admin the matching notify node before Steve sends his four
	 * lines.
	 */
	private String spam(String punishment) throws Exception {
		set("filter-system.spam.punishment-type", punishment);
		return run("perm Admin nukechat.spam." + punishment + ".notify", "join Admin", "join Steve", "Steve: one", "Steve: two",
				"Steve: three", "Steve: four");
	}

	@Test
	public void fastChatIsWarnedThenPunishedUnlessBypassed() throws Exception {
		// Under warn, Steve is first asked to slow down and then warned for spam, and his fourth
		// line is never broadcast.
		String out = spam("warn");
		assertHas(out, "[Steve] [NukeChat]: Please slow down the chat!", "[Steve] [NukeChat]: Do not spam the chat!",
				"[Admin] [NukeChat]: Steve was warned for spamming.");
		assertHasNot(out, "Steve: four");
		// Holding nukechat.spam lets all four lines through with no warning.
		out = run("perm Steve nukechat.spam", "join Steve", "Steve: one", "Steve: two", "Steve: three", "Steve: four");
		assertHas(out, "[Steve] [World] Steve: four");
		assertHasNot(out, "slow down");
	}

	@Test
	public void spammersAreKickedOrMuted() throws Exception {
		assertHas(spam("kick"), "[Steve] Do not spam the chat!", "[Admin] [NukeChat]: Steve was kicked for spamming.");
		// The mute runs as a console "mute Steve 5m" command, which this server prints as unknown.
		assertHas(spam("mute"), "[Steve] [NukeChat]: You are muted for spamming!", "[console] Unknown command: mute Steve 5m",
				"[Admin] [NukeChat]: Steve was muted for spamming.");
	}
}
