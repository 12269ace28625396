/*
 * Drives the plugin through the Server class by feeding it console lines and checking what it
 * prints. The tests share one output buffer and a server that run starts on first use. restart
 * drops that server, so the next run loads the plugin again over the same temporary folder, which
 * is how the saved files are checked.
 */
package me.Ahmet094.DravoBex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plugin on the stand-in server, as plugin.yml loads it, through console lines. */
class DravoBexTest {
	private static final String PREFIX = "§b«§6DravoBex§b» ";
	private static final String HINT = "[to Alice] " + PREFIX
			+ "§eUse §a/gender male §eor §afemale §eto set your gender. Use §a/age *yourAge* §eto set your age!";

	@TempDir
	File folder;
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private Server server;

	/** Starts the server where it is not running, gives it the lines and returns what it printed. */
	private String run(String... lines) throws Exception {
		// Cleared first, so the returned text holds only the output of these lines, even when the
		// server keeps running between calls.
		buffer.reset();
		if (server == null) {
			server = new Server(folder, new PrintStream(buffer, true, UTF_8));
		}
		for (String line : lines) {
			server.console(line);
		}
		return buffer.toString(UTF_8);
	}

	private void restart() {
		server.stop();
		server = null;
	}

	private Path config() {
		return folder.toPath().resolve("plugins/DravoBex/config.yml");
	}

	@Test
	void genderSetsSymbolBeforeName() throws Exception {
		String out = run("join Alice", "Alice /gender male", "Alice x", "Alice /gender female", "Alice x",
				"Alice /gender other");
		assertTrue(out.contains("[to Alice] " + PREFIX + "§eYou set your gender to §amale§e!"), out);
		assertTrue(out.contains("<(♂)Alice> x\n"), out);
		// /gender other makes the command return false, so the usage comes right after the chat
		// line that shows the female symbol.
		assertTrue(out.contains("<(♀)Alice> x\n[to Alice] /gender male|female\n"), out);
	}

	@Test
	void ageFrom11To59SetsPrefix() throws Exception {
		String out = run("join Alice", "Alice /age 11", "Alice x", "Alice /age 59", "Alice /age 10",
				"Alice /age 60", "Alice /age ten", "Alice x", "Alice /gender male", "Alice x");
		assertTrue(out.contains("[to Alice] " + PREFIX + "§eYou set your age to §a11§e!"), out);
		assertTrue(out.contains("<(11)Alice> x"), out);
		// Ages 10, 60 and ten each give the usage, three in a row, and leave the age at 59.
		assertTrue(out.contains(("[to Alice] /age 11-59\n").repeat(3) + "<(59)Alice> x"), out);
		assertTrue(out.contains("<(♂,59)Alice> x"), out);
		// With dravobex.setage denied, /age 30 gets the usage and the prefix still shows 59.
		out = run("deny Alice dravobex.setage", "Alice /age 30", "Alice x");
		assertEquals("[to Alice] /age 11-59\n<(♂,59)Alice> x\n", out);
	}

	@Test
	void dravobexAndAgeAloneShowHint() throws Exception {
		run("join Alice");
		assertEquals(HINT + "\n" + HINT + "\n", run("Alice /dravobex", "Alice /age"));
	}

	@Test
	void resetmeShowsPlainName() throws Exception {
		String out = run("join Alice", "Alice /gender female", "Alice /age 30", "Alice /resetme", "Alice x");
		assertTrue(out.endsWith("[to Alice] " + PREFIX + "§eYou resetted your information!\n<Alice> x\n"), out);
	}

	@Test
	void prefixOutlivesRestart() throws Exception {
		run("join Alice", "Alice /gender male", "Alice /age 25");
		restart();
		assertEquals("(♂,25)Alice joined the game\n", run("join Alice"));
		restart();
		// With the gender file gone only the age comes back, so gender and age are stored apart.
		Files.delete(folder.toPath().resolve("plugins/DravoBex/geschlechter.bin"));
		assertEquals("(25)Alice joined the game\n", run("join Alice"));
	}

	@Test
	void configKeepsEditedMessageAndOtherKeys() throws Exception {
		// Starting the server alone writes config.yml with every default message key.
		run();
		String written = Files.readString(config());
		for (String key : new String[] { "hint", "setAge", "setGender", "resetYourInfo", "ChatPrefix" }) {
			assertTrue(written.contains("  " + key + ": "), written);
		}
		restart();
		// Leaving one edited key shows that its text is used with &a translated and that the other
		// keys are written back.
		Files.writeString(config(), "messages:\n  resetYourInfo: Reset &adone\n");
		assertTrue(run("join Alice", "Alice /resetme").endsWith("[to Alice] " + PREFIX + "Reset §adone\n"));
		String kept = Files.readString(config());
		assertTrue(kept.contains("resetYourInfo: Reset &adone") && kept.contains("ChatPrefix: "), kept);
	}

	@Test
	void chatColourCodes() throws Exception {
		// &z stays as written because z is not a colour code letter.
		assertTrue(run("join Alice", "Alice hi &ared &z").endsWith("<Alice> hi §ared &z\n"));
	}

	@Test
	void consoleGetsUsage() throws Exception {
		// The console's messages carry no [to NAME] tag, and /gender sent from the console ends in
		// the usage line.
		assertEquals("/gender male|female\n", run("/gender male"));
	}
}
