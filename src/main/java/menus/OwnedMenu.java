/*
 * Builds one 36-slot page listing the player's own warps in slots 0 to 26. The bottom row holds
 * back, previous, header and next items, plus an optional stats item whose lore placeholders are
 * filled from this owner's PlayerWarp totals. Opening records the page in recentPageMapSecondary
 * and "owned" in recentMenuMap, kept apart from the main list's page.
 */
package menus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.config;
import util.items;
import util.utils;

public class OwnedMenu {

    private Player player;
    private Inventory inv;
    private int page;

    public OwnedMenu(Player player, int page) {

        this.player = player;
        this.page = page;
        // The page number, shown one-based, is appended to the title before utils.color is
        // applied.
        inv = utils.basicInv(4, utils.color(config.ownedMenuTitle + Integer.toString(page + 1)));

        String menu_string = "Owned_Warps_Menu";

        inv.setItem(27, items.menuItem(menu_string, "Back_Item", null, player.getUniqueId()));
        inv.setItem(31, items.menuItem(menu_string, "Header_Item", null, player.getUniqueId()));

        if (config.configuration.getBoolean("Items.Owned_Warps_Menu.Stats_Item.Use")) {
            ItemStack item = items.menuItem(menu_string, "Stats_Item", null, player.getUniqueId());
            ItemMeta meta = item.getItemMeta();
            UUID uuid = player.getUniqueId();

            List<String> lore = utils.coloredArray(meta.getLore()), list = new ArrayList<>();

            // %LIMIT% cannot match inside %LIMIT_USED% or %LIMIT_LEFT%, because the character
            // after LIMIT differs, so the order of these replacements does not matter.
            lore.forEach((s) -> list.add(s.replace("%ALL_VISITS%", Integer.toString(PlayerWarp.getCombinedVisits(uuid)))
                    .replace("%ALL_LIKES%", Integer.toString(PlayerWarp.getCombinedLikes(uuid)))
                    .replace("%ALL_DISLIKES%", Integer.toString(PlayerWarp.getCombinedDislikes(uuid)))
                    .replace("%LIMIT%", Integer.toString(PlayerWarp.getLimit(uuid)))
                    .replace("%LIMIT_USED%", Integer.toString(PlayerWarp.getWarpAmount(uuid)))
                    .replace("%LIMIT_LEFT%", Integer.toString(PlayerWarp.getWarpsLeft(uuid)))));

            meta.setLore(list);
            item.setItemMeta(meta);

            inv.setItem(35, item);
        }

        List<PlayerWarp> sorted = sortedWarps();

        if (page > 0) {
            inv.setItem(29, items.menuItem(menu_string, "Previous_Page_Item", null, player.getUniqueId()));
        }
        // As in MainMenu, more than 27 warps from this page on means another page follows. With 30
        // owned warps, page 0 gets 30 entries and page 1 gets 3.
        if (sorted.size() > 27) {
            inv.setItem(33, items.menuItem(menu_string, "Next_Page_Item", null, player.getUniqueId()));
        }
        for (int i = 0; i < 27; i++) {
            try {
                if (i < sorted.size()) {
                    inv.setItem(i, sorted.get(i).getItemStack());
                }
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void open(boolean update) {
        if (update) {
            player.openInventory(inv);
        } else {
            utils.openInventory(player, inv);
        }

        PlayerWarps.recentPageMapSecondary.put(player, page);
        PlayerWarps.recentMenuMap.put(player, "owned");
    }

    /**
     * Needs an entry for this UUID in the warp map and page*27 no greater than the owner's warp
     * count. subList is a view of the stored list, so sorting it reorders the owner's warps in
     * playerWarpMap from index page*27 onward. Entries before that index keep their order.
     */
    private List<PlayerWarp> sortedWarps() {
        List<PlayerWarp> all = PlayerWarps.getWarpMap().get(player.getUniqueId()),
                sub = all.subList(page * 27, all.size());
        sub.sort(Comparator.comparingInt(PlayerWarp::getScore));
        return sub;
    }
}
