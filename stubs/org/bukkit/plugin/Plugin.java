// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {

    File getDataFolder();

    /** A file bundled with the plug-in, or null. */
    InputStream getResource(String filename);

    Server getServer();

    String getName();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
