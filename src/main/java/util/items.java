/*
 * Builds menu ItemStacks from the Items.<menu>.<item> sections of config.yml. It fills in
 * material, amount, title and lore, and replaces warp and player placeholders through utils.
 * menuItem is the core builder, vaultItem adds balance text to the lore of a menuItem result, and
 * getPlaceholder builds the filler item that utils.basicInv places into slots.
 */
package util;

import com.cryptomorin.xseries.XMaterial;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import objects.PlayerWarp;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class items {

	public static final String prefix_string = "Items.";

	/**
	 * Every setting comes from the path "Items." + menu_string + "." + item_string + ".<key>". For
	 * example, menu "Main" with item "Close" reads Items.Main.Close.Material.
	 */
	public static ItemStack menuItem(final String menu_string, final String item_string, final PlayerWarp warp, UUID uuid) {

		int amount = config.configuration.getInt(prefix_string + menu_string + "." + item_string + ".Amount");
		// The match is case-sensitive, so "Dislike" does not contain "Like" and reaches the second
		// branch. A count of 0 keeps the amount from the configuration.
		if (item_string.contains("Like")) {
			if (warp.getLikes() > 0) {
				amount = warp.getLikes();
			}
		} else if (item_string.contains("Dislike")) {
			if (warp.getDislikes() > 0) {
				amount = warp.getDislikes();
			}
		}

		ItemStack item;

		// A Material value that begins with "texture:" produces a player head whose skin is the
		// text after that prefix. Any other value is treated as a Material name.
		if (config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Material").contains("texture:")) {

			// On legacy versions, damage value 3 selects the player variant of the skull item.
			item = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), amount, (short) 3);
			ItemMeta meta = item.getItemMeta();
			if (warp == null) {
				meta.setDisplayName(utils.color(config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Title")));
			} else {
				// %TITLE% and %DESCRIPTION% are replaced after colour translation, so colour codes
				// inside the warp's own name or lore are not translated here.
				meta.setDisplayName(utils.color(config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Title")).replace("%TITLE%", warp.getName()).replace("%DESCRIPTION%", warp.getLore()));
			}

			List<String> coloredArray = utils.coloredArray(config.configuration.getStringList(prefix_string + menu_string + "." + item_string + ".Lore"));
			List<String> parsedArray = utils.parsedArray(coloredArray, warp, uuid);
			if (warp != null) {
				List<String> list = new ArrayList<String>();
				for (String s : parsedArray) {
					list.add(s.replace("%TITLE%", warp.getName()).replace("%DESCRIPTION%", warp.getLore()));
				}
				meta.setLore(list);
			} else {
				meta.setLore(parsedArray);
			}

			// A random UUID is enough, because only the textures property is read from this
			// profile.
			GameProfile profile = new GameProfile(UUID.randomUUID(), null);

			profile.getProperties().put("textures", new Property("textures", config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Material").replace("texture:", "")));

			try {
				// The texture can only be attached by writing the meta object's declared field
				// named profile through reflection. If that field is missing or cannot be set, the
				// error is printed and the head keeps its default skin.
				Field profileField = meta.getClass().getDeclaredField("profile");

				profileField.setAccessible(true);

				profileField.set(meta, profile);

			} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e1) {
				e1.printStackTrace();
			}

			item.setItemMeta(meta);
		} else {
			// Material.valueOf needs the exact enum name and throws IllegalArgumentException for
			// an unknown one. Data is parsed as an int and then narrowed to a short damage value.
			item = new ItemStack(Material.valueOf(config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Material")), amount, (short) Integer.parseInt(config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Data")));
			ItemMeta meta = item.getItemMeta();
			if (warp == null) {
				meta.setDisplayName(utils.color(config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Title")));
			} else {
				meta.setDisplayName(utils.color(config.configuration.getString(prefix_string + menu_string + "." + item_string + ".Title")).replace("%TITLE%", warp.getName()).replace("%DESCRIPTION%", warp.getLore()));
			}

			List<String> coloredArray = utils.coloredArray(config.configuration.getStringList(prefix_string + menu_string + "." + item_string + ".Lore"));
			List<String> parsedArray = utils.parsedArray(coloredArray, warp, uuid);
			if (warp != null) {
				List<String> list = new ArrayList<String>();
				for (String s : parsedArray) {
					list.add(s.replace("%TITLE%", warp.getName()).replace("%DESCRIPTION%", warp.getLore()));
				}
				meta.setLore(list);
			} else {
				meta.setLore(parsedArray);
			}

			item.setItemMeta(meta);
		}

		return item;
	}

	/**
	 * Each lore line already built by menuItem also gets %BALANCE% replaced and is
	 * colour-translated again by formatVault.
	 */
	public static ItemStack vaultItem(final String menu_string, final String item_string, final PlayerWarp warp, final Player player) {
		ItemStack item = menuItem(menu_string, item_string, warp, player.getUniqueId());

		ItemMeta meta = item.getItemMeta();
		List<String> vaultArray = new ArrayList<String>();
		for (String s : meta.getLore()) {
			vaultArray.add(utils.formatVault(s, player));
		}
		meta.setLore(vaultArray);

		item.setItemMeta(meta);
		return item;
	}

	@SuppressWarnings("deprecation")
	public static ItemStack getPlaceholder() {
		ItemStack item = new ItemStack(Material.valueOf(config.configuration.getString("Placeholders.Placeholder_Item.Material")), config.configuration.getInt("Placeholders.Placeholder_Item.Amount"), (short) config.configuration.getInt("Placeholders.Placeholder_Item.Data"));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(utils.color(config.configuration.getString("Placeholders.Placeholder_Item.Title")));
		item.setItemMeta(meta);
		return item;
	}
}
