/*
 * Drives the Marry plug-in through StandInServer command lines and checks what it prints. capture
 * redirects System.out around a job, because the stub players and the console print their messages
 * there. run feeds lines through capture, marry joins and weds two players, and said rebuilds the
 * exact line a player is shown. The server is started once for the whole class, so the tests share
 * plug-in state and each one uses player names of its own.
 */
package me.raltato.marry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Runs /marry lines through the plug-in as the stand-in server loads it, and reads what was
 * printed to each player and the console. Each test takes players of its own.
 */
class MarryTest {

	/**
	 * The reply the tests expect whenever accept or deny names a player with no open proposal to
	 * the sender.
	 */
	private static final String NO_INVITE = "§cDu hast von diese Spieler keine Anfrage erhalten!";

	@BeforeAll
	static void start() throws Exception {
		// Removes the data file before the first start, so that marriages saved by an earlier run
		// cannot show up in these tests.
		new File("plugins/Marry/datas.yml").delete();
		StandInServer.start();
	}

	private static String capture(Executable job) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the buffer at once. The finally block restores
		// the old stream even when the job throws.
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			job.execute();
		} finally {
			System.setOut(out);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	private static String run(String... lines) throws Throwable {
		return capture(() -> {
			for (String line : lines) {
				StandInServer.run(line);
			}
		});
	}

	private static void marry(String a, String b) throws Throwable {
		// The printed output is dropped; the callers check the result only through married or the
		// saved file.
		run("join " + a, "join " + b, a + " marry " + b, b + " marry accept " + a);
	}

	/** A line that the plug-in sent to a player. */
	private static String said(String name, String message) {
		// Rebuilds what the stub Player prints: the name, a colon and a space, Utils.p ahead of
		// the message, then the newline that println adds.
		return name + ": " + Utils.p + message + "\n";
	}

	private static boolean married(String name) {
		// Bukkit.getPlayer gives null once the player has quit, so call this only for names that
		// are online.
		return Utils.isMarried(Bukkit.getPlayer(name));
	}

	@Test
	void enableRegistersTheCommandAndTellsTheConsole() throws Throwable {
		// Starting again builds and enables a new plug-in instance, and the enable notice is the
		// only output.
		assertEquals("§c[§4Marry§c] §2enabled\n", capture(StandInServer::start));
	}

	@Test
	void bareCommandSendsHelp() throws Throwable {
		String out = run("join Hana", "Hana marry");
		// Five help lines that each start with "/marry ".
		assertEquals(5, out.lines().filter(line -> line.startsWith("Hana: " + Utils.p + "/marry ")).count());
	}

	@Test
	void proposeTellsTargetAndSender() throws Throwable {
		String out = run("join Pia", "join Pete", "Pia marry Pete");
		assertTrue(out.contains(said("Pete", "Der Spieler §bPia §emöchte dich Heiraten!")));
		assertTrue(out.contains(said("Pia", "Eine Anfrage wurde an §bPete §egesendet!")));
	}

	@Test
	void acceptMarriesBoth() throws Throwable {
		String out = run("join Ann", "join Ben", "Ann marry Ben", "Ben marry accept Ann");
		assertTrue(out.contains(said("Ben", "Du und §bAnn §eseid nun Verheiratet!")));
		assertTrue(out.contains(said("Ann", "Du und §bBen §eseid nun Verheiratet!")));
		assertTrue(married("Ann") && married("Ben"));
		// The accepted proposal is used up, so a second accept gets the no-proposal reply.
		assertTrue(run("Ben marry accept Ann").contains(NO_INVITE));
		run("join Cid", "Cid marry Ben", "Ben marry accept Cid");
		// Ben is already married, so accepting Cid must leave Cid single.
		assertFalse(married("Cid"));
	}

	@Test
	void marriageSurvivesARestart() throws Throwable {
		marry("Rita", "Ralf");
		FileConfiguration saved = YamlConfiguration.loadConfiguration(Utils.file);
		// Player ids come from the name, so they match the keys under Datas in the saved file.
		String rita = "Datas." + Bukkit.getPlayer("Rita").getUniqueId();
		String ralf = "Datas." + Bukkit.getPlayer("Ralf").getUniqueId();
		assertTrue(saved.getBoolean(rita + ".isMarried") && saved.getBoolean(ralf + ".isMarried"));
		assertEquals("Ralf", saved.getString(rita + ".Partner"));
		assertEquals("Rita", saved.getString(ralf + ".Partner"));
	}

	@Test
	void denyDropsTheProposalAndTellsTheProposer() throws Throwable {
		String out = run("join Dora", "join Dan", "Dora marry Dan", "Dan marry deny Dora", "Dan marry accept Dora");
		assertTrue(out.contains(said("Dora", "§cDer Spieler §bDan §chat deinen Antrag abgelehnt!")));
		assertTrue(out.contains(said("Dan", NO_INVITE)));
		assertFalse(married("Dan"));
	}

	@Test
	void chatReachesPartnerAndSender() throws Throwable {
		marry("Cleo", "Carl");
		String out = run("Cleo marry chat hello there");
		// Exact output: the partner is told first, then the sender, and each chat line ends with a
		// space.
		assertEquals(said("Carl", "§bCleo§e: §7hello there ") + said("Cleo", "§bCleo§e: §7hello there "), out);
	}

	@Test
	void divorceFreesBothAndNamesThePartner() throws Throwable {
		marry("Dina", "Dirk");
		String out = run("Dirk marry divorce");
		assertTrue(out.contains(said("Dina", "§bDirk §4hat sich von dir getrennt!")));
		assertTrue(out.contains(said("Dirk", "§cDu hast dich von §bDina §cgetrennt!")));
		assertFalse(married("Dina") || married("Dirk"));
	}

	@Test
	void partnerOffline() throws Throwable {
		marry("Olga", "Otto");
		run("quit Olga");
		// With the partner gone, the chat line goes only to the sender, and so does the divorce
		// notice.
		assertEquals(said("Otto", "§bOtto§e: §7hi "), run("Otto marry chat hi"));
		assertEquals(said("Otto", "§cDu hast dich von §bOlga §cgetrennt!"), run("Otto marry divorce"));
		// Joining again gives a new Player with the same name and id, so the divorce must have
		// cleared Olga too.
		run("join Olga");
		assertFalse(married("Otto") || married("Olga"));
	}

	@Test
	void proposeErrors() throws Throwable {
		assertTrue(run("join Eve", "Eve marry Nobody").contains("§cDer Spieler ist nicht online!"));
		marry("Mia", "Max");
		assertTrue(run("Mia marry Eve").contains("§cDu bist bereits verheiratet!"));
	}

	@Test
	void answersWithoutAProposal() throws Throwable {
		String out = run("join Amy", "join Al", "Amy marry accept Al", "Amy marry deny Al", "Amy marry accept Nobody");
		// All three answers get the same reply, even the one that names a player who is not
		// online.
		assertEquals(said("Amy", NO_INVITE).repeat(3), out);
		assertFalse(married("Amy"));
	}

	@Test
	void chatWithoutPartner() throws Throwable {
		assertEquals(said("Sam", "§cDu hast keinen Partner!"), run("join Sam", "Sam marry chat hi"));
	}

	@Test
	void wrongFormsSendHelp() throws Throwable {
		marry("Wim", "Wes");
		// An extra argument turns a valid subcommand into the five help lines, and nothing else
		// happens.
		assertEquals(5, run("Wim marry divorce Wes").lines().count());
		assertEquals(5, run("Wim marry accept Wes now").lines().count());
		assertTrue(married("Wim"));
	}

	@Test
	void consoleGetsNoReply() throws Throwable {
		// The console prints its messages to System.out too, so empty output means the plug-in
		// sent it nothing.
		assertEquals("", run("join Cora", "console marry Cora"));
	}

}
