// Replacement of Husky's SQLite helper: a real JDBC connection, through sqlite-jdbc, to a
// database file in the plugin's data folder. On failure it prints why and returns null.
package husky.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

public class SQLite {

	private final File file;

	public SQLite(Plugin plugin, String fileName) {
		this.file = new File(plugin.getDataFolder(), fileName);
	}

	public Connection openConnection() {
		try {
			return DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
		} catch (SQLException e) {
			System.err.println("Could not open SQLite database " + file + ": " + e.getMessage());
			return null;
		}
	}
}
