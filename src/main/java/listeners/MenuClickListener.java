/*
 * Routes clicks in the plugin's chest menus to warp actions. It identifies the open menu by its
 * title and the clicked button by comparing it with the configured material and title. Each
 * recognised menu cancels the click so items cannot be taken, then opens another menu, edits a
 * warp, charges the player through the Vault economy, or starts a teleport countdown. Per-player
 * state lives in static maps on PlayerWarps: the warp last opened, the page last shown, the
 * pending name and description of a purchase, and the running countdown task. Most branches read
 * that state directly, so the menus have to store it before a click arrives.
 */
package listeners;

import actionbarapi.ActionBarAPI;

import de.slikey.effectlib.util.ParticleEffect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import main.MenuActions;
import main.PlayerWarps;

import menus.AdminMenu;
import menus.BuyMenu;
import menus.MainMenu;
import menus.OwnedMenu;
import menus.SettingsMenu;
import menus.WarpMenu;

import net.milkbowl.vault.economy.EconomyResponse;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import titleapi.TitleAPI;

import util.Sound;
import util.config;
import util.items;
import util.lang;
import util.utils;

public class MenuClickListener implements Listener {
    private Plugin plugin;
    /**
     * Display time passed to ActionBarAPI for most action bar messages here; the refusal to rate
     * one's own warp uses 100 instead.
     */
    private final static int duration = 160;

    /**
     * Kept for the MenuActions helpers and for scheduling the teleport countdown task.
     */
    public MenuClickListener(Plugin plugin) {
        this.plugin = plugin;
    }

    // Listen to a player's inventory clicks, and perform actions accordingly
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Inventory inv = e.getInventory();
        ItemStack item = e.getCurrentItem();

        // Cancel if the clicked item is null
        if (item == null) {
            // Clicks on an empty slot or outside the window give no item, and nothing needs
            // handling then.
            return;
        }

