package net.solravel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat file chat log, chatlog.txt: saved lines are added to the end of the file
 */
public class ChatLogs {

	/**
	 * The file named at construction; every save appends here.
	 */
	private final File file;
	private final List<String> lines = new ArrayList<String>();

	public ChatLogs(File file) {
		this.file = file;
	}

	public void add(String line) {
		lines.add(line);
	}

	public void save() throws IOException {
		// CREATE with APPEND keeps earlier saves. If the write throws, clear is not reached and
		// the lines go out on the next save.
		Files.write(file.toPath(), lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		lines.clear();
	}
}
