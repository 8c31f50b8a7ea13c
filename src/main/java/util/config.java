/*
 * Loads config.yml into a shared static configuration and copies the settings read most often into
 * static fields, so menu and item code can read them without a lookup. update must run before any
 * of these fields or save are used, and it must run again after the file changes so the fields
 * pick up the new values.
 */
package util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class config {
	public static File dataPath = null;
	private static File configFile = null;
	public static FileConfiguration configuration = null;

	/**
	 * These fields are snapshots taken at the end of each update. Editing the configuration object
	 * does not change them until update runs again.
	 */
	public static String prefix;
	public static int price;
	public static int resetPrice;
	public static boolean amountEqualsLikes;
	public static String mainMenuTitle;
	public static String buyMenuTitle;
	public static String warpMenuTitle;
	public static String settingsMenuTitle;
	public static String adminMenuTitle;
	public static String ownedMenuTitle;
	public static boolean placeholderItems;
	public static String placeholderType;

	/**
	 * On a failed load the bundled config.yml is copied in and update recurses. When the inner
	 * call returns, the outer call reads the same values a second time from the freshly loaded
	 * configuration.
	 */
	public static void update(final Plugin plugin) {
		dataPath = plugin.getDataFolder();
		try {
			configFile = new File(dataPath, "config.yml");
			configuration = new YamlConfiguration();
			configuration.load(configFile);
		} catch (InvalidConfigurationException | IOException ex) {
			dataPath.mkdir();

			utils.copy(plugin.getResource("config.yml"), new File(dataPath, "config.yml"));
			update(plugin);
		}

		// Keys that are absent read as null for strings, 0 for ints and false for booleans,
		// because a new YamlConfiguration carries no defaults.
		prefix = configuration.getString("Prefix");
		price = configuration.getInt("Buying.Prices.New_Warp");
		resetPrice = configuration.getInt("Buying.Prices.Reset_Location");
		amountEqualsLikes = configuration.getBoolean("AmountEqualsLikes");
		mainMenuTitle = configuration.getString("Main_Menu_Title");
		buyMenuTitle = configuration.getString("Buy_Menu_Title");
		warpMenuTitle = configuration.getString("Warp_Menu_Title.Title");
		settingsMenuTitle = configuration.getString("Settings_Menu_Title");
		adminMenuTitle = configuration.getString("Admin_Menu_Title");
		ownedMenuTitle = configuration.getString("Owned_Menu_Title");
		placeholderItems = configuration.getBoolean("Placeholders.Use");
		placeholderType = configuration.getString("Placeholders.Type");
	}

	/**
	 * An I/O failure is printed and not rethrown, so the in-memory values stay as they are.
	 */
	public static void save() {
		try {
			configuration.save(configFile);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
