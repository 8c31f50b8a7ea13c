/*
 * Checks the rules and edge cases under the jobs, grouped in nested classes for commands, buying,
 * teleporting, rating, menus and storage. Each test runs on ServerTest's new server and asserts on
 * printed text, slot names, warp lists and balances. Several tests set one side of a limit against
 * the other, such as 14 against 15 letters or 60 against 61 ticks. The buying and teleporting
 * groups share a helper that opens their menu. The storage tests write or change files before a
 * restart, so the loading path alone produces what they check.
 */
package tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends ServerTest {

    @Nested
    class Commands {

        @Test
        void withoutVaultThePluginDisablesItself() {
            // start(false) leaves out Vault; the plug-in reports this and is no longer registered.
            assertPrinted(start(false).output, "Disabled due to no Vault dependency found!");
            assertNull(Bukkit.getPluginManager().getPlugin("PlayerWarps"));
        }

        @Test
        void reloadNeedsThePermissionAndAPlayer() {
            run("join Alice");
            // Without the reload permission Alice gets only the usage, and so does the console,
            // which is not a player.
            assertPrinted(run("Alice /playerwarps reload"), "[Alice] message: /playerwarps [reload | add <player>]");
            assertPrinted(run("console playerwarps reload"), "/playerwarps [reload | add <player>]");
        }

        @Test
        void addNeedsANameAndAnOp() {
            // An op who gives no player name gets an error, and nothing is added.
            assertPrinted(run("join Carol", "op Carol", "Carol /playerwarps add"), "[Carol] message: Missing Arguments!");
            assertTrue(PlayerWarps.getWarpMap().isEmpty());
            // A non-op's add only opens the main menu, and Bob gets no warp.
            assertPrinted(run("join Alice", "Alice /playerwarps add Bob"), "[Alice] opens: §8Player Warps - Page 1");
            assertTrue(warps("Bob").isEmpty());
        }
    }

    @Nested
    class Buying {

        /**
         * Alice has the buy permission and no warp; each test sets her money itself.
         */
        void openBuyMenu() {
            run("join Alice", "perm Alice playerwarps.buy", "Alice /playerwarps", "click Alice 51");
        }

        @Test
        void tooLittleMoneyBuysNothing() {
            openBuyMenu();
            // 999 is one short of the 1000 a warp costs in JobsTest.
            run("money Alice 999", "click Alice 10", "type Alice Home", "click Alice 2", "click Alice 12", "type Alice Nice", "click Alice 2");
            assertPrinted(run("click Alice 15"), "[Alice] action bar: §cYou don't have enough money!");
            // A refused buy takes no money and makes no warp.
            assertEquals(999, balance("Alice"));
            assertTrue(warps("Alice").isEmpty());
        }

        @Test
        void nameAndDescriptionHaveLengthLimits() {
            openBuyMenu();
            // "Fifteen letters" is 15 characters counting the space, one past the limit. Slot 2
            // shows the rejection, and the next typed text answers the same prompt.
            run("click Alice 10", "type Alice Fifteen letters", "click Alice 2");
            assertEquals("Max 14 letters!", name("Alice", 2));
            // "Fourteen chars" is exactly 14 and is accepted.
            run("type Alice Fourteen chars", "click Alice 2");
            // No confirm button appears while the description is missing.
            assertNull(item("Alice", 15));
            // The description has the same kind of edge: 35 letters fail and 34 pass.
            run("click Alice 12", "type Alice " + repeat('d', 35), "click Alice 2");
            assertEquals("Max 34 letters!", name("Alice", 2));
            run("type Alice " + repeat('d', 34), "click Alice 2");
            assertEquals("Fourteen chars", name("Alice", 10));
            assertEquals(repeat('d', 34), name("Alice", 12));
        }

        @Test
        void cancelGoesBackWithoutBuying() {
            openBuyMenu();
            // With the description set first and no name yet, slot 15 stays empty.
            run("money Alice 1500", "click Alice 12", "type Alice Nice", "click Alice 2");
            assertNull(item("Alice", 15));
            run("click Alice 10", "type Alice Home", "click Alice 2");
            // Once both are set, slot 15 shows Confirm.
            assertEquals("§aConfirm", name("Alice", 15));
            // Slot 16 cancels back to the main menu, leaving no warp and the 1500 untouched.
            run("click Alice 16");
            assertEquals("§8Player Warps - Page 1", title("Alice"));
            assertTrue(warps("Alice").isEmpty());
            assertEquals(1500, balance("Alice"));
        }
    }

    @Nested
    class Teleporting {

        /**
         * Bob opens Alice's warp from slot 0 and starts the countdown with slot 13.
         */
        void startVisit() {
            run("console playerwarps add Alice", "join Bob", "Bob /playerwarps", "click Bob 0", "click Bob 13");
        }

        @Test
        void movingToAnotherBlockCancelsButTurningOnTheSpotDoesNot() {
            startVisit();
            // 0.9 and 1.5 lie in different whole blocks along x, 0 and 1, and only the second move
            // cancels.
            assertFalse(printed(run("move Bob 0.9 64 0.1"), "cancelled"));
            assertPrinted(run("move Bob 1.5 64 0.5"), "[Bob] title:  | §cTeleport cancelled: you moved.");
            // 80 ticks pass the 61 a full countdown takes, so the cancelled visit never lands.
            assertFalse(printed(run("wait 80"), "teleported"));
        }

        @Test
        void damageCancels() {
            startVisit();
            assertPrinted(run("damage Bob"), "§cTeleport cancelled: you were hurt.");
            assertFalse(printed(run("wait 80"), "teleported"));
        }

        @Test
        void cooldownBypassGoesAtOnceAndTheOwnersVisitIsNotCounted() {
            // Alice owns the warp and holds the cooldown bypass.
            run("console playerwarps add Alice", "join Alice", "perm Alice playerwarps.bypass.cooldown", "Alice /playerwarps", "click Alice 0");
            // The teleport prints during the click itself, with no wait.
            assertPrinted(run("click Alice 13"), "[Alice] teleported to: world 0.5 64.0 0.5");
            // Her own visit leaves the count at 0.
            assertEquals(0, warps("Alice").get(0).getVisits());
        }

        @Test
        void visitingAgainDuringTheCountdownStartsItOver() {
            startVisit();
            // The second visit starts 20 ticks into the first countdown.
            run("wait 20", "Bob /playerwarps", "click Bob 0", "click Bob 13");
            // If the first countdown had kept running, it would have landed 41 ticks into this
            // wait. Nothing lands until 61 ticks after the second click.
            assertFalse(printed(run("wait 60"), "teleported"));
            assertPrinted(run("wait 1"), "[Bob] teleported to: world 0.5 64.0 0.5");
        }
    }

    @Nested
    class Rating {

        @Test
        void likeAndDislikeExcludeEachOther() {
            // Slot 16 dislikes and slot 15 likes; Bob's dislike followed by a like leaves 1 like
            // and no dislike.
            run("console playerwarps add Alice", "join Bob", "Bob /playerwarps", "click Bob 0", "click Bob 16", "click Bob 15");
            PlayerWarp warp = warps("Alice").get(0);
            assertEquals(1, warp.getLikes());
            assertEquals(0, warp.getDislikes());
            // Disliking moves Bob's vote over and resets the like button.
            run("click Bob 16");
            assertEquals(0, warp.getLikes());
            assertEquals(1, warp.getDislikes());
            assertEquals("§aLike", name("Bob", 15));
            // A second dislike withdraws the vote.
            run("click Bob 16");
            assertEquals(0, warp.getDislikes());
        }

        @Test
        void theOwnerCannotRateTheirOwnWarp() {
            run("console playerwarps add Alice", "join Alice", "Alice /playerwarps", "click Alice 0");
            // Liking one's own warp gives an error and closes the menu; disliking is refused the
            // same way below.
            List<String> printed = run("click Alice 15");
            assertPrinted(printed, "[Alice] action bar: §cYou can't rate your own warp!");
            assertPrinted(printed, "[Alice] closes");
            assertPrinted(run("Alice /playerwarps", "click Alice 0", "click Alice 16"), "[Alice] action bar: §cYou can't rate your own warp!");
            assertEquals(0, warps("Alice").get(0).getLikes());
            assertEquals(0, warps("Alice").get(0).getDislikes());
        }
    }

    @Nested
    class Menus {

        @Test
        void aPrivateWarpShowsOnlyItsOwnerTheFullMenu() {
            // Alice makes her warp private through slots 51 and 15, yet Bob still finds it at slot
            // 0 of the main menu.
            run("console playerwarps add Alice", "join Alice", "Alice /playerwarps", "click Alice 51", "click Alice 15", "join Bob", "Bob /playerwarps", "click Bob 0");
            // Bob sees a notice in place of the teleport button and no like button, while Alice
            // still gets Teleport.
            assertEquals("§cThis warp is private", name("Bob", 13));
            assertNull(item("Bob", 15));
            run("Alice /playerwarps", "click Alice 0");
            assertEquals("§aTeleport", name("Alice", 13));
        }

        @Test
        void pastFortyFiveWarpsTheSecondPageHoldsTheRestInOrder() throws IOException {
            // W0 to W49 get 0 to 49 likes, so W49 leads.
            writeRankedWarps("Owner", "W", 50);
            restart();
            run("join Alice", "Alice /playerwarps");
            Set<String> seen = new HashSet<>();
            // Page 1 holds 45 warps, with slot s showing W(49 - s): W49 down to W5.
            for (int slot = 0; slot < 45; slot++) {
                assertEquals("§fW" + (49 - slot), name("Alice", slot));
                seen.add(name("Alice", slot));
            }
            run("click Alice 53");
            assertEquals("§8Player Warps - Page 2", title("Alice"));
            for (int slot = 0; slot < 5; slot++) {
                // The five left are all new to this page, and slot 5 is empty.
                assertTrue(seen.add(name("Alice", slot)));
            }
            assertNull(item("Alice", 5));
            // Page 2 runs W4, W3, W2, so slot 2 is W2.
            run("click Alice 2");
            assertEquals("§fW2", PlayerWarps.getRecent(server.player("Alice")).getName());
        }

        @Test
        void theOwnedMenuOpensTheClickedWarpAfterTheMainMenuWasPaged() throws IOException {
            // Alice's A0 to A29 rank above Bob's 20 unliked warps, so main page 1 holds A29 down
            // to A0 and then 15 of Bob's.
            writeRankedWarps("Alice", "A", 30);
            writeWarps("Bob", new String[20], new int[20]); // 20 more warps, unnamed and unliked
            restart();
            // The main menu is on page 2 when the owned menu opens. Slot 3 there is still A26
            // (after A29, A28, A27), and a click must pick from the owned list.
            run("join Alice", "Alice /playerwarps", "click Alice 53", "click Alice 51");
            assertEquals("§8Your Warps - Page 1", title("Alice"));
            assertEquals("§fA26", name("Alice", 3));
            // Her 30 warps need more than one owned page.
            assertEquals("§7Next Page", name("Alice", 33));
            run("click Alice 3");
            assertEquals("§fA26", PlayerWarps.getRecent(server.player("Alice")).getName());
        }

        @Test
        void theBuyItemHidesAtTheWarpLimitExceptForAdmins() {
            // One warp at a limit of 1 puts her warp in place of the buy button.
            run("console playerwarps add Alice", "join Alice", "perm Alice playerwarps.buy", "perm Alice playerwarps.limit.1", "Alice /playerwarps");
            assertEquals("§eYour Warp", name("Alice", 51));
            // Raising the limit to 2 brings the buy button back.
            run("perm Alice playerwarps.limit.2", "Alice /playerwarps");
            assertEquals("§aBuy a Warp", name("Alice", 51));
            // Carol has a warp and no limit permission, yet with admin the buy button still shows.
            run("console playerwarps add Carol", "join Carol", "perm Carol playerwarps.buy", "perm Carol playerwarps.admin", "Carol /playerwarps");
            assertEquals("§aBuy a Warp", name("Carol", 51));
        }
    }

    @Nested
    class Storage {

        @Test
        void autoSaveRunsEvery36000TicksButNotAtTheFirstRun() {
            run("console playerwarps add Bob");
            // Nothing is saved through the first 36000 ticks; the next tick saves.
            assertFalse(printed(run("wait 36000"), "Saved"));
            assertPrinted(run("wait 1"), "Saved 1 Warps!");
        }

        @Test
        void removingAnOwnersLastWarpIsSaved() {
            // After this restart Alice and Bob each have one saved warp.
            run("console playerwarps add Alice", "console playerwarps add Bob");
            restart();
            // Bob gains a second warp, and Alice removes her only one through slots 51 and 16.
            run("console playerwarps add Bob", "join Alice", "Alice /playerwarps", "click Alice 51", "click Alice 16");
            restart();
            // The 2 are Bob's; Alice's old file must not bring her warp back.
            assertPrinted(server.output, "Initialized 2 Warps!");
            assertTrue(warps("Alice").isEmpty());
            assertEquals(2, warps("Bob").size());
        }

        @Test
        void emptyAndStrayFilesInTheWarpFolderAreSkipped() throws IOException {
            writeWarps("Bob", new String[] {"Kept"}, new int[] {0});
            File dir = new File(folder, "plugins/PlayerWarps/warpdata");
            // An empty file named as Carol's warp file and a text file sit beside Bob's.
            Files.write(new File(dir, id("Carol") + ".json").toPath(), new byte[0]);
            Files.write(new File(dir, "notes.txt").toPath(), "not a warp".getBytes(StandardCharsets.UTF_8));
            restart();
            assertPrinted(server.output, "Initialized 1 Warps!");
            assertEquals("§fKept", warps("Bob").get(0).getName());
        }
    }

    /**
     * The new array holds times NUL characters, each replaced by letter; repeat('d', 3) gives ddd.
     */
    static String repeat(char letter, int times) {
        return new String(new char[times]).replace('\0', letter);
    }
}
