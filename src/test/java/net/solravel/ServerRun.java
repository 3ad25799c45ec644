package net.solravel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the stand-in server of stubs/ in a temporary folder, in a JVM of its own as the README
 * starts it, types lines into it and reads what it prints
 */
public abstract class ServerRun {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Types the lines, then "stop"; returns all that the server printed, without colour codes */
	protected String run(String... lines) throws Exception {
		return start(new ArrayList<String>(), lines);
	}

	protected String runWithoutVault(String... lines) throws Exception {
		return start(Arrays.asList("no-vault"), lines);
	}

	private String start(List<String> arguments, String... lines) throws Exception {
		// Same java binary and class path as the tests, but a process of its own, so every run
		// starts with fresh static state and output.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "host.StandInServer"));
		command.addAll(arguments);
		// The working folder is the temporary folder, so plugins/ is made there. stderr is merged
		// so stack traces land in the output.
		Process process = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines) {
				in.write(line + "\n");
			}
			// Closing the writer after this also ends the input, which stops the server loop as
			// well.
			in.write("stop\n");
		}
		try (Scanner out = new Scanner(process.getInputStream(), "UTF-8")) {
			// With \A as delimiter the whole stream is one token, so this blocks until the process
			// closes its output.
			String output = out.useDelimiter("\\A").next();
			process.waitFor();
			return output.replaceAll("\u00A7.", "");
		}
	}

	protected File file(String name) {
		return new File(folder.getRoot(), "plugins/NukeChat/" + name);
	}

	/** Sets a value in the server's config.yml; what the file leaves out comes from the default config */
	protected void set(String path, Object value) {
		FileConfiguration config = FileConfiguration.load(file("config.yml"), null);
		config.set(path, value);
		config.save(file("config.yml"));
	}

	protected static void assertHas(String output, String... expected) {
		for (String text : expected) {
			assertTrue("missing \"" + text + "\" in:\n" + output, output.contains(text));
		}
	}

	protected static void assertHasNot(String output, String... unexpected) {
		for (String text : unexpected) {
			assertFalse("unexpected \"" + text + "\" in:\n" + output, output.contains(text));
		}
	}
}
