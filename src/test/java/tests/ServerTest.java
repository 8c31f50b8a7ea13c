package tests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the stand-in server with the plug-in in a new folder for each test, as the console does. */
abstract class ServerTest {

    @TempDir
    File folder;
    StandInServer server;

    @BeforeEach
    void start() {
        server = start(true);
    }

    StandInServer start(boolean vault) {
        server = new StandInServer(folder, vault, new PrintStream(new ByteArrayOutputStream()));
        server.start();
        return server;
    }

    void restart() {
        run("stop");
        start(true);
    }

    /** Runs the console lines and gives back what they printed. */
    List<String> run(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) {
            printed.addAll(server.run(line));
        }
        return printed;
    }

    static void assertPrinted(List<String> printed, String text) {
        assertTrue(printed.stream().anyMatch(line -> line.contains(text)), "no line has '" + text + "' in " + printed);
    }

    static boolean printed(List<String> printed, String text) {
        return printed.stream().anyMatch(line -> line.contains(text));
    }

    /** The item in a slot of the player's open inventory, or null. */
    ItemStack item(String player, int slot) {
        return server.player(player).getOpenInventory().getTopInventory().getItem(slot);
    }

    String name(String player, int slot) {
        ItemStack item = item(player, slot);
        return item == null ? null : item.getItemMeta().getDisplayName();
    }

    String title(String player) {
        return server.player(player).getOpenInventory().getTitle();
    }

    static UUID id(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId();
    }

    static List<PlayerWarp> warps(String owner) {
        List<PlayerWarp> warps = PlayerWarps.getWarpMap().get(id(owner));
        return warps == null ? new ArrayList<>() : warps;
    }

    double balance(String player) {
        return PlayerWarps.getEconomy().getBalance(Bukkit.getOfflinePlayer(player));
    }

    /** Writes an owner's warp file before a start, one public warp a name with as many likes as given. */
    void writeWarps(String owner, String[] names, int[] likes) throws IOException {
        File dir = new File(folder, "plugins/PlayerWarps/warpdata");
        dir.mkdirs();
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < names.length; i++) {
            StringBuilder likers = new StringBuilder();
            for (int l = 0; l < likes[i]; l++) {
                likers.append(l == 0 ? "" : ",").append('"').append(UUID.randomUUID()).append('"');
            }
            json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(names[i]).append("\",\"lore\":\"d\",\"icon\":\"null\",\"likes\":[")
                    .append(likers).append("],\"dislikes\":[],\"visits\":0,\"uuid\":\"").append(id(owner))
                    .append("\",\"world\":\"world\",\"x\":5.5,\"y\":70.0,\"z\":5.5,\"yaw\":0,\"pitch\":0,\"publicity\":true}");
        }
        Files.write(new File(dir, id(owner) + ".json").toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Writes count warps named prefix0, prefix1, ..., each with as many likes as its number. */
    void writeRankedWarps(String owner, String prefix, int count) throws IOException {
        String[] names = new String[count];
        int[] likes = new int[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + i;
            likes[i] = i;
        }
        writeWarps(owner, names, likes);
    }

    /** The first slot of the open inventory whose item has that name. */
    int slotOf(String player, String name) {
        for (int slot = 0; ; slot++) {
            if (name.equals(name(player, slot))) {
                return slot;
            }
        }
    }
}
