/*
 * Builds a three-row menu showing one warp to a viewing player, and its content depends on who is
 * looking. The title joins the owner's name with the configured warp menu title, in an order set
 * by Warp_Menu_Title.Layout. Viewers allowed to see the warp get the warp item, info, teleport and
 * like/dislike items, plus an admin or settings item. Other viewers get only the back item and an
 * error item. open displays the inventory and records the warp as the player's recent one.
 */
package menus;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import util.config;
import util.items;
import util.utils;

public class WarpMenu {
		
	// Inventory
	private Inventory inv = null;
	
	// Class Instances
	private Player player;
	private PlayerWarp warp;
	
	public WarpMenu(Player player, PlayerWarp warp) {
		
		// Inventory Title
		OfflinePlayer offline = Bukkit.getOfflinePlayer(warp.getUUID());
		// Layout 2 puts the configured title first, while layout 1 and any other value put the
		// owner's name first.
		if (config.configuration.getInt("Warp_Menu_Title.Layout") == 1) {
		    inv = utils.basicInv(3, ChatColor.DARK_PURPLE + offline.getName() + utils.color(config.warpMenuTitle));
        } else if (config.configuration.getInt("Warp_Menu_Title.Layout") == 2) {
		    inv = utils.basicInv(3, utils.color(config.warpMenuTitle) + ChatColor.DARK_PURPLE + offline.getName());
        } else {
		    inv = utils.basicInv(3, ChatColor.DARK_PURPLE + offline.getName() + utils.color(config.warpMenuTitle));
        }
		
		this.player = player;
		this.warp = warp;
		
		String menu_string = "Warp_Menu";
	
		// Back Item
		inv.setItem(18, items.menuItem(menu_string, "Back_Item", warp, player.getUniqueId()));
		
		// Error Item
		if (
			warp.getPublicity() 																					|| 
			warp.getUUID().equals(player.getUniqueId())															||
			player.hasPermission("playerwarps.bypass.private")														||
			player.hasPermission("playerwarps.admin")
				) {
			
			// Warp Item
			inv.setItem(4, warp.getItemStack());
			
			// Warp Info Item
			inv.setItem(11, items.menuItem(menu_string, "Warp_Info_Item", warp, player.getUniqueId()));
			
			// Teleport Item
			inv.setItem(13, items.menuItem(menu_string, "Teleport_Item", warp, player.getUniqueId()));
			
			// Like Item
			if (warp.getLikeArray().contains(player.getUniqueId())) {	
				// The selected variant shows that this viewer already likes the warp, and the same
				// check picks slot 16 for dislikes. Because PlayerWarp keeps a UUID in at most one
				// of the two sets, both selected variants never appear together.
				inv.setItem(15, items.menuItem(menu_string, "Like_Selected_Item", warp, player.getUniqueId()));
			}
			else {
				inv.setItem(15, items.menuItem(menu_string, "Like_Item", warp, player.getUniqueId()));
			}
			
			// Dislike Item
			if (warp.getDislikeArray().contains(player.getUniqueId())) {
				inv.setItem(16, items.menuItem(menu_string, "Dislike_Selected_Item", warp, player.getUniqueId()));
			}
			else {
				inv.setItem(16, items.menuItem(menu_string, "Dislike_Item", warp, player.getUniqueId()));
			}
			
			// Admin Item
			if (player.hasPermission("playerwarps.admin") && !warp.getUUID().equals(player.getUniqueId())) {
				// The admin check excludes the owner, so slot 10 holds at most one item: the admin
				// item for other admins, or the settings item for the owner.
				inv.setItem(10, items.menuItem(menu_string, "Admin_Item", warp, player.getUniqueId()));
			}
			
			// Settings Item
			if (warp.getUUID().equals(player.getUniqueId())) {
				inv.setItem(10, items.menuItem(menu_string, "Settings_Item", warp, player.getUniqueId()));
			}
		}
		else {
			
			// Error Item
			inv.setItem(13, items.menuItem(menu_string, "Error_Item", warp, player.getUniqueId()));
			
		}
		
	}
	
	public void open(boolean update) {
		if (update) {
			player.openInventory(inv);
		} else {
			utils.openInventory(player, inv);
		}
		PlayerWarps.putRecent(player, warp);
	}
	
}
