// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    /** Null for a player the server has never seen. */
    String getName();
}
