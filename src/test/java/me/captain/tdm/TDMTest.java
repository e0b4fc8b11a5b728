/*
 * Drives the TDM plug-in end to end through a scripted server. Each test boots a fresh server over
 * its own temporary folder with the built plug-in classes, then feeds it console lines such as
 * logins, teleports, commands, clicks, key presses and tick waits. System.out is captured so that
 * what those lines print can be matched as text: player messages, broadcasts, sounds and look
 * reports. The plug-in's own fields are read directly for team, spawn, score and user state. play
 * is the one way lines reach the server, and match builds the usual two-team setup on top of it
 * and then starts a match.
 */
package me.captain.tdm;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.config.Configuration;
import org.getspout.spoutapi.SpoutManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Each job of the plug-in as a user plays it at the stand-in server's console, then the rules those
 * jobs rest on.
 */
public class TDMTest {
	/**
	 * A fresh root for each test keeps the config.yml and per-world spawn files that one test
	 * writes out of the next.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Collects everything the server prints once boot points System.out at it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Taken when the test object is built, so it stays the real stream even when boot runs a
	 * second time, and restore can always put it back.
	 */
	private final PrintStream console = System.out;
	private StandInServer server;
	private TDM tdm;

	@Before
	public void boot() throws Exception {
		// Autoflush makes each printed line reach the buffer at once, so play sees it before it
		// reads.
		System.setOut(new PrintStream(out, true));
		// boot also runs mid-test to reboot over the same folder; clearing here leaves only what
		// the new server prints while loading, such as the unknown-world warning.
		out.reset();
		// The plug-in is loaded from target/classes, so the main classes must be built first; the
		// remaining arguments name the worlds that exist.
		server = new StandInServer(dir.getRoot(), new File("target/classes"), "World", "world2");
		// The tests read and set TDM's package-visible fields directly, which is why they sit in
		// the same package.
		tdm = (TDM) server.getPlugin();
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	/** Plays console lines and returns what they printed. */
	private String play(String... lines) {
		// Cleared first so the result holds only these lines' output.
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString();
	}

	/**
	 * Ops a (red) and b (blue) in a match in World, with the spawns at x 10 and -10. Returns what the
	 * start printed.
	 */
	private String match(String... before) {
		// Both players are ops so that a may set spawns and start. Each setspawn takes the
		// player's current position, so red gets x 10 and blue x -10, and a is left standing at x
		// -10.
		play("login a op", "login b op", "a tp 10 64 0", "a /tdm setspawn red", "a tp -10 64 0", "a /tdm setspawn blue",
				"a /tdm join red", "b /tdm join blue");
		// Runs after the joins but before the start, so items given here are in the inventory that
		// start saves and later restores.
		play(before);
		return play("a /tdm start");
	}

	private Player player(String name) {
		for (Player p : server.getOnlinePlayers())
			if (p.getName().equals(name)) return p;
		return null;
	}

	private File file(String name) {
		return new File(dir.getRoot(), "plugins/TDM/" + name);
	}

	// The jobs

	@Test
	public void loadAndEnable() {
		Configuration config = new Configuration(file("config.yml"));
		config.load();
		// On first enable the plug-in writes a default config whose AllowedWorlds lists both of
		// this server's worlds.
		assertEquals("[World, world2]", config.getStringList("AllowedWorlds", null).toString());
		assertTrue(play("login a", "a /tdm join red").contains("[a] You joined the red team"));
	}

	@Test
	public void settingsAndSpawnsAreReadAtStart() throws Exception {
		// Spawns are set before config.yml is rewritten, so they sit in World.yml and must survive
		// the reboot.
		play("login a op", "a tp 10 64 0", "a /tdm setspawn red", "a tp -10 64 0", "a /tdm setspawn blue");
		try (FileWriter w = new FileWriter(file("config.yml"))) {
			w.write("AllowedWorlds: [World, world2, nowhere]\nTexturePackURL: http://t/pack.zip\nSoldierSkinURL: http://t/skin.png\n");
		}
		// A second server over the same folder, which must read both files back.
		boot();
		// A listed world the server lacks is reported and skipped, and the boot goes on.
		assertTrue(out.toString().contains("[TDM] World nowhere not found"));
		World world = server.getWorld("World");
		// Slot 1 holds the blue spawn, read back from World.yml.
		assertEquals(-10.0, tdm.maps.get(world).get(1).getX(), 0);
		play("login a op", "a /tdm join red", "a /tdm start");
		// The skin and texture pack from the rewritten config are applied at start.
		assertTrue(play("look a").contains("skin http://t/skin.png, title RED a, texture pack http://t/pack.zip"));
	}

	@Test
	public void join() {
		// "2" picks blue just as "blue" does.
		play("login a", "login b", "a /tdm join red", "b /tdm join 2");
		assertEquals(player("a"), tdm.reds.get(0));
		assertEquals(player("b"), tdm.blues.get(0));
		// A second join is refused, and the player is not added to the other list.
		assertTrue(play("a /tdm join blue").contains("You're already on a team"));
		assertEquals(1, tdm.blues.size());
	}

	@Test
	public void quit() {
		// b holds a BOOK when the match starts.
		match("b give BOOK");
		assertTrue(play("b /tdm quit").contains("You left your team"));
		assertTrue(tdm.blues.isEmpty());
		assertFalse(tdm.users.isUser("b"));
		// What startTDM saved is put back.
		assertTrue(play("look b").contains("b: World 0.0 64.0 0.0, health 20, holds BOOK, inventory BOOKx1,"));
	}

	@Test
	public void setSpawn() {
		// c is not an op, so its setspawn writes nothing.
		play("login a op", "login c", "a tp 10 64 2", "a /tdm setspawn red", "c /tdm setspawn blue");
		Configuration config = new Configuration(file("World.yml"));
		config.load();
		// Z 2 comes from the tp 10 64 2 before the red setspawn.
		assertEquals(2.0, config.getDouble("Spawns.Red.Z", 0), 0);
		assertNull(config.getProperty("Spawns.Blue"));
		assertEquals(10.0, tdm.maps.get(server.getWorld("World")).get(0).getX(), 0);
		// A new list keeps the other team's slot with null.
		assertNull(tdm.maps.get(server.getWorld("World")).get(1));
		// A spawn in world2 creates that world's list with only the blue slot filled.
		play("a tp 5 64 5 world2", "a /tdm setspawn blue");
		assertNull(tdm.maps.get(server.getWorld("world2")).get(0));
		// A missing team does nothing.
		assertEquals("", play("a /tdm setspawn"));
	}

	@Test
	public void start() {
		assertTrue(match("a give BOOK").contains("[broadcast] Fight to the death!"));
		// At start a is moved to the red spawn at x 10 and its inventory is emptied. Money starts
		// at 100, and the ammo and clip labels are red and blank while nothing is held.
		assertTrue(play("look a").contains("a: World 10.0 64.0 0.0, health 20, holds AIR, inventory, HUD [GREEN Money: 100]"
				+ " [RED Ammo:] [RED Clip:], skin http://skins.example/tdm/human.png, title RED a, texture pack"));
		assertTrue(play("look b").contains("title BLUE b"));
		// prevlocs keeps where a stood before start, x -10, from the last tp in match.
		assertEquals(-10.0, tdm.prevlocs.get(player("a")).getX(), 0);
	}

	@Test
	public void buyMenu() {
		match();
		// B opens the buy menu, and a number key then buys that entry.
		assertTrue(play("a key B").contains("[a]   4: Combat Knife - $25"));
		// Entry 1 costs 500 against the starting 100.
		assertTrue(play("a key 1").contains("You don't have $500"));
		// Cash equal to the price is enough.
		assertTrue(play("a key B", "a key 3").contains("You paid $100 for an M9"));
		// Paying 100 for the M9 left 0, so even the 25 knife is refused.
		assertTrue(play("a key B", "a key 4").contains("You don't have $25"));
		play("a hold 0", "a /tdm cheat", "a key B", "a key 5", "a key 6");
		// cheat adds 99999 money (the cheat test goes from 100 to 100099), so entries 5 and 6 cost
		// 350 together here: 99999 - 99649.
		assertTrue(play("look a").contains("holds BOWL, inventory BOWLx1, HUD [GREEN Money: 99649] [GREEN Ammo: 100113]"));
	}

	@Test
	public void shootTwiceWithTheM4() {
		match();
		play("a give BOOK", "a hold 0");
		// One click fires a shot heard by both players and takes 7 health, 20 to 13.
		assertTrue(play("a click b").contains("[sound] http://sounds.example/tdm/m4.ogg heard by a b"));
		assertEquals(13, player("b").getHealth());
		// The same click fires again 9 ticks later, not 8: health stays 13 until the ninth tick,
		// then drops 7 more to 6.
		play("wait 8");
		assertEquals(13, player("b").getHealth());
		assertTrue(play("wait 1").contains("m4.ogg"));
		assertEquals(6, player("b").getHealth());
		assertTrue(play("look a").contains("[GREEN Clip: 28]"));
	}

	@Test
	public void reload() {
		match();
		play("a give BOOK", "a hold 0");
		// Each click fires two rounds, and the wait lets the second land before the next click: 20
		// rounds in all, leaving 10 in the clip of 30.
		for (int i = 0; i < 10; i++)
			play("a click", "wait 9");
		// R reloads the held weapon; the 20 rounds it needs come out of the pool, which shows 40
		// afterwards.
		assertTrue(play("a key R").contains("clip.ogg heard by a"));
		assertTrue(play("look a").contains("[GREEN Ammo: 40] [GREEN Clip: 30]"));
	}

	@Test
	public void switchWeapon() {
		match();
		play("a give PAPER", "a give CLAY_BRICK", "a hold 0");
		// PAPER in slot 0 shows a pool of 24 and a full clip of 30. CLAY_BRICK shows n/a in green,
		// and an empty slot shows n/a in red.
		assertTrue(play("look a").contains("[GREEN Ammo: 24] [GREEN Clip: 30]"));
		play("a hold 1");
		assertTrue(play("look a").contains("[GREEN Ammo: n/a] [GREEN Clip: n/a]"));
		play("a hold 2");
		assertTrue(play("look a").contains("[RED Ammo: n/a] [RED Clip: n/a]"));
	}

	@Test
	public void combatDamage() {
		match();
		play("a give CLAY_BRICK", "a hit b");
		assertEquals(10, player("b").getHealth());
		play("b give PAPER", "b click a");
		assertEquals(15, player("a").getHealth());
		assertTrue(play("look a").contains("Money: 110"));
	}

	@Test
	public void scoreKillsAndEndAt75() {
		match();
		// Two brick hits of 10 take b from 20 to 0, a kill for red.
		play("a give CLAY_BRICK", "a hit b", "a hit b");
		// redScore is an Integer, so it is compared as an Integer object.
		assertEquals(Integer.valueOf(1), tdm.redScore);
		// Set straight to 74 so that the next kill makes 75.
		tdm.redScore = 74;
		play("a hit b", "a hit b");
		assertFalse(tdm.on);
		assertNull(tdm.users.getUser("a"));
		// Once it is over, another death and an end do nothing.
		player("b").setHealth(1);
		assertEquals("b died\n", play("a hit b", "a /tdm end"));
	}

	@Test
	public void respawnAtTheTeamSpawn() {
		match();
		play("a give CLAY_BRICK", "b tp 30 64 30");
		// Clearing b's skin lets the check after the wait show that respawning puts it back.
		SpoutManager.getAppearanceManager().setGlobalSkin(player("b"), null);
		assertTrue(play("a hit b", "a hit b").contains("b died"));
		// The dead player is moved at once to the blue spawn at x -10 rather than left at 30 64
		// 30.
		assertEquals(-10.0, player("b").getLocation().getX(), 0);
		play("wait 5");
		assertTrue(play("look b").contains("health 20, holds AIR, inventory, HUD [GREEN Money: 100] [RED Ammo:] [RED Clip:],"
				+ " skin http://skins.example/tdm/human.png, title BLUE b"));
	}

	@Test
	public void end() {
		match("a give BOOK", "b give BOOK");
		// A second start, and a player who joined after the start, leave what is put back whole.
		play("a /tdm start", "login c", "c /tdm join red", "a /tdm end");
		assertFalse(tdm.on);
		assertFalse(tdm.users.isUser("a"));
		// a is back at x -10, where it stood before start, with its BOOK, and end has removed the
		// HUD labels.
		assertTrue(play("look a").contains("a: World -10.0 64.0 0.0, health 20, holds BOOK, inventory BOOKx1, HUD, skin"));
		assertTrue(play("look b").contains("holds BOOK, inventory BOOKx1, HUD, skin"));
	}

	@Test
	public void cheat() {
		match();
		play("a /tdm cheat");
		// cheat sets health to 200 and adds 99999 to the starting 100.
		assertTrue(play("look a").contains("health 200, holds AIR, inventory, HUD [GREEN Money: 100099]"));
	}

	// The rules the jobs rest on

	@Test
	public void theMatchIsOverAt75() {
		match();
		tdm.redScore = 74;
		tdm.blueScore = 74;
		// 74 each is not over yet; either score reaching 75 ends it, as blueScore shows.
		assertFalse(tdm.isOver());
		tdm.blueScore = 75;
		assertTrue(tdm.isOver());
	}

	@Test
	public void joinByNumberOrName() {
		play("login a", "login b", "login c", "login d", "a /tdm join 1", "b /tdm join green", "c /tdm join 3", "d /tdm join");
		// Three of the four land on red and none on blue, so "1", "3", an unknown name and no name
		// never pick blue, and one of them joins no team.
		assertEquals(3, tdm.reds.size());
		assertTrue(tdm.blues.isEmpty());
	}

	@Test
	public void aStartNeedsBothSpawns() throws Exception {
		// world3 is not among AllowedWorlds, so it has no spawns until one is set.
		server = new StandInServer(dir.newFolder(), new File("target/classes"), "world3");
		tdm = (TDM) server.getPlugin();
		// Neither start begins the match: the first has no spawns and the second has only red.
		play("login a op", "login b", "a /tdm join red", "b /tdm join blue", "a /tdm start", "a /tdm setspawn red", "a tp 5 64 5",
				"a /tdm start");
		assertFalse(tdm.on);
		assertTrue(play("look b").contains("b: world3 0.0 64.0 0.0, health 20"));
	}

	@Test
	public void healthNeverGoesBelowZero() {
		match();
		play("a give CLAY_BRICK");
		player("b").setHealth(14);
		play("a hit b");
		assertEquals(4, player("b").getHealth());
		player("b").setHealth(8);
		// The listener is called with damage 1, but a still holds the brick: 8 - 10 = -2 is
		// clamped to 0, whereas the event's own 1 would have left 7.
		new TDMEL(tdm).onEntityDamage(new EntityDamageByEntityEvent(player("a"), player("b"), 1));
		assertEquals(0, player("b").getHealth());
	}

	@Test
	public void teammatesHitsAreCancelled() {
		match("login c", "c /tdm join red");
		play("a give BOOK", "a hold 0", "a hit c", "a click c");
		// Neither a melee hit nor a shot hurts a teammate.
		assertEquals(20, player("c").getHealth());
	}

	@Test
	public void reloadArithmetic() {
		match();
		User u = tdm.users.getUser("a");
		for (int i = 0; i < 8; i++)
			u.shoot(3);
		// Eight rounds fired from the M9's clip of 12 leave room for 8, so the pool drops to 16 as
		// the clip refills.
		u.reloadM9();
		assertTrue(play("look a").contains("[GREEN Ammo: 16] [GREEN Clip: 12]"));
		// A full clip leaves both unchanged.
		u.reloadM9();
		assertTrue(play("look a").contains("[GREEN Ammo: 16] [GREEN Clip: 12]"));
		for (int i = 0; i < 10; i++)
			u.shoot(3);
		// Ten more rounds leave a clip of 2. Taking 11 from the pool of 16 leaves 5, which the
		// reload moves whole, giving clip 7 and pool 0.
		u.givePistolAmmo(-11);
		// A short pool goes all into the clip.
		u.reloadM9();
		assertTrue(play("look a").contains("[RED Ammo: 0] [GREEN Clip: 7]"));
		u.reloadMP5();
		assertTrue(play("look a").contains("[GREEN Ammo: 0] [GREEN Clip: 30]"));
	}

	@Test
	public void anEmptyClipFiresNothing() {
		match();
		play("a give BOWL", "a hold 0");
		// Twelve clicks use up the BOWL's clip of 12, so the thirteenth plays no sound.
		for (int i = 0; i < 12; i++)
			play("a click");
		assertFalse(play("a click").contains("[sound]"));
		assertTrue(play("look a").contains("[RED Clip: 0]"));
	}

	@Test
	public void loadConfigKeepsAnEntryInMaps() {
		// The second setspawn moves red's spawn to x 20 in World.yml.
		play("login a op", "a tp 10 64 0", "a /tdm setspawn red", "a tp 20 64 0", "a /tdm setspawn red");
		tdm.maps.get(server.getWorld("World")).set(0, null);
		// With World already in maps, loadConfig keeps the in-memory list rather than reading
		// World.yml over it, so slot 0 stays null.
		tdm.loadConfig();
		assertNull(tdm.maps.get(server.getWorld("World")).get(0));
	}
}
