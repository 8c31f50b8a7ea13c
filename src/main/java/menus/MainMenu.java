/*
 * Builds one 54-slot page of the public warp list. Slots 0 to 44 hold warps sorted by ascending
 * score, and configured slots hold the info, extra, buy, owned-warps and paging items. Which buy
 * and owned items appear, and where, depends on permissions, whether the player owns warps, their
 * limit and the DynamicHotbar option. Opening the page records the page number and "main" in
 * PlayerWarps.
 */
package menus;

import java.util.Comparator;
import java.util.List;

import main.PlayerWarps;

import objects.PlayerWarp;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import util.config;
import util.items;
import util.utils;

@SuppressWarnings({"WeakerAccess", "unused"})
public class MainMenu {

    private Inventory inv;
    private int page;
    private Player player;

    public MainMenu(int page, Player player) {

        this.player = player;
        this.page = page;
        // Pages are zero-based but titled one-based, so page 0 shows the title followed by 1.
        inv = utils.basicInv(6, utils.color(config.mainMenuTitle) + Integer.toString(page + 1));

        String menu_string = "Main_Menu";

        if (config.configuration.getBoolean("Items.Main_Menu.Info_Item.Use"))
            inv.setItem(getSlot("Info_Item"), items.menuItem(menu_string, "Info_Item", null, player.getUniqueId()));

        if (config.configuration.getBoolean("Items.Main_Menu.Extra_Item.Use"))
            inv.setItem(getSlot("Extra_Item"), items.vaultItem(menu_string, "Extra_Item", null, player));

        // When true, a player who owns warps and has reached the limit gets no buy item, unless
        // they have the admin permission.
        boolean hideWhenLimit = config.configuration.getBoolean("Items.Main_Menu.Buy_Item.HideWhenLimitReached");

        boolean swap;

        // In dynamic mode, swap decides whether the owned-warps item takes the buy slot. It is
        // true when the player lacks playerwarps.buy or is hidden at the limit, for example with
        // limit 3, 3 warps owned and HideWhenLimitReached on.
        if (config.configuration.getBoolean("DynamicHotbar")) {
            if (!player.hasPermission("playerwarps.buy")) {
                swap = true;
            } else {
                if (player.hasPermission("playerwarps.admin")) {
                    inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                    swap = false;
                } else if (!PlayerWarp.hasWarp(player)) {
                    inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                    swap = false;
                } else if (!hideWhenLimit) {
                    inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                    swap = false;
                } else {
                    // Buy stays available while the limit is above the owned count, for example
                    // limit 3 with 2 warps.
                    if (PlayerWarp.getLimit(player.getUniqueId()) > PlayerWarps.getWarpMap().get(player.getUniqueId()).size()) {
                        inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                        swap = false;
                    } else {
                        swap = true;
                    }
                }
            }

            // The owned item is placed only for players who own a warp: in the buy slot when swap
            // is set, otherwise in its own slot.
            if (PlayerWarp.hasWarp(player)) {
                if (swap) {
                    inv.setItem(getSlot("Buy_Item"), ownedItem(player));
                } else {
                    inv.setItem(getSlot("Owned_Warps_Item"), ownedItem(player));
                }
            }
        } else {
            // Static mode uses the plain configured owned item, without the plural title and lore
            // that ownedItem adds.
            if (PlayerWarp.hasWarp(player))
                inv.setItem(getSlot("Owned_Warps_Item"), items.menuItem(menu_string, "Owned_Warps_Item", null, player.getUniqueId()));

            // Same buy rules as dynamic mode, but nothing takes the buy slot when the item is
            // hidden.
            if (player.hasPermission("playerwarps.buy")) {
                if (player.hasPermission("playerwarps.admin")) {
                    inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                } else if (!PlayerWarp.hasWarp(player)) {
                    inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                } else if (!hideWhenLimit) {
                    inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                } else {
                    if (PlayerWarp.getLimit(player.getUniqueId()) > PlayerWarps.getWarpMap().get(player.getUniqueId()).size())
                        inv.setItem(getSlot("Buy_Item"), items.menuItem(menu_string, "Buy_Item", null, player.getUniqueId()));
                }
            }
        }

        // This counts owners, not warps, so an empty map shows the no-warps item and no paging.
        if (PlayerWarps.getWarpMap().size() < 1) {
            inv.setItem(getSlot("No_Warps_Item"), items.menuItem(menu_string, "No_Warps_Item", null, player.getUniqueId()));
        } else {
            List<PlayerWarp> sorted = sortedWarps();
            if (page > 0) {
                inv.setItem(getSlot("Previous_Page_Item"), items.menuItem(menu_string, "Previous_Page_Item", null, player.getUniqueId()));
            }
            // sorted holds the warps from this page onward, so more than 45 means a later page
            // exists. With 100 warps, page 1 leaves 55 and shows Next, while page 2 leaves 10 and
            // does not.
            if (sorted.size() > 45) {
                inv.setItem(getSlot("Next_Page_Item"), items.menuItem(menu_string, "Next_Page_Item", null, player.getUniqueId()));
            }
            // Only the first 45 entries of sorted are drawn; the size check keeps get within
            // range.
            for (int i = 0; i < 45; i++) {
                try {
                    if (i < sorted.size()) {
                        inv.setItem(i, sorted.get(i).getItemStack());
                    }
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void open(boolean update) {
        if (update) {
            player.openInventory(inv);
        } else {
            utils.openInventory(player, inv);
        }

        // Stored after opening, so other code can read which page and which menu the player has
        // open.
        PlayerWarps.recentPageMap.put(player, page);
        PlayerWarps.recentMenuMap.put(player, "main");
    }

    // Requires page*45 to be at most the total warp count, otherwise subList throws
    // IndexOutOfBoundsException. Every warp is sorted ascending by score, then the part from this
    // page on is returned. It works on a fresh list from getWarpMapValues.
    private List<PlayerWarp> sortedWarps() {
        List<PlayerWarp> all = PlayerWarps.getWarpMapValues();
        all.sort(Comparator.comparingInt(PlayerWarp::getScore));
        return all.subList(page * 45, all.size());
    }

    // Reads Items.Main_Menu.<item>.Slot. A missing key gives Bukkit's default of 0, which is the
    // first warp slot.
    private int getSlot(String item) {
        return config.configuration.getInt("Items.Main_Menu." + item + ".Slot");
    }

    // Swaps in the plural title and lore when the player owns more than one warp. A single warp
    // keeps the item as configured.
    private ItemStack ownedItem(Player player) {
        ItemStack item = items.menuItem("Main_Menu","Owned_Warps_Item", null, player.getUniqueId());

        if (PlayerWarps.getWarpMap().get(player.getUniqueId()).size() > 1) {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(utils.color(config.configuration.getString("Items.Main_Menu.Owned_Warps_Item.Plural_Title")));
            meta.setLore(utils.coloredArray(config.configuration.getStringList("Items.Main_Menu.Owned_Warps_Item.Plural_Lore")));
            item.setItemMeta(meta);
        }
        return item;
    }
}
