/*
 * Opens anvil text prompts that collect a warp name or description, then route accepted text by
 * the menu string. For "buy" the text is stored as pending input in PlayerWarps and BuyMenu is
 * rebuilt; for "settings" and "admin" it is written onto the warp and that menu is reopened. Both
 * methods share this shape and differ only in the field, the length limit and the message keys.
 */
package main;

import menus.AdminMenu;
import menus.BuyMenu;
import menus.SettingsMenu;

import net.wesjd.anvilgui.AnvilGUI;

import objects.PlayerWarp;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import util.Sound;
import util.lang;

public class MenuActions {

    private Plugin plugin;

    public MenuActions(Plugin plugin) {
        this.plugin = plugin;
    }

    public void openWarpRenameGUI(Player player, String menu, PlayerWarp warp) {
        // An IllegalArgumentException from constructing the AnvilGUI is swallowed, so the prompt
        // simply does not open.
        try {
            // The reply is accepted at up to 14 characters of raw input, counted before any colour
            // codes are translated. A longer reply returns the configured too-long message instead
            // of null.
            new AnvilGUI(plugin, player, lang.configuration.getString("WarpNameInstructions"), (p, reply) -> {
                if (reply.length() < 15) {
                    // A menu value other than these three still plays the sound and returns null
                    // without storing the reply. The buy branch does not touch warp.
                    if (menu.equals("buy")) {
                        PlayerWarps.recentNameMap.put(player, reply);
                        new BuyMenu(player, true).open(true);
                    } else if (menu.equals("settings")) {
                        warp.setName(reply);
                        new SettingsMenu(player, warp).open(true, PlayerWarps.recentSubMenuMap.get(player));
                    } else if (menu.equals("admin")) {
                        warp.setName(reply);
                        new AdminMenu(player, warp).open(true);
                    }
                    Sound.ORB_PICKUP.playSound(player);
                    return null;
                }
                return lang.configuration.getString("WarpNameTooLong");
            });
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void openWarpDescriptionGUI(Player player, String menu, PlayerWarp warp) {
        try {
            new AnvilGUI(plugin, player, lang.configuration.getString("WarpDescriptionInstructions"), (p, reply) -> {
                // Same flow as the rename prompt but allows up to 34 characters, so a 35-character
                // reply is rejected.
                if (reply.length() < 35) {
                    if (menu.equals("buy")) {
                        PlayerWarps.recentDescriptionMap.put(player, reply);
                        new BuyMenu(player, true).open(true);
                    } else if (menu.equals("settings")) {
                        warp.setLore(reply);
                        new SettingsMenu(player, warp).open(true, PlayerWarps.recentSubMenuMap.get(player));
                    } else if (menu.equals("admin")) {
                        warp.setLore(reply);
                        new AdminMenu(player, warp).open(true);
                    }
                    Sound.ORB_PICKUP.playSound(player);
                    return null;
                }
                return lang.configuration.getString("WarpDescriptionTooLong");
            });
        } catch (IllegalArgumentException ignored) {
        }
    }
}
