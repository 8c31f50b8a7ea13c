/*
 * Loads defaults.yml from the plugin's data folder into a shared static configuration. When the
 * file cannot be loaded, it is replaced by the bundled copy.
 */
package util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class defaults {

	public static File dataPath = null;
	private static File configFile = null;
	public static FileConfiguration configuration = null;

	/**
	 * After a failed load, the bundled defaults.yml overwrites the file and update calls itself to
	 * load that copy.
	 */
	public static void update(final Plugin plugin) {
		dataPath = plugin.getDataFolder();
		try {
			configFile = new File(dataPath, "defaults.yml");
			configuration = new YamlConfiguration();
			configuration.load(configFile);
		} catch (InvalidConfigurationException | IOException ex) {
			dataPath.mkdir();

			utils.copy(plugin.getResource("defaults.yml"), new File(dataPath, "defaults.yml"));
			update(plugin);
		}
	}
}
