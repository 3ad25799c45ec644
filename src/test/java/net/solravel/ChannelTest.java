/*
 * Checks channel commands by feeding typed lines to a fresh server process and searching what it
 * printed: listing, adding and removing channels, joining and leaving the default staff channel,
 * and who receives channel talk.
 */
package net.solravel;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

public class ChannelTest extends ServerRun {

	/**
	 * Some steps are repeated or given a bad argument. A second vip is refused as taken, pink is
	 * rejected as a colour, and the second remove reports vip missing, with only staff left in the
	 * list.
	 */
	@Test
	public void channelsAreListedAddedAndRemoved() throws Exception {
		String out = run("op Admin", "join Admin", "Admin: /nc channels", "Admin: /nc channels add vip VIP gold",
				"Admin: /vip first words", "Admin: /nc channels add vip Other gold", "Admin: /nc channels add club Club pink",
				"Admin: /nc channels remove vip", "Admin: /nc channels remove vip");
		assertHas(out, "Command: /staff Name: StaffChat Joined Users: 0 Allowed Worlds: [world, world_nether, world_the_end]",
				"[Admin] [NukeChat]: Command: vip Name: VIP Allowed Worlds: [world, world_nether, world_the_end]",
				"[Admin] [VIP] Admin: first words",
				"Command vip is already taken!", "Color pink doesn't exist!",
				"Command vip has been removed!", "Command vip doesn't exist! Command list: [staff]");
	}

	/**
	 * Steve, an operator, joins and leaves twice to get the already-joined and already-left
	 * replies. Alex holds only the two per-channel join and leave nodes and can still do both.
	 */
	@Test
	public void joinAndLeaveKeepTheMembersInCommandTxt() throws Exception {
		String out = run("op Steve", "join Steve", "Steve: /nc join staff", "Steve: /nc join staff", "Steve: /nc join nothing",
				"Steve: /nc channels", "Steve: /nc leave staff", "Steve: /nc leave staff",
				"perm Alex nukechat.customcommandjoin.staff", "perm Alex nukechat.customcommandleave.staff", "join Alex",
				"Alex: /nc join staff", "Alex: /nc leave staff");
		assertHas(out, "You have joined channel staff!", "You already joined channel staff!", "Unknown channel! List: staff",
				"Name: StaffChat Joined Users: 1", "You have left channel staff!", "You already left channel staff!",
				"[Alex] [NukeChat]: You have joined channel staff!", "[Alex] [NukeChat]: You have left channel staff!");
		// Once both players have left, staff.txt still exists but has no lines.
		assertEquals("[]", Files.readAllLines(file("staff.txt").toPath()).toString());
	}

	/**
	 * Only Alex joins staff, yet Steve can talk through /staff without joining. Mike has the talk
	 * node but never joined, so he gets nothing. Eve, in world_creative, is told the channel is
	 * off there, and her text is printed nowhere.
	 */
	@Test
	public void channelTalkReachesTheOnlineMembers() throws Exception {
		String out = run("perm Alex nukechat.customcommandjoin.staff", "perm Alex nukechat.customcommandjoinall",
				"perm Alex nukechat.customcommand.staff", "perm Steve nukechat.customcommand.staff",
				"perm Mike nukechat.customcommand.staff", "join Alex", "join Steve", "join Mike", "join Eve world_creative",
				"perm Eve nukechat.customcommand.staff", "Alex: /nc join staff", "Steve: /staff hello team",
				"Eve: /staff anyone here");
		assertHas(out, "[Alex] [StaffChat] Steve: hello team", "[Steve] [StaffChat] Steve: hello team",
				"[console] [StaffChat] Steve: hello team",
				"[Eve] [NukeChat]: The channel staff you are in is not enabled in this world!");
		assertHasNot(out, "[Mike] [StaffChat]", "anyone here");
	}
}
