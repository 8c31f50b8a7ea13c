/*
 * Builds a three-row admin panel for one warp. The warp's icon sits at the top, the Name,
 * Description, Set_Warp, status and Remove items fill the middle row, and a back item sits
 * bottom-left. Opening the panel records that warp as the player's current selection.
 */
package menus;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import util.config;
import util.items;
import util.utils;

public class AdminMenu {

    private Inventory inv;
    private Player player;
    private PlayerWarp warp;

    public AdminMenu(Player player, PlayerWarp warp) {
        this.warp = warp;
        inv = utils.basicInv(3, utils.color(config.adminMenuTitle));
        this.player = player;

        String menu_string = "Admin_Menu";

        inv.setItem(18, items.menuItem(menu_string,"Back_Item", warp, null));
        inv.setItem(4, warp.getItemStack());
        inv.setItem(11, items.menuItem(menu_string,"Name_Item", warp, null));
        inv.setItem(12, items.menuItem(menu_string,"Description_Item", warp, null));
        inv.setItem(13, items.menuItem(menu_string,"Set_Warp_Item", warp, null));
        inv.setItem(15, items.menuItem(menu_string,"Remove_Item", warp, null));

        // Slot 14 shows the public or the private status item, matching the warp's current
        // publicity.
        if (warp.getPublicity()) {
            inv.setItem(14, items.menuItem(menu_string,"Status_Public_Item", warp, null));
        } else {
            inv.setItem(14, items.menuItem(menu_string,"Status_Private_Item", warp, null));
        }
    }

    public void open(boolean update) {
        if (update) {
            player.openInventory(inv);
        } else {
            utils.openInventory(player, inv);
        }

        // Recorded after opening, so getRecent returns this warp for the player.
        PlayerWarps.putRecent(player, warp);
    }
}
