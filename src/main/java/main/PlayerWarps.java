/*
 * Plugin entry point that wires up Vault economy and permissions, the command, listeners, config
 * files and the warp cache, and holds the static state that the menus read and write. Warps live
 * in playerWarpMap, keyed by owner UUID. They are loaded from per-owner JSON files at startup and
 * written back by PlayerWarp.saveAll on the autosave timer and at shutdown. The per-player recent
 * maps remember what each player last opened, typed or selected, so the menu classes and
 * MenuActions can rebuild a view. All of these static maps are created only inside onEnable, after
 * the Vault check passes.
 */
package main;

import actionbarapi.ActionBarAPI;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import commands.cmdPlayerWarps;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import listeners.CachingListener;
import listeners.MenuClickListener;
import listeners.PlayerMoveListener;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import titleapi.CLUpdate;

import util.cache;
import util.config;
import util.defaults;
import util.lang;

public class PlayerWarps extends JavaPlugin {

    /**
     * Maps each owner UUID to that owner's warps. getWarpMap returns this live map, not a copy.
     */
    public static HashMap<UUID, ArrayList<PlayerWarp>> playerWarpMap;
    /**
     * Last page shown per player: recentPageMap for MainMenu, recentPageMapSecondary for
     * OwnedMenu.
     */
    public static HashMap<Player, Integer> recentPageMap, recentPageMapSecondary;
    /**
     * Set to "main" by MainMenu and to "owned" by OwnedMenu when they open.
     */
    public static HashMap<Player, String> recentMenuMap;
    public static HashMap<Player, Boolean> recentSubMenuMap;
    /**
     * Holds the name and description typed during the buy flow. BuyMenu shows its confirm item
     * only when both are present.
     */
    public static HashMap<Player, String> recentNameMap, recentDescriptionMap;
    public static HashMap<Player, Integer> cooldownMap;
    public static HashMap<Player, BukkitRunnable> cooldownTaskMap;
    public static HashMap<UUID, Boolean> offlineFormatting;
    /**
     * The warp each player last opened in AdminMenu, stored by putRecent and read through
     * getRecent.
     */
    public static HashMap<Player, PlayerWarp> recentSelectionMap;

    private static Economy econ = null;
    private static Permission perms = null;

    private static ConsoleCommandSender logger;
    /**
     * Counts autosave runs so that the first, immediate run can be skipped.
     */
    private static int autoSave;

