/*
 * Drives the plug-in through ServerTest's console lines, one test for each job. Each test writes
 * lines such as join, perm, money, move, click and type. It then checks printed text, the open
 * inventory's title and slot names, an owner's warp list and balances. Each test gets a new folder
 * and a new server, so warps, money and permissions come only from that test's lines or from warp
 * files it writes before a restart. Slot numbers pick menu buttons, and a click usually opens the
 * next menu, so the order of the lines matters.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.junit.jupiter.api.Test;

/** One test a job of the plug-in, as a player or the server owner does it. */
class JobsTest extends ServerTest {

    @Test
    void startCopiesTheSettingsFilesAndLoads() {
        // The four files must exist after the start that runs before each test; the file name
        // serves as the failure message.
        for (String file : new String[] {"config.yml", "lang.yml", "defaults.yml", "cache.yml"}) {
            assertTrue(new File(folder, "plugins/PlayerWarps/" + file).isFile(), file);
        }
        // A new folder has no warp files, so the count is 0.
        assertPrinted(server.output, "Initialized 0 Warps!");
        assertPrinted(server.output, "Plugin successfully loaded.");
    }

    @Test
    void stopSavesTheWarpsForTheNextStart() {
        // Bob never joins; the warp is filed under the UUID Bukkit gives his name.
        run("console playerwarps add Bob");
        assertPrinted(run("stop"), "Saved 1 Warps!");
        // start(true) builds a new server over the same folder, so the warp can come back only
        // from what stop saved.
        start(true);
        assertPrinted(server.output, "Initialized 1 Warps!");
        assertEquals("§fNew Warp", warps("Bob").get(0).getName());
    }

    @Test
    void mainMenuShowsTheWarpsAndItems() {
        run("join Alice", "perm Alice playerwarps.buy", "money Alice 1234", "Alice /playerwarps");
        assertEquals("§8Player Warps - Page 1", title("Alice"));
        // With no warps, the middle slot, 22, holds a placeholder.
        assertEquals("§cNo warps yet", name("Alice", 22));
        run("console playerwarps add Bob");
        // The menu stays open while Bob's warp is added; the test expects it updated in place,
        // with the placeholder gone and the warp at slot 0.
        assertNull(item("Alice", 22));
        assertEquals("§fNew Warp", name("Alice", 0));
        // Slot 47 shows the balance from the money line, 1234.
        assertEquals("[§7You have §e1234§7.]", item("Alice", 47).getItemMeta().getLore().toString());
        assertEquals("§aBuy a Warp", name("Alice", 51));
        // Only the start of the printed line for slot 49 is matched, so the rest of the skull
        // texture goes unchecked.
        assertPrinted(run("show Alice"), "49: SKULL_ITEM:3 x1 '§bInformation' [§7Click a warp to visit it. | §7The best liked come first.] texture=eyJ0ZXh0dXJlcyI6");
        // A bare command from the console prints the usage.
        assertPrinted(run("console playerwarps"), "/playerwarps [reload | add <player>]");
    }