        // Check if the opened inventory is the Main Menu
        if (inv.getName().contains(utils.color(config.mainMenuTitle))) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            String menu_string = "Main_Menu";
            try {
                if (equals(menu_string, "Buy_Item", item)) {
                    new BuyMenu(player, false).open(false);
                } else if (equals(menu_string, "Owned_Warps_Item", item)) {
                    // With one owned warp, the settings menu opens for the first warp in the
                    // owner's list; a player with no entry makes get return null, which ends in
                    // the NullPointerException handler below.
                    new SettingsMenu(player, PlayerWarps.getWarpMap().get(player.getUniqueId()).get(0)).open(false, false);
                } else if (utils.color(item.getItemMeta().getDisplayName()).equals(//Checks for the plural "Owned Warps Item"
                    utils.color(config.configuration.getString("Items." + menu_string + "." + "Owned_Warps_Item" + "." + "Plural_Title"))) && (utils.coloredArray(item.getItemMeta().getLore())).equals(
                        utils.coloredArray(config.configuration.getStringList("Items." + menu_string + "." + "Owned_Warps_Item" + "." + "Plural_Lore")))) {
                    new OwnedMenu(player, 0).open(false);
                } else if (equals(menu_string, "Previous_Page_Item", item)) {
                    // Page moves rely on recentPageMap holding the page currently shown; a missing
                    // entry fails to unbox and lands in the NullPointerException handler.
                    new MainMenu(PlayerWarps.recentPageMap.get(player) - 1, player).open(false);
                } else if (equals(menu_string, "Next_Page_Item", item)) {
                    new MainMenu(PlayerWarps.recentPageMap.get(player) + 1, player).open(false);
                } else if (!item.getType().equals(items.getPlaceholder().getType())) {
                    if (!equals(menu_string, "Info_Item", item) && !equals(menu_string, "Extra_Item", item)) {
                        try {
                            // The slot number is the index into the current page's sorted warps:
                            // on page 1 the list starts at warp 45, so slot 3 picks warp 48
                            // overall. Slots past the last warp throw, and the exception is
                            // swallowed.
                            PlayerWarp warp = sortedWarps(player, "main").get(e.getSlot());
                            new WarpMenu(player, warp).open(false);
                        } catch (Exception ignored) {
                            /* Do nothing, happens when there are no warps left */
                        }
                    }
                }
            } catch (NullPointerException ex) {
                return;
            }
        }

        // Check if the opened inventory is the Buy Menu
        else if (inv.getName().equals(utils.color(config.buyMenuTitle))) {
            e.setCancelled(true);
            Player player = (Player) e.getWhoClicked();
            String menu_string = "Buy_Menu";

            if (equals(menu_string, "Name_Item", item)) {
                // The "buy" tag tells the rename helper which flow it serves; no warp exists yet,
                // so null is passed.
                new MenuActions(plugin).openWarpRenameGUI(player, "buy", null);
            } else if (equals(menu_string, "Description_Item", item)) {
                new MenuActions(plugin).openWarpDescriptionGUI(player, "buy", null);
            } else if (equals(menu_string, "Confirm_Item", item)) {
                buyPlayerWarp(player);
            } else if (equals(menu_string, "Cancel_Item", item)) {
                backActionFromBuying(player);
            }
        }

        // Check if the opened inventory is a settings menu
        else if (inv.getName().equals(utils.color(config.settingsMenuTitle))) {
            Player player = (Player) e.getWhoClicked();
            // Settings, warp and admin menus all act on the warp the player last opened, as stored
            // by PlayerWarps, not on anything read from the title.
            PlayerWarp warp = PlayerWarps.getRecent(player);
            e.setCancelled(true);
            String menu_string = "Settings_Menu";

            if (equals(menu_string, "Teleport_Item", item)) {
                teleportToWarp(player, warp);
            } else if (equals(menu_string, "Name_Item", item)) {
                new MenuActions(plugin).openWarpRenameGUI(player, "settings", warp);
            } else if (equals(menu_string, "Description_Item", item)) {
                new MenuActions(plugin).openWarpDescriptionGUI(player, "settings", warp);
            } else if (equals(menu_string, "Status_Public_Item", item)) {
                // true marks the button that shows the warp as public; togglePublicity then makes
                // it private.
                togglePublicity(player, warp, true, false);
            } else if (equals(menu_string, "Status_Private_Item", item)) {
                togglePublicity(player, warp, false, false);
            } else if (equals(menu_string, "Set_Warp_Item", item)) {
                buyLocation(player);
            } else if (equals(menu_string, "Remove_Item", item)) {
                deleteWarp(player, warp);
            } else if (equals(menu_string, "Back_Item", item)) {
                // true selects the settings-menu behaviour of backAction, which returns either to
                // the warp menu or to the main menu.
                backAction(player, true);
            } else if (equals(menu_string, "Icon_Placeholder", item)) {
                errNotAvailable(player);
            }
        }

        // Check if the opened inventory is the Warp Menu
        else if (inv.getName().contains(utils.color(config.warpMenuTitle))) {
            // After the configured prefix is removed, the title must contain the name of some
            // player who owns warps. Otherwise the method returns without cancelling, so another
            // inventory whose title merely contains the prefix keeps working normally.
            boolean approved = false;
            for (UUID uuid : PlayerWarps.getWarpMap().keySet()) {
                String name = Bukkit.getOfflinePlayer(uuid).getName();
                if (inv.getName().replace(config.warpMenuTitle, "").contains(name)) {
                    approved = true;
                }
            }
            if (!approved) {
                return;
            }
            Player player = (Player) e.getWhoClicked();
            PlayerWarp warp = PlayerWarps.getRecent(player);
            e.setCancelled(true);
            String menu_string = "Warp_Menu";

            if (equals(menu_string, "Teleport_Item", item)) {
                teleportToWarp(player, warp);
            } else if (equals(menu_string, "Like_Item", item) || equals(menu_string, "Like_Selected_Item", item)) {
                toggleLiked(player, warp);
            } else if (equals(menu_string, "Dislike_Item", item) || equals(menu_string, "Dislike_Selected_Item", item)) {
                toggleDisliked(player, warp);
            } else if (equals(menu_string, "Back_Item", item)) {
                backAction(player, false);
            } else if (equals(menu_string, "Admin_Item", item)) {
                new AdminMenu(player, warp).open(false);
            } else if (equals(menu_string, "Settings_Item", item)) {
                // The second argument is true here but false when settings are opened from the
                // main menu's owned button.
                new SettingsMenu(player, warp).open(false, true);
            }
        }

        // Check if the opened inventory is the Admin menu
        else if (inv.getName().equals(utils.color(config.adminMenuTitle))) {
            Player player = (Player) e.getWhoClicked();
            PlayerWarp warp = PlayerWarps.getRecent(player);
            e.setCancelled(true);
            String menu_string = "Admin_Menu";

            if (equals(menu_string, "Name_Item", item)) {
                new MenuActions(plugin).openWarpRenameGUI(player, "admin", warp);
            } else if (equals(menu_string, "Description_Item", item)) {
                new MenuActions(plugin).openWarpDescriptionGUI(player, "admin", warp);
            } else if (equals(menu_string, "Status_Public_Item", item)) {
                togglePublicity(player, warp, true, true);
            } else if (equals(menu_string, "Status_Private_Item", item)) {
                togglePublicity(player, warp, false, true);
            } else if (equals(menu_string, "Set_Warp_Item", item)) {
                // Admins move the warp to where they stand at no cost, whereas Set_Warp_Item in
                // the settings menu goes through buyLocation and charges.
                setWarp(player, warp);
            } else if (equals(menu_string, "Remove_Item", item)) {
                deleteWarp(player, warp);
            } else if (equals(menu_string, "Back_Item", item)) {
                // Back from the admin menu returns to the warp's own menu rather than to a list.
                new WarpMenu(player, warp).open(false);
            }
        }

        // Check if the opened inventory is the Owned Warps Menu
        else if (inv.getName().contains(utils.color(config.ownedMenuTitle))) {
            Player player = (Player) e.getWhoClicked();
            e.setCancelled(true);
            String menu_string = "Owned_Warps_Menu";

            if (equals(menu_string, "Back_Item", item)) {
              // Back returns to the main menu page last viewed there.
              new MainMenu(PlayerWarps.recentPageMap.get(player),  player).open(false);
            } else if (equals(menu_string, "Previous_Page_Item", item)) {
                // Owned pages are tracked in recentPageMapSecondary, apart from the main menu
                // page, so each menu returns to its own last page.
                new OwnedMenu(player, (PlayerWarps.recentPageMapSecondary.get(player) - 1)).open(false);
            } else if (equals(menu_string, "Next_Page_Item", item)) {
                new OwnedMenu(player, (PlayerWarps.recentPageMapSecondary.get(player) + 1)).open(false);
            } else if (!item.getType().equals(items.getPlaceholder().getType())) {
                if (!equals(menu_string, "Stats_Item", item) && !equals(menu_string, "Header_Item", item)) {
                    try {
                        // Same slot-to-index lookup as the main menu, with 27 warps per owned
                        // page.
                        PlayerWarp warp = sortedWarps(player, "owned").get(e.getSlot());
                        new WarpMenu(player, warp).open(false);
                    } catch (Exception ignored) {
                        /* Do nothing, happens when there are no warps left */
                    }
                }
            }
        }
    }

    // Check if the item matches the configured menu item
    private boolean equals(String menu_string, String item_string, ItemStack item) {
        // Returns true when the item has the configured material and its display name contains the
        // configured title, both read from Items.<menu>.<item>. Because contains is used, a
        // configured title of "Back" also matches a name such as "Back to list". When the material
        // text is not a Material name, valueOf throws IllegalArgumentException and only an exact
        // title match counts. Any null along the way, such as a missing entry or an item without a
        // display name, gives false.
        try {
            try {
                //noinspection ConstantConditions
                return item.getType() == Material.valueOf(config.configuration.getString("Items." + menu_string + "." + item_string + "." + "Material")) && item.getItemMeta().getDisplayName().contains(
                        utils.color(config.configuration.getString("Items." + menu_string + "." + item_string + "." + "Title")));
            } catch (IllegalArgumentException ex) {
                //noinspection ConstantConditions
                return item.getItemMeta().getDisplayName().equals(utils.color(config.configuration.getString("Items." + menu_string + "." + item_string + "." + "Title")));
            }
        } catch (NullPointerException ex) {
            return false;
        }
    }

    // Perform "Back Button" action depending on which menu was opened
    private void backAction(Player player, boolean sub) {
        // From a settings menu, recentSubMenuMap decides between the warp menu of the last opened
        // warp and the main menu page last shown.
        if (sub) {
            if (PlayerWarps.recentSubMenuMap.get(player)) {
                new WarpMenu(player, PlayerWarps.getRecent(player)).open(false);
            } else {
                new MainMenu(PlayerWarps.recentPageMap.get(player), player).open(false);
            }
        } else {
            // Otherwise recentMenuMap names the list to return to; with no entry, the main menu
            // opens at page 0.
            if (PlayerWarps.recentMenuMap.containsKey(player)) {
                String menu = PlayerWarps.recentMenuMap.get(player);
                try {
                    // Only "main" and "owned" are handled; any other stored value opens nothing.
                    switch (menu) {
                        case "main":
                            new MainMenu(PlayerWarps.recentPageMap.get(player), player).open(false);
                            break;
                        case "owned":
                            new OwnedMenu(player, PlayerWarps.recentPageMapSecondary.get(player)).open(false);
                            break;
                    }
                } catch (Exception ex) {
                    new MainMenu(0, player).open(false);
                }
            } else {
                new MainMenu(0, player).open(false);
            }
        }
    }

    // Perform "Back Button" action depending on which menu was opened, but specifically for the Buy Menu
    private void backActionFromBuying(Player player) {
        // Reopens the page last viewed, or page 0 when that fails. The pending name and
        // description are dropped afterwards, so a later purchase starts empty.
        try {
            new MainMenu(PlayerWarps.recentPageMap.get(player), player).open(false);
        } catch (Exception ex) {
            new MainMenu(0, player).open(false);
        }
        PlayerWarps.recentNameMap.remove(player);
        PlayerWarps.recentDescriptionMap.remove(player);
    }

    // Allow the player to toggle the publicity status of the warp they are editing
    private void togglePublicity(Player player, PlayerWarp warp, boolean publicity, boolean admin) {
        // publicity is the status the clicked button shows, so the warp is flipped to the
        // opposite. Public becomes private with a refusal sound, and private becomes public with a
        // happy one. Both branches refresh the listing through updateMenu and reopen the same
        // admin or settings menu with open(true); the settings menu also gets the player's
        // recentSubMenuMap value.
        if (publicity) {
            warp.setPublicity(false);
            PlayerWarp.updateMenu();
            Sound.VILLAGER_NO.playSound(player);
            particlesOnPlayer(player, ParticleEffect.TOWN_AURA);
            if (admin) {
                new AdminMenu(player, warp).open(true);
            } else {
                new SettingsMenu(player, warp).open(true, PlayerWarps.recentSubMenuMap.get(player));
            }
        } else {
            warp.setPublicity(true);
            PlayerWarp.updateMenu();
            Sound.VILLAGER_YES.playSound(player);
            particlesOnPlayer(player, ParticleEffect.VILLAGER_HAPPY);
            if (admin) {
                new AdminMenu(player, warp).open(true);
            } else {
                new SettingsMenu(player, warp).open(true, PlayerWarps.recentSubMenuMap.get(player));
            }
        }
    }

    // Allow the player to like the warp
    private void toggleLiked(Player player, PlayerWarp warp) {
        // The owner's UUID is compared with the clicker's, so owners cannot rate their own warp;
        // they get the inventory closed, a sound and an action bar message instead.
        if (!warp.getUUID().equals(player.getUniqueId())) {
            warp.toggleLiked(player);
            new WarpMenu(player, warp).open(true);
            PlayerWarp.updateMenu();
        } else {
            player.closeInventory();
            Sound.ANVIL_LAND.playSound(player);
            ActionBarAPI.sendActionBar(player, utils.color(lang.configuration.getString("CantRateOwnWarp")), 100);
        }
    }

    // Allow the player to dislike the warp
    private void toggleDisliked(Player player, PlayerWarp warp) {
        // Same owner rule as toggleLiked, applied to dislikes.
        if (!warp.getUUID().equals(player.getUniqueId())) {
            warp.toggleDisliked(player);
            new WarpMenu(player, warp).open(true);
            PlayerWarp.updateMenu();
        } else {
            player.closeInventory();
            Sound.ANVIL_LAND.playSound(player);
            ActionBarAPI.sendActionBar(player, utils.color(lang.configuration.getString("CantRateOwnWarp")), 100);
        }
    }

    // Allow the player to change the location of the warp
    private void setWarp(Player player, PlayerWarp warp) {
        // Moves the warp to the clicker's current position for free; the menu stays open.
        warp.setLocation(player.getLocation());
        Sound.ENDERMAN_TELEPORT.playSound(player);
        particlesOnPlayer(player, ParticleEffect.PORTAL);
    }

    // Allow the player to pay to change the location of the warp
    private void buyLocation(Player player) {
        // The balance is checked before the withdrawal, and the withdrawal must also report
        // success. For example, with resetPrice 500, a balance of 499.99 goes to buyingCancelled.
        // A failed transaction only logs a warning and leaves the menu open.
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player.getUniqueId());
        if (PlayerWarps.getEconomy().getBalance(offlinePlayer) >= config.resetPrice) {
            EconomyResponse r = PlayerWarps.getEconomy().withdrawPlayer(offlinePlayer, config.resetPrice);
            if (r.transactionSuccess()) {
                buyLocSucceeded(player);
            } else {
                Logger.getLogger("Minecraft").warning(ChatColor.DARK_AQUA + "[PlayerWarps] " + ChatColor.AQUA + "ERROR: Transaction Error. Contact the Plugin's Author for Support.");
            }
        } else {
            buyingCancelled(player);
        }
    }

    // Allow the player to delete the warp
    private void deleteWarp(Player player, PlayerWarp warp) {
        // Removes the warp from its owner's list, found by the warp's UUID rather than the
        // clicker's, so deletion from the admin menu works on other players' warps. The inventory
        // is closed because the warp it showed is gone.
        UUID uuid = warp.getUUID();
        PlayerWarps.playerWarpMap.get(uuid).remove(warp);
        PlayerWarp.updateMenu();
        ActionBarAPI.sendActionBar(player, utils.color(lang.configuration.getString("WarpDeleted")), duration);
        Sound.ANVIL_BREAK.playSound(player);
        particlesOnPlayer(player, ParticleEffect.LAVA);
        player.closeInventory();
    }

    // Allow the player to teleport to the warp
    private void teleportToWarp(final Player player, final PlayerWarp warp) {
        // A visit is counted only for non-owners, and it is counted at click time, before any
        // countdown.
        if (!warp.getUUID().equals(player.getUniqueId())) {
            warp.addVisit();
        }
        // One is added because the countdown's first run happens at once and decrements first. For
        // example, TeleportCooldown 3 gives 4; runs at 0, 20 and 40 ticks show 3, 2 and 1, and the
        // run at 60 ticks teleports. A setting of 0 gives 1 and teleports at once, as does the
        // bypass permission.
        final int cooldown = config.configuration.getInt("TeleportCooldown") + 1;
        if (cooldown > 1 && (!player.hasPermission("playerwarps.bypass.cooldown"))) {
            player.closeInventory();
            // Cancelling an earlier countdown first keeps one running task per player; the map
            // entry is replaced just below.
            if (PlayerWarps.cooldownTaskMap.containsKey(player)) {
                PlayerWarps.cooldownTaskMap.get(player).cancel();
            }
            PlayerWarps.cooldownMap.put(player, cooldown);
            PlayerWarps.cooldownTaskMap.put(player, new BukkitRunnable() {
                public void run() {
                    // Each run counts down one step. At 0 the task cancels itself and removes both
                    // map entries before teleporting, so PlayerMoveListener no longer treats the
                    // player as waiting.
                    PlayerWarps.cooldownMap.put(player, PlayerWarps.cooldownMap.get(player) - 1);
                    if (PlayerWarps.cooldownMap.get(player) == 0) {
                        PlayerWarps.cooldownTaskMap.get(player).cancel();
                        PlayerWarps.cooldownMap.remove(player);
                        PlayerWarps.cooldownTaskMap.remove(player);
                        teleportAction(player, warp);
                    } else {
                        try {
                            // The title line is picked from TeleportCooldownTitle by the seconds
                            // left; with 3 left, entry index 2 is used. A list shorter than the
                            // cooldown throws IndexOutOfBoundsException, which only skips the
                            // title for that second.
                            TitleAPI.sendTitle(player, 3, 14, 3, utils.color(config.configuration.getStringList("TeleportCooldownTitle")
                                    .get(PlayerWarps.cooldownMap.get(player) - 1).replace("%COOLDOWN%", Integer.toString(PlayerWarps.cooldownMap.get(player)))),utils.color(config.configuration.getString("TeleportCooldownSubtitle")
                                    .replace("%COOLDOWN%", Integer.toString(PlayerWarps.cooldownMap.get(player)))));
                        } catch (IndexOutOfBoundsException ex) {
                            /* Do nothing */
                        }
                        String sound = config.configuration.getString("TeleportCooldownSound");
                        // The literal text "null" in the configuration turns the countdown sound
                        // off.
                        if (!sound.equals("null")) {
                            Sound.valueOf(sound).playSound(player);
                        }
                    }
                }
            });
            // Zero delay and a period of 20 ticks make one step per second at the normal server
            // rate.
            PlayerWarps.cooldownTaskMap.get(player).runTaskTimer(plugin, 0, 20);
        } else {
            teleportAction(player, warp);
        }
    }

    // Move the player to the desired location
    private void teleportAction(Player player, PlayerWarp warp) {
        // Placeholders are filled by utils.formatPlaceholders first, then %TITLE% and
        // %DESCRIPTION% are replaced with the warp's name and lore; the subtitle is prefixed with
        // &7.
        player.teleport(warp.getLocation());
        TitleAPI.sendTitle(player, 20 , 120, 20,
                utils.color(utils.formatPlaceholders(config.configuration.getString("TeleportedTitle"), warp, warp.getUUID())).replace("%TITLE%", warp.getName()).replace("%DESCRIPTION%", warp.getLore()),
                utils.color("&7" + utils.formatPlaceholders(config.configuration.getString("TeleportedSubtitle"), warp, warp.getUUID())).replace("%TITLE%", warp.getName()).replace("%DESCRIPTION%", warp.getLore()));
        String effect = config.configuration.getString("TeleportParticles");
        String sound = config.configuration.getString("TeleportSound");
        try {
            // "null" disables the effect or sound. An unknown name makes valueOf throw, and the
            // exception is printed rather than passed on, after the teleport has already happened.
            if (!effect.equals("null")) {
                particlesOnPlayer(player, ParticleEffect.valueOf(effect));
            }
            if (!sound.equals("null")) {
                Sound.valueOf(sound).playSound(player);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Allow the player to buy the warp
    private void buyPlayerWarp(Player player) {
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(player.getUniqueId());
        // Same charge flow as buyLocation, but using config.price, and success creates a new warp.
        if (PlayerWarps.getEconomy().getBalance(offlinePlayer) >= config.price) {
            EconomyResponse r = PlayerWarps.getEconomy().withdrawPlayer(offlinePlayer, config.price);
            if (r.transactionSuccess()) {
                buyingSucceeded(player);
            } else {
                Logger.getLogger("Minecraft").warning(ChatColor.DARK_AQUA + "[PlayerWarps] " + ChatColor.AQUA + "ERROR: Transaction Error. Contact the Plugin's Author for Support.");
            }
        } else {
            buyingCancelled(player);
        }
    }

    // Allow the player to pay to change the location of the warp (after payment has been confirmed)
    private void buyLocSucceeded(Player player) {
        // Moves the warp the player last opened to where the player stands now.
        PlayerWarp warp = PlayerWarps.getRecent(player);
        warp.setLocation(player.getLocation());
        ActionBarAPI.sendActionBar(player, utils.color(lang.configuration.getString("LocationBought")), duration);
        // Uses the same Buying.Success particles and sound as a warp purchase.
        String effect = config.configuration.getString("Buying.Success.Particles");
        String sound = config.configuration.getString("Buying.Success.Sound");
        try {
            if (!effect.equals("null")) {
                particlesOnPlayer(player, ParticleEffect.valueOf(effect));
            }
            if (!sound.equals("null")) {
                Sound.valueOf(sound).playSound(player);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        player.closeInventory();
    }

    // Allow the player to buy the warp (after payment has been confirmed)
    private void buyingSucceeded(Player player) {
        player.closeInventory();
        // The name and description come from the pending entries made through the buy menu, with
        // the clicker as owner and the clicker's location as the warp position.
        new PlayerWarp(PlayerWarps.recentNameMap.get(player), PlayerWarps.recentDescriptionMap.get(player), 0, player.getUniqueId(), player.getLocation(),true);
        PlayerWarp.updateMenu();
        ActionBarAPI.sendActionBar(player, utils.color(lang.configuration.getString("WarpBought")), duration);
        String effect = config.configuration.getString("Buying.Success.Particles");
        String sound = config.configuration.getString("Buying.Success.Sound");
        try {
            if (!effect.equals("null")) {
                particlesOnPlayer(player, ParticleEffect.valueOf(effect));
            }
            if (!sound.equals("null")) {
                Sound.valueOf(sound).playSound(player);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Deny the player to buy the warp (after payment has been denied)
    private void buyingCancelled(Player player) {
        // Insufficient funds also discard the pending name and description entered in the buy
        // menu.
        player.closeInventory();
        PlayerWarps.recentNameMap.remove(player);
        PlayerWarps.recentDescriptionMap.remove(player);
        ActionBarAPI.sendActionBar(player, utils.color(lang.configuration.getString("WarpNotEnoughMoney")), duration);
        String effect = config.configuration.getString("Buying.Cancel.Particles");
        String sound = config.configuration.getString("Buying.Cancel.Sound");
        if (!effect.equals("null")) {
            particlesOnPlayer(player, ParticleEffect.valueOf(effect));
        }
        if (!sound.equals("null")) {
            Sound.valueOf(sound).playSound(player);
        }
    }

    // Display particle effects around the player
    private static void particlesOnPlayer(Player player, ParticleEffect effect) {
        // Raises the effect's centre half a block above the feet; getLocation hands back a
        // separate Location, so the player does not move.
        Location loc = player.getLocation();
        loc.setY(player.getLocation().getY() + 0.5);
        effect.display(loc, 2.0, 2.0F, 0.0F, 2.0F, 0.0F, 100);
    }

    // Sort warps based on score
    private List<PlayerWarp> sortedWarps(Player player, String menu) {
        // For "main", all warps are sorted by ascending score and sliced from page × 45, so page 2
        // starts at index 90. For "owned", the player's own list is sliced from page × 27. A start
        // past the end throws, and callers swallow that.
        List<PlayerWarp> all = PlayerWarps.getWarpMapValues();
        List<PlayerWarp> sub = null;
        switch (menu) {
            case "main":
                all.sort(Comparator.comparingInt(PlayerWarp::getScore));
                sub = all.subList((45 * (PlayerWarps.recentPageMap.get(player))), all.size());
                break;
            case "owned":
                all = PlayerWarps.getWarpMap().get(player.getUniqueId());
                sub = all.subList((27 * (PlayerWarps.recentPageMapSecondary.get(player))), all.size());
                break;
        }
        // An unrecognised menu leaves sub null, so the NullPointerException handler falls back to
        // the main-menu slicing.
        try {
            sub.sort(Comparator.comparingInt(PlayerWarp::getScore));
        } catch (NullPointerException ex) {
            sub = all.subList((45 * (PlayerWarps.recentPageMap.get(player))), all.size());
            sub.sort(Comparator.comparingInt(PlayerWarp::getScore));
        }
        return sub;
    }

    // Inform the player that a function is currently unavailable
    private void errNotAvailable(Player player) {
        // Reached from the settings menu's icon placeholder; it closes the inventory and reports
        // through the action bar.
        Sound.ANVIL_BREAK.playSound(player);
        player.closeInventory();
        ActionBarAPI.sendActionBar(player, utils.color("&cThis feature isn't available yet."), duration);
    }
}
