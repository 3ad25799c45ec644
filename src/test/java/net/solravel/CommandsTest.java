/*
 * Checks private messages, replies, say, broadcast and me through typed commands.
 */
package net.solravel;

import org.junit.Test;

public class CommandsTest extends ServerRun {

	@Test
	public void privateMessagesGoToAPlayerOrTheConsole() throws Exception {
		// The /whisper line has no "Name:" before it, so it runs as the console and reaches Steve
		// from Console. "/pm Alex" has no text and gets the usage, and Nobody never joined.
		String out = run("perm Steve nukechat.commands.message", "join Steve", "join Alex", "Steve: /msg Alex hi there",
				"Steve: /tell console hello console", "/whisper Steve hello Steve", "Steve: /pm Alex", "Steve: /msg Nobody hi");
		assertHas(out, "[Steve] [me -> Alex] hi there", "[Alex] [Steve -> me] hi there",
				"[Steve] [me -> Console] hello console", "[console] [Steve -> me] hello console",
				"[Steve] [Console -> me] hello Steve", "[Steve] [NukeChat]: Usage: /msg playername message",
				"[Steve] [NukeChat]: Player Nobody isnt online!");
	}

	@Test
	public void replyGoesToTheLastOneMessaged() throws Exception {
		// /r before any message finds no one to reply to, and a bare /reply gets the usage. After
		// /msg Alex, /tellback goes to Alex.
		String out = run("perm Steve nukechat.commands.message", "join Steve", "join Alex", "Steve: /r anyone", "Steve: /reply",
				"Steve: /msg Alex hi", "Steve: /tellback me again");
		assertHas(out, "[Steve] [NukeChat]: You have nobody to reply to!", "[Steve] [NukeChat]: Usage: /r message",
				"[Steve] [me -> Alex] me again", "[Alex] [Steve -> me] me again");
	}

	@Test
	public void sayBroadcastAndMeReachEveryone() throws Exception {
		// Alex lacks nukechat.commands.me, so his /me is refused. A bare /say from the console
		// prints the usage to the console.
		String out = run("perm Steve nukechat.commands.me", "perm Steve nukechat.commands.broadcast", "join Steve", "join Alex",
				"/say hello all", "Steve: /bcast big news", "Steve: /me waves", "Alex: /me waves", "/say");
		assertHas(out, "[Alex] [Server] hello all", "[Alex] [Broadcast] big news", "[Alex] * Steve waves",
				"[Alex] [NukeChat]: You do not have permission to perform this command!", "[console] [NukeChat]: Usage: /say message");
	}
}
