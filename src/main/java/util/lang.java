package util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class lang {

	public static File dataPath = null;
	private static File configFile = null;
	public static FileConfiguration configuration = null;

	public static void update(final Plugin plugin) {
		dataPath = plugin.getDataFolder();
		try {
			configFile = new File(dataPath, "lang.yml");
			configuration = new YamlConfiguration();
			configuration.load(configFile);
		} catch (InvalidConfigurationException | IOException ex) {
			dataPath.mkdir();

			utils.copy(plugin.getResource("lang.yml"), new File(dataPath, "lang.yml"));
			update(plugin);
		}
	}
}
