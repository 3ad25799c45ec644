// Replacement of Husky's MySQL helper: a real JDBC connection to a MySQL or MariaDB server,
// through MariaDB's JDBC driver. On failure it prints why and returns null.
package husky.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.plugin.Plugin;

public class MySQL {

	private final String url;
	private final String user;
	private final String password;

	public MySQL(Plugin plugin, String hostname, String port, String database, String user, String password) {
		this.url = "jdbc:mariadb://" + hostname + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}

	public Connection openConnection() {
		try {
			return DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			System.err.println("Could not connect to MySQL server at " + url + ": " + e.getMessage());
			return null;
		}
	}
}
