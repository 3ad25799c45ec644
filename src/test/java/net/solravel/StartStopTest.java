/*
 * Checks start-up and shutdown, the Vault hook, nicknames kept in config.yml, the /nc information,
 * help, reload and toggle commands.
 */
package net.solravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

public class StartStopTest extends ServerRun {

	@Test
	public void startWritesTheDefaultConfigAndHooksVaultsChat() throws Exception {
		// The typed suffix keeps its leading space, because the text after the name is taken
		// whole. So the prefix "[Admin]", the name and " the Brave" give "[Admin]Steve the Brave".
		String out = run("prefix Steve [Admin]", "suffix Steve  the Brave", "join Steve", "Steve: hello");
		assertHas(out, "Nuke's plugin is now enabling...", "Successfully created a new config.yml file!",
				"Successfully loaded the flat file database!", "Nuke's plugin is now enabled!",
				"[Steve] [World] [Admin]Steve the Brave: hello");
		assertTrue(file("config.yml").exists());
	}

	@Test
	public void withoutVaultTheBoxIsShownAndNukeChatIsDisabled() throws Exception {
		// Without Vault the plugin disables itself, and chat keeps the server's own "<Steve>
		// hello" format.
		String out = runWithoutVault("join Steve", "Steve: hello");
		assertHas(out, ">>> Missing plugin: Vault.jar <<<", "Nuke's plugin is now disabled!", "[Steve] <Steve> hello");
		assertHasNot(out, "Nuke's plugin is now enabled!");
	}

	@Test
	public void nicknamesAreSavedAtStopAndComeBackAtStart() throws Exception {
		// The "saved" line appears when the typed "stop" shuts the plugins down.
		assertHas(run("perm Steve nukechat.nickname.set", "join Steve", "Steve: /nc nick Stevie"),
				"[Steve] [NukeChat]: Nickname is now set to: Stevie", "Nickname data has been saved!");
		// Each nickname is stored as "name-nickname" in the nicknames.data list.
		assertEquals("[Steve-Stevie]", FileConfiguration.load(file("config.yml"), null).getStringList("nicknames.data").toString());
		// The second run in the same folder loads the nickname, and chat shows it after a "~".
		assertHas(run("join Steve", "Steve: hi"), "[Steve] [World] ~Stevie: hi");
	}

	@Test
	public void ncShowsInformationAndHelp() throws Exception {
		// Steve is an operator, so /nukechat and /nc help show the information. "/chat what" is
		// not a subcommand, and Alex is refused /nc.
		String out = run("op Steve", "join Steve", "join Alex", "Steve: /nukechat", "Steve: /nc help", "Steve: /chat what",
				"Alex: /nc");
		assertHas(out, "[Steve] [NukeChat]: Information: ", "[Steve]  - Version: 2.1.0",
				"[Steve]  - /nc reload - Reloads the configuration file.",
				"[Steve] [NukeChat]: Unknown command. Try /nc help.",
				"[Alex] [NukeChat]: You do not have permission to perform this command!");
	}

	@Test
	public void nicknameOfAnotherPlayerIsSetAndRemoved() throws Exception {
		// The second "off" finds no nickname. Nobody never joined, so he doesn't exist here.
		// TheLongestNicknameEver has 22 characters, over the 16 allowed.
		String out = run("op Admin", "join Admin", "join Steve", "Admin: /nc nick Bobby Steve", "Steve: hi",
				"Admin: /nc nick off Steve", "Steve: bye", "Admin: /nc nick off Steve", "Admin: /nc nick Bob Nobody",
				"Admin: /nc nick TheLongestNicknameEver");
		assertHas(out, "Nickname for Steve is now set to: Bobby", "[Admin] [World] ~Bobby: hi",
				"Player Steves nickname has been removed!", "[Admin] [World] Steve: bye",
				"This player doesn't have a nickname!", "Player Nobody doesn't exist here!",
				"Your nickname should be 16 characters or less!");
	}

	@Test
	public void reloadResetsAWrongPunishmentType() throws Exception {
		set("filter-system.swear.punishment-type", "jail");
		assertHas(run("/nc reload"), "Wrong punishment type set for swear! Setting it to kick.", "Configuration reloaded!");
		assertEquals("kick", FileConfiguration.load(file("config.yml"), null).getString("filter-system.swear.punishment-type"));
	}

	@Test
	public void toggleFlipsAFeatureAndSavesIt() throws Exception {
		// Nicknames start enabled, so one toggle sets them to false. "url" is not a toggle, and
		// the reply lists the valid ones, starting with chatformat.
		assertHas(run("/nc toggle nicknames", "/nc toggle url"), "Nicknames is now set to false!", "Unknown command. List: chatformat");
		assertEquals(Boolean.FALSE, FileConfiguration.load(file("config.yml"), null).get("nicknames.nicknames"));
	}
}
