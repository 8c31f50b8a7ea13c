// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {

    String getName();

    List<Player> getPlayers();
}
