// Stand-in for the Minecraft server's Bukkit API (see README): the particles the plug-in shows.
package org.bukkit;

public enum Particle {
    LAVA, PORTAL, TOWN_AURA, VILLAGER_HAPPY
}
