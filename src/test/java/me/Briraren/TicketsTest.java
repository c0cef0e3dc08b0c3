/*
 * Tests the ticket plug-in end to end on the stub server: run loads it through the test
 * classpath's plugin.yml, feeds the script lines as joins, commands, clicks and quits, and returns
 * all printed output. Each test then matches substrings, where replies read "[name] message" and
 * unhandled commands read "CONSOLE ran:". A fresh Server per run keeps player and command state
 * apart.
 */
package me.Briraren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class TicketsTest {
	/**
	 * Deleted at the start of each run, so the first test's exists check proves the plug-in wrote
	 * it again.
	 */
	static final File CONFIG = new File("target/plugins/Tickets/config.yml");

	// Runs the stand-in server on the lines, with the plug-in loaded by its plugin.yml, and returns what it prints.
	static String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Captured and decoded as UTF-8 so the § colour codes compare intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		CONFIG.delete();
		try {
			Server server = new Server();
			server.load(TicketsTest.class.getClassLoader(), new File("target/plugins"));
			server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	@Test
	void loadsByPluginYmlAndSavesDefaultConfig() throws Exception {
		assertEquals("Plugin Enabled\nPlugin Disabled\n", run());
		assertTrue(CONFIG.exists());
	}

	@Test
	void createListAndCloseOldestFirst() throws Exception {
		// Two tickets: list shows 1 more beyond the oldest; the first close shows 0 more with help
		// next, the second empties the queue and the third finds none.
		String out = run("join staff ticket.list ticket.close", "join ann ticket.create", "ann /ticket create lag spike",
				"ann /ticket create help", "staff /ticket list", "staff /ticket close", "staff /ticket close",
				"staff /ticket close");
		assertTrue(out.contains("[ann] ann : §blag spike \n[ann] §aTicket sent to the staff.\n[staff] §eNew ticket, see /ticket list.\n"));
		assertTrue(out.contains("[staff] §a1 more waiting. Oldest:\n§fann : §blag spike \n[staff] §aTicket closed.\n[staff] §a0 more"
				+ " waiting. Oldest:\n§fann : §bhelp \n[staff] §aTicket closed.\n[staff] §aNo tickets left.\n[staff] §aNo tickets left.\n"));
		assertFalse(out.contains("[ann] §eNew"));
	}

	@Test
	void answersMistakes() throws Exception {
		String tooMany = "[ann] §cToo many arguments.\n", denied = " §cYou may not do that.\n";
		// The expected text runs unbroken, so the console's /ticket list must print nothing; bob,
		// lacking ticket.create, is refused.
		assertTrue(run("join ann ticket.create", "join bob", "ann /ticket", "/ticket list", "ann /ticket fix", "ann /ticket list now",
				"ann /ticket close now", "ann /ticket help now", "ann /ticket create", "ann /ticket list", "ann /ticket close",
				"bob /ticket create lag").contains("[ann] §cUse /ticket <create|list|close|help>.\n[ann] §cUnknown subcommand,"
				+ " see /ticket help.\n" + tooMany + tooMany + tooMany + "[ann] §cSay what is wrong: /ticket create <text>\n[ann]"
				+ denied + "[ann]" + denied + "[bob]" + denied));
	}

	@Test
	void helpButtonsSuggestTheirCommands() throws Exception {
		// Each button click closes the window, so help is reopened first; slot 0 has no button,
		// yet that click is still cancelled.
		String out = run("join ann", "ann /ticket help", "ann click 1", "ann /ticket help", "ann click 4", "ann /ticket help",
				"ann click 7", "ann /ticket help", "ann click 0");
		assertTrue(out.contains("ann opens window §b§lHelp!:\n"
				+ "  slot 1: BARRIER §c/ticket list \uf8ff [§bLists the oldest, not closed ticket!, §bClick Me!]\n"
				+ "  slot 4: PAPER §c/ticket close\uf8ff  [§bCloses the ticket you just fixed!, §bClick Me!]\n"
				+ "  slot 7: EMPTY_MAP §c/ticket create <ticket>\uf8ff\uf8ff [§bCreates a new ticket!, §bClick Me!]\n"
				+ "ann clicked slot 0, cancelled\n"));
		// Command suffix and slot pairs; the loop steps by two.
		String[] buttons = {"list", "1", "close", "4", "create ", "7"};
		for (int i = 0; i < 6; i += 2) {
			assertTrue(Pattern.compile("ann closes the window\nCONSOLE ran: tellraw ann [^\n]*\"suggest_command\",\"value\":\"/ticket "
					+ buttons[i] + "\"[^\n]*\nann clicked slot " + buttons[i + 1] + ", cancelled\n").matcher(out).find(), buttons[i]);
		}
	}

	@Test
	void quitDropsOnlyThatPlayersTickets() throws Exception {
		// Of tickets a to e, ann's quit drops a, b and d, so close removes c and leaves only e,
		// hence 0 more.
		assertTrue(run("join staff ticket.list ticket.close", "join ann ticket.create", "join bob ticket.create", "ann /ticket create a",
				"ann /ticket create b", "bob /ticket create c", "ann /ticket create d", "bob /ticket create e", "ann quit",
				"staff /ticket close").contains("[staff] §a0 more waiting. Oldest:\n§fbob : §be \n"));
	}
}
