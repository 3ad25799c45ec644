/*
 * Checks the three chat log stores (flat file, SQLite and MySQL) and the error for an unknown
 * store type.
 */
package net.solravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

public class ChatLogTest extends ServerRun {

	/**
	 * The connection passed in is closed together with the statement. The query counts Steve's
	 * rows whose message equals the given text.
	 */
	private static int rows(Connection connection, String message) throws Exception {
		try (Connection c = connection; PreparedStatement statement = c.prepareStatement("SELECT COUNT(*) FROM nukechat_chatlog WHERE playername = 'Steve' AND message = ?")) {
			statement.setString(1, message);
			ResultSet result = statement.executeQuery();
			result.next();
			return result.getInt(1);
		}
	}

	@Test
	public void flatFileKeepsEveryLineAcrossRestarts() throws Exception {
		// Both runs use the same temporary folder, so the second run adds to the chatlog.txt left
		// by the first.
		run("join Steve", "Steve: first words");
		run("join Steve", "Steve: second words");
		List<String> lines = Files.readAllLines(file("chatlog.txt").toPath());
		assertEquals(2, lines.size());
		// Every date and time field must be exactly two digits.
		assertTrue(lines.get(0), lines.get(0).matches("Date: \\d\\d/\\d\\d/\\d\\d - \\d\\d:\\d\\d:\\d\\d = Steve: first words"));
		assertTrue(lines.get(1), lines.get(1).endsWith(" = Steve: second words"));
	}

	@Test
	public void sqliteStoresARowInChatlogDb() throws Exception {
		set("chat-logs.database-type", "sqlite");
		run("join Steve", "Steve: hello sqlite");
		assertEquals(1, rows(DriverManager.getConnection("jdbc:sqlite:" + file("chatlog.db")), "hello sqlite"));
	}

	@Test
	public void aLineWhoseRowCannotBeStoredIsStillChat() throws Exception {
		set("chat-logs.database-type", "sqlite");
		// The table is created beforehand without a message column, so storing the chat row fails.
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file("chatlog.db")); Statement statement = c.createStatement()) {
			statement.executeUpdate("CREATE TABLE nukechat_chatlog (date VARCHAR(50), playername VARCHAR(16))");
		}
		// The storage error is printed, but the line is still broadcast as chat.
		assertHas(run("join Steve", "Steve: hello sqlite"), "ERROR: Something is wrong when trying to create statement",
				"[Steve] [World] Steve: hello sqlite");
	}

	@Test
	public void mysqlStoresARowOnTheMariaDbServer() throws Exception {
		set("chat-logs.database-type", "mysql");
		// The nanosecond suffix makes the message unique, so rows left on the database server by
		// earlier runs don't change the count of 1.
		String message = "hello mysql " + System.nanoTime();
		assertHas(run("join Steve", "Steve: " + message), "Successfully loaded the MySQL database!");
		// Needs a MariaDB server on localhost:3306 with database, user and password all set to
		// nukechat.
		assertEquals(1, rows(DriverManager.getConnection("jdbc:mariadb://localhost:3306/nukechat", "nukechat", "nukechat"), message));
	}

	@Test
	public void aWrongDatabaseTypeIsReported() throws Exception {
		set("chat-logs.database-type", "postgres");
		String out = run("join Steve", "Steve: hello");
		// Splitting with limit -1 keeps trailing empty parts, so the piece count minus one equals
		// the number of times the error appears; here that must be exactly 2.
		assertEquals(2, out.split("ERROR: Wrong database type seleted! Please fix it!", -1).length - 1);
	}
}
