// Stand-in for the Minecraft server's Bukkit API (see README): the 1.12 names of the sounds util.Sound plays.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_BREAK, BLOCK_ANVIL_LAND, ENTITY_CHICKEN_EGG, ENTITY_ENDERMEN_TELEPORT, ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_ITEM_BREAK, ENTITY_VILLAGER_NO, ENTITY_VILLAGER_YES
}