    @Override
    public void onEnable() {

        autoSave = 0;
        logger = Bukkit.getServer().getConsoleSender();

        // Vault is checked first. On failure the method returns before any map is created, so the
        // static maps stay null.
        if (!setupEconomy()) {
            warn("Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        setupPermissions();

        playerWarpMap = new HashMap<>();
        recentPageMap = new HashMap<>();
        recentPageMapSecondary = new HashMap<>();
        recentMenuMap = new HashMap<>();
        recentSubMenuMap = new HashMap<>();
        recentNameMap = new HashMap<>();
        recentDescriptionMap = new HashMap<>();
        cooldownMap = new HashMap<>();
        cooldownTaskMap = new HashMap<>();
        offlineFormatting = new HashMap<>();
        recentSelectionMap = new HashMap<>();

        getCommand("playerwarps").setExecutor(new cmdPlayerWarps(this));

        Bukkit.getPluginManager().registerEvents(new MenuClickListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PlayerMoveListener(), this);
        Bukkit.getPluginManager().registerEvents(new CachingListener(), this);

        // Config, language and defaults are loaded before updateWarpMap, which builds its folder
        // path from config.dataPath.
        config.update(this);
        lang.update(this);
        defaults.update(this);

        cache.loadAll(this);
        updateWarpMap();

        registerTitleAPI();
        registerActionBarAPI(this);

        if (config.configuration.getBoolean("AutoSave")) {
            // A period of 36000 ticks is 30 minutes at the nominal 20 ticks per second. Delay 0
            // fires the first run at once, which autoSaveRunnable skips, so the first save comes
            // one period after enable.
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, autoSaveRunnable(), 0, 36000);
        }

        log("Plugin successfully loaded.");
    }

    @Override
    public void onDisable() {
        // Warps are saved before the cache, and the unload message is logged afterwards.
        PlayerWarp.saveAll();
        cache.saveAll();

        log("UNLOADED! (May be a crash, in which case you should report this to the Plugin Author)");
    }

    /**
     * Loads one "<uuid>.json" file per owner into playerWarpMap and logs the total warp count. A
     * file whose name is not a UUID once ".json" is stripped, and a file holding no list (empty or
     * JSON null), is skipped.
     */
    private void updateWarpMap() {
        // Warp files sit in a warpdata folder under config.dataPath. mkdir creates only that last
        // folder, not any missing parents.
        File parent = new File(config.dataPath + File.separator + "warpdata");

        if (!parent.exists()) {
            parent.mkdir();
        }

        try {
            int i = 0;
            // listFiles returns null if the path is not a readable directory. The resulting
            // NullPointerException is caught below, and the count is then not logged.
            for (File file : parent.listFiles()) {
                // An IOException on one file logs a warning, and the loop moves on to the next
                // file.
                try (FileReader reader = new FileReader(file)) {
                    UUID uuid = UUID.fromString(file.getName().replace(".json", ""));
                    Gson gson = new Gson();
                    ArrayList<PlayerWarp> list = gson.fromJson(reader, new TypeToken<ArrayList<PlayerWarp>>() {
                    }.getType());
                    if (list == null) {
                        continue;
                    }
                    playerWarpMap.put(uuid, list);
                    // i totals warps across all owners; for example, files holding 2 and 3 warps
                    // log "Initialized 5 Warps!".
                    i += list.size();
                } catch (IOException ex) {
                    warn("Initialization failed!");
                } catch (IllegalArgumentException ex) {
                    // Not a warp file.
                }
            }
            log("Initialized " + i + " Warps!");
        } catch (NullPointerException e) {
        }
    }

    private void registerTitleAPI() {
        CLUpdate clUpdate = new CLUpdate(this);
        Bukkit.getPluginManager().registerEvents(clUpdate, this);
    }

    private void registerActionBarAPI(Plugin plugin) {
        org.bukkit.event.Listener clUpdate = new actionbarapi.CLUpdate(this);
        Bukkit.getPluginManager().registerEvents(clUpdate, this);

        // The server class package ends in the CraftBukkit version segment; for example,
        // org.bukkit.craftbukkit.v1_8_R3 yields "v1_8_R3" after the last dot.
        ActionBarAPI.nmsver = Bukkit.getServer().getClass().getPackage().getName();
        ActionBarAPI.nmsver = ActionBarAPI.nmsver.substring(ActionBarAPI.nmsver.lastIndexOf(".") + 1);

        ActionBarAPI.plugin = plugin;

        // v1_8_R1 and every version starting v1_7_ switch ActionBarAPI to its older code path.
        if (ActionBarAPI.nmsver.equalsIgnoreCase("v1_8_R1") || ActionBarAPI.nmsver.startsWith("v1_7_")) {
            ActionBarAPI.useOldMethods = true;
        }
    }

    /**
     * Returns false when Vault is absent or no Economy provider is registered. On success the
     * provider is kept in econ for getEconomy.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * Stores the registered Permission provider so that getPermissions can return it.
     */
    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        perms = rsp.getProvider();
        return perms != null;
    }

    public static void putRecent(Player player, PlayerWarp warp) {
        recentSelectionMap.put(player, warp);
    }

    public static Economy getEconomy() {
        return econ;
    }

    public static Permission getPermissions() {
        return perms;
    }

    private static BukkitRunnable autoSaveRunnable() {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // The counter is incremented before the check, so run 1 only counts and every run
                // from 2 onwards saves.
                autoSave++;

                if (autoSave > 1) {
                    PlayerWarp.saveAll();
                }
            }
        };
    }

    public static PlayerWarp getRecent(Player player) {
        return recentSelectionMap.get(player);
    }

    public static HashMap<UUID, ArrayList<PlayerWarp>> getWarpMap() {
        return playerWarpMap;
    }

    /**
     * Builds a new list of every owner's warps in HashMap iteration order. Callers can sort it
     * without reordering the stored lists.
     */
    public static ArrayList<PlayerWarp> getWarpMapValues() {
        ArrayList<PlayerWarp> list = new ArrayList<>();
        playerWarpMap.values().forEach(list::addAll);
        return list;
    }

    /**
     * Console messages get a dark aqua prefix and aqua text; warn uses dark red and red instead.
     */
    public static void log(String message) {
        logger.sendMessage(ChatColor.DARK_AQUA + "[PlayerWarps] " + ChatColor.AQUA + message);
    }

    public static void warn(String message) {
        logger.sendMessage(ChatColor.DARK_RED + "[PlayerWarps] " + ChatColor.RED + message);
    }


}
