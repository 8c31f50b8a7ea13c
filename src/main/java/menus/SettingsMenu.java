/*
 * Builds a three-row settings inventory for one warp and shows it to a player. The constructor
 * fills every slot in advance: the warp's own item at the top, action items from items.menuItem
 * under the "Settings_Menu" section, an icon slot and a public/private status slot. open then
 * displays the inventory and records the player's recent warp and sub-menu flag in PlayerWarps.
 */
package menus;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import util.config;
import util.items;
import util.utils;

public class SettingsMenu {
	
	// Inventory
	private Inventory inv = utils.basicInv(3, utils.color(config.settingsMenuTitle));
	
	// Class Instances
	private Player player;
	private PlayerWarp warp;
	
	public SettingsMenu(Player player, PlayerWarp warp) {
		
		this.player = player;
		this.warp = warp;
		
		String menu_string = "Settings_Menu";
		
		// Warp Item
		inv.setItem(4, warp.getItemStack());
		
		// Teleport Item
		inv.setItem(10, items.menuItem(menu_string, "Teleport_Item", warp, player.getUniqueId()));
		
		// Name Item
		inv.setItem(12, items.menuItem(menu_string, "Name_Item", warp, player.getUniqueId()));
		
		// Description Item
		inv.setItem(13, items.menuItem(menu_string, "Description_Item", warp, player.getUniqueId()));
		
		// Set Warp Item
		inv.setItem(14, items.menuItem(menu_string, "Set_Warp_Item", warp, player.getUniqueId()));
		
		// Remove Warp Item
		inv.setItem(16, items.menuItem(menu_string, "Remove_Item", warp, player.getUniqueId()));
		
		// Back Item
		inv.setItem(18, items.menuItem(menu_string, "Back_Item", warp, player.getUniqueId()));
		
		// Icon Item
		try {
			// getIcon throws IllegalArgumentException when the stored icon name is not an
			// XMaterial constant, such as the initial "null" text, so a placeholder item fills
			// slot 11 instead.
			inv.setItem(11, new ItemStack(warp.getIcon()));
		}
		catch (IllegalArgumentException ex) {
			inv.setItem(11, items.menuItem(menu_string, "Icon_Placeholder", warp, player.getUniqueId()));
		}
		
		// Status: Public / Private Item
		boolean publicity = warp.getPublicity();
		// Slot 15 reflects the current state, and only one of the two status items is placed.
		if (publicity) {
			inv.setItem(15, items.menuItem(menu_string, "Status_Public_Item", warp, player.getUniqueId()));
		}
		else {
			inv.setItem(15, items.menuItem(menu_string, "Status_Private_Item", warp, player.getUniqueId()));
		}
		
	}
	
	/**
	 * When update is true the inventory opens directly through Bukkit; otherwise it opens through
	 * utils.openInventory. In both cases warpMenu is stored per player in recentSubMenuMap.
	 */
	public void open(boolean update, boolean warpMenu) {
		if (update) {
			player.openInventory(inv);
		} else {
			utils.openInventory(player, inv);
		}
		PlayerWarps.putRecent(player, warp);
		PlayerWarps.recentSubMenuMap.put(player, warpMenu);
	}
	
	public Inventory getInv() {
		return inv;
	}
	
}
