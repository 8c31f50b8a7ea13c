/*
 * Keeps a per-player true/false flag that decides whether a warp owner's colour codes are applied,
 * and persists it in cache.yml. loadAll fills the shared PlayerWarps.offlineFormatting map from
 * the file's Permissions list, saveAll writes the map back, and hasPermission reads single
 * entries. The file must be loaded by update, which loadAll calls first, before save or saveAll
 * are used.
 */
package util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.PlayerWarps;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class cache {

	public static File dataPath = null;
	private static File configFile = null;
	public static FileConfiguration configuration = null;

	/**
	 * If the load fails because the file is absent or unparsable, the folder is created, the
	 * bundled cache.yml is copied over the file, and update runs again on the copy. Because copy
	 * throws when writing fails, the retry only happens after a successful write.
	 */
	public static void update(final Plugin plugin) {
		dataPath = plugin.getDataFolder();
		try {
			configFile = new File(dataPath, "cache.yml");
			configuration = new YamlConfiguration();
			configuration.load(configFile);
		} catch (InvalidConfigurationException | IOException ex) {
			dataPath.mkdir();

			utils.copy(plugin.getResource("cache.yml"), new File(dataPath, "cache.yml"));
			update(plugin);
		}
	}

	public static void save() {
		try {
			configuration.save(configFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each map entry becomes one string of the form uuid + "//" + flag, for example a player's
	 * UUID followed by "//true", which is the format loadAll splits apart.
	 */
	public static void saveAll() {
		List<String> list = new ArrayList<String>();
		PlayerWarps.offlineFormatting.forEach(((uuid, permission) -> {
			list.add(uuid.toString() + "//" + permission);
		}));
		cache.configuration.set("Permissions", list);
		cache.save();
	}

	/**
	 * Any malformed entry ends the loop silently. Entries parsed before it stay in the map, and
	 * later entries are skipped.
	 */
	public static void loadAll(final Plugin plugin) {
		update(plugin);
		try {
			for (String uuid_permission : cache.configuration.getStringList("Permissions")) {
				String[] array = uuid_permission.split("//");
				PlayerWarps.offlineFormatting.put(UUID.fromString(array[0]), Boolean.parseBoolean(array[1]));
			}
		} catch (Exception ex) {
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean hasPermission(UUID uuid) {
		try {
			return PlayerWarps.offlineFormatting.get(uuid);
		} catch (Exception ex) {
			return false;
		}
	}
}