    @Test
    void reloadReadsTheChangedSettings() throws IOException {
        Path config = new File(folder, "plugins/PlayerWarps/config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // The config is rewritten on disk after the server has loaded it, so only the reload below
        // can bring in the new title.
        Files.write(config, text.replace("Player Warps - Page ", "All Warps - Page ").getBytes(StandardCharsets.UTF_8));
        run("join Alice", "perm Alice playerwarps.reload");
        assertPrinted(run("Alice /playerwarps reload"), "[Alice] message: §8[§bPlayerWarps§8] §2 Configs reloaded.");
        run("Alice /playerwarps");
        assertEquals("§8All Warps - Page 1", title("Alice"));
    }

    @Test
    void opAddsAWarpFromTheDefaults() {
        // Alice is an op, not the owner; the warp goes to Bob.
        run("join Alice", "op Alice", "Alice /playerwarps add Bob");
        PlayerWarp warp = warps("Bob").get(0);
        assertEquals("§7Added by an admin", warp.getLore());
        // A centred block position, unlike the bought warp below, which keeps the buyer's exact
        // coordinates.
        assertEquals("world 0.5 64.0 0.5", warp.getLocation().toString());
        assertTrue(warp.getPublicity());
    }

    @Test
    void buyingChargesAndCreatesAPublicWarpWhereThePlayerStands() {
        // Slot 51 opens the buy menu. Slots 10 and 12 ask for the name and the description, and
        // slot 2 confirms each typed answer. The position set by move becomes the warp's.
        run("join Alice", "perm Alice playerwarps.buy", "money Alice 1500", "move Alice 10 70 10", "Alice /playerwarps",
                "click Alice 51", "click Alice 10", "type Alice Home", "click Alice 2",
                "click Alice 12", "type Alice A cosy place", "click Alice 2");
        // The menu shows the name as typed; the stored warp gets the §f prefix.
        assertEquals("Home", name("Alice", 10));
        assertPrinted(run("click Alice 15"), "[Alice] action bar: §aWarp bought!");
        // 1500 before and 500 after, so the warp cost 1000.
        assertEquals(500, balance("Alice"));
        PlayerWarp warp = warps("Alice").get(0);
        assertEquals("§fHome", warp.getName());
        assertEquals("§7A cosy place", warp.getLore());
        assertEquals("world 10.0 70.0 10.0", warp.getLocation().toString());
        assertTrue(warp.getPublicity());
    }

    @Test
    void visitCountsDownThenTeleports() {
        // Slot 0 opens Alice's warp, and slot 13 starts the visit from 30 64 30, away from the
        // warp.
        run("console playerwarps add Alice", "join Bob", "move Bob 30 64 30", "Bob /playerwarps", "click Bob 0");
        assertEquals("§5Alice§8's Warp", title("Bob"));
        // Every countdown title prints within these 60 ticks, and no teleport does.
        List<String> countdown = run("click Bob 13", "wait 60");
        assertPrinted(countdown, "[Bob] title: §e3 | §7Teleporting, don't move!");
        assertPrinted(countdown, "[Bob] title: §c1");
        assertFalse(printed(countdown, "teleported"));
        // One tick more, 61 after the click, brings the teleport.
        List<String> arrival = run("wait 1");
        assertPrinted(arrival, "[Bob] teleported to: world 0.5 64.0 0.5");
        // The stored lore already starts with §7, and the title adds another.
        assertPrinted(arrival, "[Bob] title: §fNew Warp | §7§7Added by an admin");
        // Sound.ENDERMAN_TELEPORT tries its old name, then its later names in order; the one
        // played is the first later name.
        assertPrinted(arrival, "[Bob] sound: ENTITY_ENDERMEN_TELEPORT");
        assertPrinted(arrival, "[Bob] particles: PORTAL x100");
        // A visitor other than the owner adds one visit.
        assertEquals(1, warps("Alice").get(0).getVisits());
    }

    @Test
    void ratingReordersTheMainMenu() throws IOException {
        writeWarps("Alice", new String[] {"Low"}, new int[] {0});
        writeWarps("Carol", new String[] {"High"}, new int[] {2});
        // The server reads the written files only at this restart.
        restart();
        run("join Bob", "Bob /playerwarps");
        // High has 2 likes and Low has 0, so High leads.
        assertEquals("§fHigh", name("Bob", 0));
        // Slot 1 is Low; Bob likes it, giving it 1 like.
        run("click Bob 1", "click Bob 15");
        assertEquals("§2You like this", name("Bob", 15));
        // High keeps more likes than Low, so only its two dislikes put it below.
        run("join Dave");
        // Bob and Dave each find High wherever it now sits and dislike it with slot 16. That
        // leaves High with 2 likes and 2 dislikes, against Low's 1 like.
        for (String rater : new String[] {"Bob", "Dave"}) {
            run(rater + " /playerwarps");
            run("click " + rater + " " + slotOf(rater, "§fHigh"), "click " + rater + " 16");
        }
        run("Bob /playerwarps");
        assertEquals("§fLow", name("Bob", 0));
    }

    @Test
    void ownerRenamesDescribesHidesMovesAndRemovesTheirWarp() {
        // With one warp, slot 51 opens that warp's settings.
        run("console playerwarps add Alice", "join Alice", "money Alice 300", "Alice /playerwarps", "click Alice 51");
        assertEquals("§8Warp Settings", title("Alice"));
        // Slot 12 renames and slot 13 describes, each confirmed with slot 2. Slot 15 then flips
        // the warp from public to private.
        run("click Alice 12", "type Alice Garden", "click Alice 2", "click Alice 13", "type Alice Flowers", "click Alice 2", "click Alice 15");
        PlayerWarp warp = warps("Alice").get(0);
        assertEquals("§fGarden", warp.getName());
        assertEquals("§7Flowers", warp.getLore());
        assertFalse(warp.getPublicity());
        assertEquals("§cPrivate", name("Alice", 15));
        run("click Alice 15");
        // The object fetched above changes, so the settings edit the listed warp in place.
        assertTrue(warp.getPublicity());
        assertEquals("§aPublic", name("Alice", 15));
        assertPrinted(run("click Alice 11"), "[Alice] action bar: §cThis feature isn't available yet.");
        // Slot 14 moves the warp to where Alice stands.
        run("move Alice 20 65 20", "Alice /playerwarps", "click Alice 51", "click Alice 14");
        assertEquals("world 20.0 65.0 20.0", warp.getLocation().toString());
        // The 300 from the money line, less the cost of the edits and the move, leaves 50.
        assertEquals(50, balance("Alice"));
        // With 50 left, a second move is refused, and the location and balance stay as they were.
        assertPrinted(run("move Alice 30 64 30", "Alice /playerwarps", "click Alice 51", "click Alice 14"), "[Alice] action bar: §cYou don't have enough money!");
        assertEquals("world 20.0 65.0 20.0", warp.getLocation().toString());
        assertEquals(50, balance("Alice"));
        // Slot 10 teleports after the full countdown, which wait 61 covers, since Alice has no
        // bypass.
        assertPrinted(run("Alice /playerwarps", "click Alice 51", "click Alice 10", "wait 61"), "[Alice] teleported to: world 20.0 65.0 20.0");
        // When the settings were opened from slot 51, slot 18 returns to the main menu.
        run("Alice /playerwarps", "click Alice 51", "click Alice 18");
        assertEquals("§8Player Warps - Page 1", title("Alice"));
        // When the settings were opened from the warp menu's slot 10, slot 18 returns to that warp
        // menu instead.
        run("click Alice 0", "click Alice 10", "click Alice 18");
        assertEquals("§5Alice§8's Warp", title("Alice"));
        // Slot 16 removes the warp, leaving the owner none.
        run("click Alice 10", "click Alice 16");
        assertTrue(warps("Alice").isEmpty());
    }

    @Test
    void adminEditsAnotherPlayersWarpAtNoCost() {
        // Because Carol is an op, slot 10 in Alice's warp menu opens the admin panel.
        run("console playerwarps add Alice", "join Carol", "op Carol", "money Carol 500", "move Carol 7 64 7", "Carol /playerwarps", "click Carol 0", "click Carol 10");
        assertEquals("§4Admin Panel", title("Carol"));
        // The panel's buttons sit one slot lower than the owner's: 11 renames, 12 describes, 13
        // moves and 14 flips publicity.
        run("click Carol 11", "type Carol Renamed", "click Carol 2", "click Carol 12", "type Carol By an admin", "click Carol 2",
                "click Carol 14", "click Carol 13");
        PlayerWarp warp = warps("Alice").get(0);
        assertEquals("§fRenamed", warp.getName());
        assertEquals("§7By an admin", warp.getLore());
        assertFalse(warp.getPublicity());
        assertEquals("world 7.0 64.0 7.0", warp.getLocation().toString());
        // The edits and the move leave Carol's 500 untouched.
        assertEquals(500, balance("Carol"));
        run("click Carol 18");
        assertEquals("§5Alice§8's Warp", title("Carol"));
        // Removal is slot 15 here, against 16 in the owner's settings.
        run("click Carol 10", "click Carol 15");
        assertTrue(warps("Alice").isEmpty());
    }

    @Test
    void ownedMenuListsThePlayersWarpsWithStats() {
        // Two warps against a limit of 5.
        run("console playerwarps add Alice", "console playerwarps add Alice", "join Alice", "perm Alice playerwarps.limit.5", "Alice /playerwarps");
        assertEquals("§eOwned Warps", name("Alice", 51));
        run("click Alice 51");
        assertEquals("§8Your Warps - Page 1", title("Alice"));
        // Slot 35 sums the stats over both warps; the limit of 5 minus 2 warps leaves 3.
        assertEquals("[§7Visits: §f0, §7Likes: §a0 §7Dislikes: §c0, §7Warps: §f2 §7of §f5 §7(§f3 §7left)]",
                item("Alice", 35).getItemMeta().getLore().toString());
        run("click Alice 1");
        // Clicking slot 1 records the second warp as Alice's recent one.
        assertSame(warps("Alice").get(1), PlayerWarps.getRecent(server.player("Alice")));
        run("click Alice 18");
        assertEquals("§8Your Warps - Page 1", title("Alice"));
        // Slot 18 led back to the owned menu; slot 27 leads to the main menu.
        run("click Alice 27");
        assertEquals("§8Player Warps - Page 1", title("Alice"));
    }

    @Test
    void colourCodesNeedTheFormattingPermissionAtJoinAcrossRestarts() throws IOException {
        // Both names carry &c, but only Alice holds the formatting permission when she joins.
        writeWarps("Alice", new String[] {"&cRed"}, new int[] {0});
        writeWarps("Bob", new String[] {"&cPlain"}, new int[] {0});
        restart();
        run("perm Alice playerwarps.formatting", "join Alice", "join Bob");
        // Alice's name is translated and Bob's stays literal; both get the §f prefix.
        assertEquals("§f§cRed", warps("Alice").get(0).getName());
        assertEquals("§f&cPlain", warps("Bob").get(0).getName());
        // Bob gains the permission and quits without joining again, yet after the restart his name
        // is translated too.
        run("perm Bob playerwarps.formatting", "quit Bob");
        restart();
        assertEquals("§f§cRed", warps("Alice").get(0).getName());
        assertEquals("§f§cPlain", warps("Bob").get(0).getName());
    }
}
