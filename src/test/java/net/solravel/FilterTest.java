/*
 * Checks the swear, caps/symbols and advertisement filters under each punishment type, and
 * filtering of commands. Each test changes config.yml between runs in the same folder, so later
 * runs see every earlier set.
 */
package net.solravel;

import org.junit.Test;

public class FilterTest extends ServerRun {

	/**
	 * The per-run node is appended to this, e.g. "perm Admin nukechat.swear.warn.notify", so only
	 * Admin is notified, and only for the filter and punishment under test.
	 */
	private static final String NOTIFIED = "perm Admin nukechat.";

	@Test
	public void swearIsPunishedAsConfigured() throws Exception {
		// No swear punishment is set for this first run, and the output shows a warning. Bypass
		// holds nukechat.swear, so his swear passes unchanged.
		String out = run(NOTIFIED + "swear.warn.notify", "perm Bypass nukechat.swear", "join Admin", "join Steve", "join Bypass",
				"Steve: you shit", "Bypass: oh shit");
		assertHas(out, "[Steve] [NukeChat]: Do not swear!", "[Admin] [NukeChat]: Steve was warned for swearing.",
				"[Admin] [World] Bypass: oh shit");
		assertHasNot(out, "you shit");
		set("filter-system.swear.punishment-type", "kick");
		// After the kick, Steve's next line fails in the server process with "Steve is not
		// online", which proves he was removed.
		out = run(NOTIFIED + "swear.kick.notify", "join Admin", "join Steve", "Steve: you shit", "Steve: still here");
		assertHas(out, "[Steve] [NukeChat]: Do not swear!", "[Admin] [NukeChat]: Steve was kicked for swearing.",
				"Steve is not online");
		set("filter-system.swear.punishment-type", "replacewordone");
		// With replacewordone the word is swapped for another word; with replacewordtwo it is
		// masked with asterisks.
		assertHas(run("join Steve", "Steve: you shit"), "[Steve] [World] Steve: you flower");
		set("filter-system.swear.punishment-type", "replacewordtwo");
		assertHas(run("join Steve", "Steve: you shit"), "[Steve] [World] Steve: you ****");
	}

	@Test
	public void capsAndSymbolsArePunishedAsConfigured() throws Exception {
		// With no caps punishment set, the line is lowercased and still sent, and Admin is told.
		String out = run(NOTIFIED + "caps.warn.notify", "join Admin", "join Steve", "Steve: HELLO THERE");
		assertHas(out, "[Admin] Steve used too many caps or symbols.", "[Admin] [World] Steve: hello there");
		set("filter-system.caps/symbols.punishment-type", "warn");
		// "1234!!?" has no letters at all and is still punished as symbols, and under warn it is
		// not sent.
		out = run(NOTIFIED + "caps.warn.notify", "join Admin", "join Steve", "Steve: 1234!!?");
		assertHas(out, "[Steve] Do not use so many caps or symbols!", "[Admin] [NukeChat]: Steve was warned for caps or symbols.");
		assertHasNot(out, "1234!!?");
		set("filter-system.caps/symbols.punishment-type", "kick");
		out = run(NOTIFIED + "caps.kick.notify", "join Admin", "join Steve", "Steve: HELLO");
		assertHas(out, "[Steve] [NukeChat]: Do not use so many caps or symbols!",
				"[Admin] [NukeChat]: Steve was kicked for caps or symbols.");
	}

	@Test
	public void advertisementIsPunishedAsConfigured() throws Exception {
		// A dotted IPv4 address counts as advertising, and so does the domain in the next run.
		String out = run(NOTIFIED + "advertisement.warn.notify", "join Admin", "join Steve", "Steve: join 10.1.2.3 now");
		assertHas(out, "[Steve] [NukeChat]: Do not advertise!",
				"[Admin] [NukeChat]: Steve was warned for advertising: join 10.1.2.3 now");
		set("filter-system.advertisement.punishment-type", "kick");
		out = run(NOTIFIED + "advertisement.kick.notify", "join Admin", "join Steve", "Steve: play on mc.example.com");
		assertHas(out, "[Steve] [NukeChat]: Do not advertise!", "Steve was kicked for advertising: play on mc.example.com");
		set("filter-system.advertisement.punishment-type", "ban");
		out = run(NOTIFIED + "advertisement.ban.notify", "join Admin", "join Steve", "Steve: play on mc.example.com");
		// The ban is issued as a console "ban Steve ..." command with the reason appended. This
		// server has no such command, so it prints it as unknown.
		assertHas(out, "[console] Unknown command: ban Steve [NukeChat]: Do not advertise!",
				"[Admin] [NukeChat]: Steve was banned for advertising: play on mc.example.com");
	}

	@Test
	public void commandsAreFilteredWhenCommandFilterIsOn() throws Exception {
		set("filter-system.command-filter", true);
		String out = run("perm Steve nukechat.commands.message", "join Steve", "join Alex", "Steve: /msg Alex you shit",
				"Steve: /msg Alex hi there");
		assertHas(out, "[Steve] [NukeChat]: Do not swear!", "[Alex] [Steve -> me] hi there");
		assertHasNot(out, "you shit");
	}
}
