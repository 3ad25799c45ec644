/*
 * Checks how normal chat lines are formatted: colour codes, display-name mode and the chat
 * permission.
 */
package net.solravel;

import org.junit.Test;

public class ChatFormatTest extends ServerRun {

	@Test
	public void chatIsFormattedWithColoursForWhoMayUseThem() throws Exception {
		// Steve holds nukechat.chat.color, so "&c" becomes a colour code, which run strips,
		// leaving "hello". Alex lacks the node, so his "&chi" stays as typed, and his world_nether
		// shows as [Nether].
		String out = run("perm Steve nukechat.chat.color", "join Steve", "join Alex world_nether", "Steve: &chello", "Alex: &chi");
		assertHas(out, "[Alex] [World] Steve: hello", "[Steve] [Nether] Alex: &chi");
	}

	@Test
	public void displayPlayerNameModeShowsTheDisplayNameOnly() throws Exception {
		set("chat.display-player-name", true);
		set("chat.chat-format-string", "%PREFIX%%PLAYERNAME%%SUFFIX% %WORLD%: %MESSAGE%");
		// The result is "Steve : hello": the prefix, suffix and world placeholders all come out
		// empty, even though a prefix is set.
		assertHas(run("prefix Steve [Admin]", "join Steve", "Steve: hello"), "[Steve] Steve : hello");
	}

	@Test
	public void chatNeedsPermissionWhenSetSo() throws Exception {
		set("chat.chat-need-permission", true);
		String out = run("perm Steve nukechat.chat", "join Steve", "join Alex", "Steve: hello", "Alex: hi");
		// Alex lacks nukechat.chat, so his line is refused and never broadcast.
		assertHas(out, "[Alex] [World] Steve: hello", "[Alex] [NukeChat]: You do not have permission to chat!");
		assertHasNot(out, "Alex: hi");
	}
}
