// Stand-in for the Minecraft server (see README): a console program that enables the stand-in Vault and the
// plug-in from its plugin.yml, then reads lines that players and the owner would type. Tests call it the same way.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    /** Every line printed since the server was made. */
    public final List<String> output = new ArrayList<>();
    final File root;
    private final boolean vault;
    private final PrintStream out;
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    /** Names of the players seen, by UUID, kept in usercache.yml across restarts. */
    private final YamlConfiguration userCache = new YamlConfiguration();
    private boolean stopped;

    private final World world = new World() {
        @Override
        public String getName() {
            return "world";
        }

        @Override
        public List<Player> getPlayers() {
            return new ArrayList<>(online.values());
        }
    };

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(ChatColor.stripColor(message));
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** root holds usercache.yml and plugins/; without vault the stand-in Vault is left out. */
    public StandInServer(File root, boolean vault, PrintStream out) {
        this.root = root;
        this.vault = vault;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File("server"), !Arrays.asList(args).contains("--no-vault"), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean echo = System.console() == null;
        String line;
        while (!server.stopped && (line = in.readLine()) != null) {
            if (echo) {
                System.out.println("> " + line);
            }
            server.run(line);
        }
        if (!server.stopped) {
            server.stop();
        }
    }

    /** Enables the stand-in Vault, unless left out, then the plug-in that plugin.yml names. */
    @SuppressWarnings("unchecked")
    public void start() {
        Bukkit.setServer(this);
        new File(root, "plugins").mkdirs();
        try {
            userCache.load(new File(root, "usercache.yml"));
        } catch (Exception ex) {
            // First start: nobody seen yet.
        }
        if (vault) {
            pluginManager.enable(new Vault(), "Vault");
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
            // Only each command's usage is read, so a permission that plugin.yml declares for a
            // command is not checked, where a server's PluginCommand refuses senders that lack it.
            for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
                PluginCommand pluginCommand = new PluginCommand(plugin);
                pluginCommand.setUsage((String) command.getValue().get("usage"));
                commands.put(command.getKey(), pluginCommand);
            }
            pluginManager.enable(plugin, (String) description.get("name"));
        } catch (Exception ex) {
            throw new IllegalStateException("Could not load plugin.yml's plug-in", ex);
        }
    }

    /** Disables the plug-ins, the last enabled first. */
    public void stop() {
        for (int i = pluginManager.plugins.size() - 1; i >= 0; i--) {
            pluginManager.disablePlugin(pluginManager.plugins.get(i));
        }
        stopped = true;
        log("Stopped.");
    }

    /** Carries out one console line and gives back the lines it printed. */
    public List<String> run(String line) {
        int from = output.size();
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    join(words[1]);
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                    online.remove(words[1]);
                    log(words[1] + " left the game");
                    break;
                case "op":
                    ops.add(words[1]);
                    break;
                case "perm":
                    permissions.computeIfAbsent(words[1], name -> new HashSet<>()).add(words[2]);
                    break;
                case "money":
                    Vault.Bank bank = (Vault.Bank) pluginManager.getRegistration(Economy.class).getProvider();
                    bank.setBalance(getOfflinePlayer(words[1]).getUniqueId(), Double.parseDouble(words[2]));
                    break;
                case "console":
                    dispatch(console, line.trim().substring("console".length()).trim());
                    break;
                case "click":
                    player(words[1]).click(Integer.parseInt(words[2]));
                    break;
                case "type":
                    player(words[1]).type(line.trim().split(" +", 3)[2]);
                    break;
                case "move":
                    player(words[1]).move(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    break;
                case "damage":
                    pluginManager.callEvent(new EntityDamageEvent(player(words[1])));
                    break;
                case "wait":
                    scheduler.tick(Long.parseLong(words[1]));
                    break;
                case "show":
                    player(words[1]).show();
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    if (words.length < 2 || !words[1].startsWith("/")) {
                        throw new IllegalArgumentException("Unknown line: " + line);
                    }
                    dispatch(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
            }
        } catch (RuntimeException ex) {
            log(ex instanceof ArrayIndexOutOfBoundsException ? "Missing words in: " + line : ex.getMessage());
        }
        return new ArrayList<>(output.subList(from, output.size()));
    }

    private void join(String name) {
        // A second login under the same name is refused here, where a server disconnects the
        // player already online and lets the new login in.
        if (online.containsKey(name)) {
            throw new IllegalArgumentException(name + " is online already");
        }
        UUID id = offlineId(name);
        remember(id, name);
        // Every join starts at the same spot, where a server puts a returning player back where
        // they left.
        StandInPlayer player = new StandInPlayer(this, name, id, new Location(world, 0.5, 64, 0.5));
        online.put(name, player);
        log(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** A false result from the executor sends the command's usage; an exception is reported. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable ex) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while performing this command.");
            report("Command '" + commandLine + "' failed", ex);
        }
    }

    public StandInPlayer player(String name) {
        StandInPlayer player = online.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }

    /** The offline-mode UUID that the server gives a name. */
    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void remember(UUID id, String name) {
        if (!name.equals(userCache.getString(id.toString()))) {
            userCache.set(id.toString(), name);
            try {
                userCache.save(new File(root, "usercache.yml"));
            } catch (IOException ex) {
                report("Could not save usercache.yml", ex);
            }
        }
    }

    boolean isOp(String name) {
        return ops.contains(name);
    }

    /** Ops hold every permission. */
    boolean hasPermission(String name, String node) {
        return isOp(name) || permissions.getOrDefault(name, Collections.emptySet()).contains(node);
    }

    void print(String line) {
        output.add(line);
        out.println(line);
    }

    void log(String message) {
        print("[Server] " + message);
    }

    void report(String message, Throwable ex) {
        log(message + ": " + ex);
        ex.printStackTrace();
    }

    @Override
    public String getVersion() {
        return "StandIn (MC: 1.12.2)";
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInPluginManager getServicesManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    /**
     * Only an exact name from plugin.yml matches, where a server's lookup ignores case and also
     * finds aliases.
     */
    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** An unknown name gets its offline-mode UUID, and the name is remembered. */
    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        if (online.containsKey(name)) {
            return online.get(name);
        }
        UUID id = offlineId(name);
        remember(id, name);
        return getOfflinePlayer(id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(final UUID id) {
        Player player = getPlayer(id);
        return player != null ? player : new OfflinePlayer() {
            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public String getName() {
                return userCache.getString(id.toString());
            }
        };
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : online.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * Only the one world exists, so any other name gives null, as a server does for a world that
     * isn't loaded.
     */
    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * No size check and the owner is dropped, where a server throws IllegalArgumentException for a
     * size that isn't a multiple of nine and makes the owner the inventory's holder.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(InventoryType.CHEST, size, title);
    }

    /**
     * The owner is dropped here too, where a server makes it the inventory's holder.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        return new StandInInventory(type, type.getDefaultSize(), type.getDefaultTitle());
    }
}
