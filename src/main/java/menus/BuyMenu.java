/*
 * Builds the three-row purchase screen for a new warp from the player's pending name and
 * description in PlayerWarps. A confirm item appears only once both have been entered.
 */
package menus;

import main.PlayerWarps;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.config;
import util.items;
import util.utils;

public class BuyMenu {

    private Inventory inv;
    private Player player;

    public BuyMenu(Player player, boolean update) {
        inv = utils.basicInv(3, utils.color(config.buyMenuTitle));
        this.player = player;

        String menu_string = "Buy_Menu";

        inv.setItem(16, items.menuItem(menu_string,"Cancel_Item", null, player.getUniqueId()));

        // A fresh open (update false) discards any pending text. MenuActions rebuilds with update
        // true after each anvil reply, so earlier input survives.
        if (!update) {
            PlayerWarps.recentNameMap.remove(player);
            PlayerWarps.recentDescriptionMap.remove(player);
        }

        // When text is pending, the name item keeps its configured look but its display name
        // becomes the typed name passed through utils.color.
        if (!PlayerWarps.recentNameMap.containsKey(player)) {
            inv.setItem(10, items.menuItem(menu_string, "Name_Item", null, player.getUniqueId()));
        } else {
            ItemStack item = items.menuItem(menu_string, "Name_Item", null, player.getUniqueId());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(utils.color(PlayerWarps.recentNameMap.get(player)));
            item.setItemMeta(meta);
            inv.setItem(10, item);
        }

        if (!PlayerWarps.recentDescriptionMap.containsKey(player)) {
            inv.setItem(12, items.menuItem(menu_string, "Description_Item", null, player.getUniqueId()));
        } else {
            ItemStack item = items.menuItem(menu_string, "Description_Item", null, player.getUniqueId());
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(utils.color(PlayerWarps.recentDescriptionMap.get(player)));
            item.setItemMeta(meta);
            inv.setItem(12, item);
        }

        // Example: after only a name is entered, slot 10 shows it, slot 12 keeps the default
        // description item, and slot 15 stays empty.
        if (PlayerWarps.recentNameMap.containsKey(player) && PlayerWarps.recentDescriptionMap.containsKey(player)) {
            inv.setItem(15, items.menuItem(menu_string, "Confirm_Item", null, player.getUniqueId()));
        }
    }

    /**
     * update true opens the inventory directly through Bukkit; false goes through
     * utils.openInventory.
     */
    public void open(boolean update) {
        if (update) {
            player.openInventory(inv);
        } else {
            utils.openInventory(player, inv);
        }
    }

    public Inventory getInv() {
        return inv;
    }
}
