/*
 * Serves the playerwarps command: with no arguments a player gets the main menu, "reload" re-reads
 * three configurations for permitted players, and "add" lets an operator create a warp for a named
 * player from the defaults configuration. Missing arguments are detected by catching the array
 * index exception rather than by checking the array's length.
 */
package commands;

import main.PlayerWarps;

import menus.MainMenu;

import objects.PlayerWarp;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import util.config;
import util.defaults;
import util.lang;
import util.utils;

public class cmdPlayerWarps implements CommandExecutor {

    private Plugin plugin;

    public cmdPlayerWarps(Plugin plugin) {
        this.plugin = plugin;
    }

@Override
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    try {
        // An unrecognised subcommand matches no case and reaches the final return true, so nothing
        // happens and no usage text is shown.
        switch (args[0]) {
            case "reload":
                if (sender instanceof Player) {
                    Player p = (Player) sender;
                    // Returning false here, or for a non-player sender, makes Bukkit show the
                    // command's usage text.
                    if (p.hasPermission("playerwarps.reload")) {
                        config.update(this.plugin);
                        lang.update(this.plugin);
                        defaults.update(this.plugin);
                        p.sendMessage(utils.color(config.prefix + "2 Configs reloaded."));
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            case "add":
                if (sender.isOp()) {
                    try {
                        OfflinePlayer player = Bukkit.getOfflinePlayer(args[1]);
                        String title = defaults.configuration.getString("Title");
                        String description = defaults.configuration.getString("Description");
                        // The position comes from the World, X, Y and Z keys of the defaults
                        // configuration, and yaw and pitch stay at zero.
                        Location loc = new Location(Bukkit.getWorld(defaults.configuration.getString("Location.World")), defaults.configuration.getDouble("Location.X"), defaults.configuration.getDouble("Location.Y"), defaults.configuration.getDouble("Location.Z"));
                        boolean publicity = defaults.configuration.getBoolean("Public");
                        new PlayerWarp(title, description, 0, player.getUniqueId(), loc, publicity);
                        PlayerWarp.updateMenu();
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        sender.sendMessage("Missing Arguments!");
                        PlayerWarps.log("Missing Arguments!");
                        return false;
                    }
                } else {
                    // Non-operators get the main menu instead of adding a warp, yet the command
                    // still returns false.
                    new MainMenu(0, (Player) sender).open(false);
                    return false;
                }
                return true;
        }
    } catch (ArrayIndexOutOfBoundsException ex) {
        // No subcommand given: open the main menu for players
        if (!(sender instanceof Player)) {
            return false;
        }

        Player p = (Player) sender;

        new MainMenu(0, p).open(false);
        return true;
    }
    return true;
}

}
