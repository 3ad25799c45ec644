/*
 * Keeps a list of strings in memory that load fills from the file's lines and save writes back
 * whole. Add, remove and contains change only that list, and so do edits made through getValues,
 * which returns the same list. A failed read or write prints an error and its stack trace, and
 * leaves the list as it was.
 */
package net.solravel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Flat file of names, one a line: the members of a channel live in COMMAND.txt
 */
public class DataBase {

	private final File file;
	private List<String> values = new ArrayList<String>();

	public DataBase(File file) {
		this.file = file;
	}

	public void load() {
		try {
			values = file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
		} catch (IOException e) {
			NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Error trying to load " + file.getName() + "! Error log:");
			e.printStackTrace();
		}
	}

	public void save() {
		try {
			Files.write(file.toPath(), values);
		} catch (IOException e) {
			NukeChat.console.sendMessage(NukeChat.label + ChatColor.RED + "ERROR: Error trying to save " + file.getName() + "! Error log:");
			e.printStackTrace();
		}
	}

	public void add(String value) {
		values.add(value);
	}

	public void remove(String value) {
		// Drops only the first equal entry, so a name added twice is still present once.
		values.remove(value);
	}

	public boolean contains(String value) {
		return values.contains(value);
	}

	public List<String> getValues() {
		return values;
	}
}
