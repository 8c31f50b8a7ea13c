/*
 * Provides the shared helpers behind the menus. It copies bundled resources, translates '&' colour
 * codes, replaces warp and player placeholders, reads page numbers back out of inventory titles,
 * and creates inventories pre-filled with placeholder items. The formatting helpers chain
 * together: a lore list goes through placeholder replacement and then colouring, which is applied
 * either always or only when the owner's cache flag is true.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class utils {

	/**
	 * Copies the stream to the file in 1024-byte chunks and closes both, also when it fails. A
	 * failure is thrown on, so the caller does not load again from a file that was not written.
	 */
	public static void copy(final InputStream in, final File file) {
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = input.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String color(final String input) {
		// For example, "&aWarps" becomes the same text with the green colour code, because '&' is
		// the alternate code character given here.
		return ChatColor.translateAlternateColorCodes('&', input);
	}

	/**
	 * When the owner's flag in cache is false, the text is returned with its '&' codes shown
	 * literally.
	 */
	public static String colorPermission(String input, final PlayerWarp warp) {
		if (cache.hasPermission(warp.getUUID())) {
			return color(input);
		} else {
			return input;
		}
	}

	public static ArrayList<String> coloredArray(final List<String> input) {
		ArrayList<String> list = new ArrayList<String>();
		for (String s : input) {
			list.add(color(s));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<String> parsedArray(final List<String> input, final PlayerWarp warp, final UUID uuid) {
		if (warp == null)
			return (ArrayList<String>) input;
		ArrayList<String> list = new ArrayList<String>();
		for (String s : input) {
			list.add(formatPlaceholders(s, warp, uuid));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<String> permissionColoredArray(final List<String> input, final PlayerWarp warp) {
		if (warp == null)
			return (ArrayList<String>) input;
		ArrayList<String> list = new ArrayList<String>();
		for (String s : input) {
			list.add(colorPermission(s, warp));
		}
		return list;
	}

	/**
	 * The lore gets its placeholders replaced first and is then coloured only if the warp owner's
	 * flag allows it. The result is a fresh ArrayList.
	 */
	public static ArrayList<String> permissionParsedArray(final String menu_string, final String item_string, final PlayerWarp warp, final UUID uuid) {
		return new ArrayList<String>(permissionColoredArray(parsedArray(config.configuration.getStringList("Items." + menu_string + "." + item_string + ".Lore"), warp, uuid), warp));
	}

	/**
	 * The title goes through the same steps as the lore: placeholder replacement first, then
	 * colouring that depends on the owner's flag.
	 */
	public static String permissionParsedTitle(final String menu_string, final String item_string, final PlayerWarp warp, final UUID uuid) {
		return colorPermission(formatPlaceholders(config.configuration.getString("Items." + menu_string + "." + item_string + ".Title"), warp, uuid), warp);
	}

	/**
	 * Nothing opens for a sleeping player. A Menu_Switch_Sound value equal to the literal string
	 * "null" turns the sound off.
	 */
	public static void openInventory(final Player player, final Inventory inv) {

		if (player.isSleeping()) {
			return;
		}

		player.openInventory(inv);
		String sound = config.configuration.getString("Menu_Switch_Sound");

		if (!sound.equals("null")) {
			Sound.valueOf(sound).playSound(player);
		}
	}

	/**
	 * Removing the coloured menu title leaves only the page number, which is then made zero-based.
	 * For example, a title "Warps 2" with mainMenuTitle "Warps " gives "2" and returns 1.
	 */
	public static Integer getMainMenuPage(final Inventory mainMenu) {
		return Integer.parseInt(mainMenu.getTitle().replace(color(config.mainMenuTitle), "")) - 1;
	}

	public static Integer getOwnedMenuPage(final Inventory ownedMenu) {
		return Integer.parseInt(ownedMenu.getTitle().replace(color(config.ownedMenuTitle), "")) - 1;
	}

	/**
	 * There are three cases: a warp alone fills the per-warp counters, a UUID alone fills the
	 * player's totals and limits, and both together fill everything. With both null, the input is
	 * returned unchanged.
	 */
	public static String formatPlaceholders(final String input, final PlayerWarp warp, final UUID uuid) {
		try {
			String output = input;
			if (warp != null && uuid == null) {
				output = input.replace("%OWNER%", Bukkit.getOfflinePlayer(warp.getUUID()).getName()).replace("%VISITS%", Integer.toString(warp.getVisits())).replace("%LIKES%", Integer.toString(warp.getLikes())).replace("%DISLIKES%", Integer.toString(warp.getDislikes()));
			} else if (warp == null && uuid != null) {
				// Replacing %LIMIT% first does not touch %LIMIT_USED% or %LIMIT_LEFT%, because in
				// those the word LIMIT is followed by an underscore and not by a percent sign.
				output = input.replace("%ALL_VISITS%", Integer.toString(PlayerWarp.getCombinedVisits(uuid))).replace("%ALL_LIKES%", Integer.toString(PlayerWarp.getCombinedLikes(uuid))).replace("%ALL_DISLIKES%", Integer.toString(PlayerWarp.getCombinedDislikes(uuid))).replace("%LIMIT%", Integer.toString(PlayerWarp.getLimit(uuid))).replace("%LIMIT_USED%", Integer.toString(PlayerWarp.getWarpAmount(uuid))).replace("%LIMIT_LEFT%", Integer.toString(PlayerWarp.getWarpsLeft(uuid)));
			} else if (warp != null) {
				output = input.replace("%OWNER%", Bukkit.getOfflinePlayer(warp.getUUID()).getName()).replace("%VISITS%", Integer.toString(warp.getVisits())).replace("%LIKES%", Integer.toString(warp.getLikes())).replace("%DISLIKES%", Integer.toString(warp.getDislikes())).replace("%ALL_VISITS%", Integer.toString(PlayerWarp.getCombinedVisits(uuid))).replace("%ALL_LIKES%", Integer.toString(PlayerWarp.getCombinedLikes(uuid))).replace("%ALL_DISLIKES%", Integer.toString(PlayerWarp.getCombinedDislikes(uuid))).replace("%LIMIT%", Integer.toString(PlayerWarp.getLimit(uuid))).replace("%LIMIT_USED%", Integer.toString(PlayerWarp.getWarpAmount(uuid))).replace("%LIMIT_LEFT%", Integer.toString(PlayerWarp.getWarpsLeft(uuid)));
			}
			return output;
		} catch (NullPointerException ex) {
			return input;
		}
	}

	public static String formatVault(final String input, final Player player) {
		try {
			// The balance is rounded to the nearest whole number, for example 12.5 becomes 13, and
			// then narrowed to an int.
			int balance = (int) Math.round((PlayerWarps.getEconomy().getBalance(Bukkit.getOfflinePlayer(player.getUniqueId()))));
			return color(input.replace("%BALANCE%", Integer.toString(balance)));
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			// If the balance cannot be read, the line is still coloured but %BALANCE% stays in the
			// text.
			return color(input);
		}
	}

	/**
	 * Each row holds 9 slots, so 6 rows give 54 slots numbered 0 to 53.
	 */
	public static Inventory basicInv(final int rows, final String title) {
		Inventory inv = Bukkit.createInventory(null, 9 * rows, title);

		ItemStack placeholder = items.getPlaceholder();

		// if disabled, return
		if (!config.placeholderItems)
			return inv;

		// "decent" fills the bottom row for 6 or 4 rows, and both the top and bottom rows for 3
		// rows. "filled" fills every slot. Any other row count or type leaves the inventory empty.
		if (config.placeholderType.equals("decent")) {
			// decent placeholders
			if (rows == 6) {
				for (int i = 45; i < 54; i++)
					inv.setItem(i, placeholder);
			} else if (rows == 4) {
				for (int i = 27; i < 36; i++)
					inv.setItem(i, placeholder);
			} else if (rows == 3) {
				for (int i = 0; i < 9; i++)
					inv.setItem(i, placeholder);
				for (int i = 18; i < 27; i++)
					inv.setItem(i, placeholder);
			}
		} else if (config.placeholderType.equals("filled")) {
			// filled placeholders
			if (rows == 6) {
				for (int i = 0; i < 54; i++)
					inv.setItem(i, placeholder);
			} else if (rows == 4) {
				for (int i = 0; i < 36; i++)
					inv.setItem(i, placeholder);
			} else if (rows == 3) {
				for (int i = 0; i < 27; i++)
					inv.setItem(i, placeholder);
			}
		}

		return inv;
	}
}
