// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {

    String getDisplayName();

    void setDisplayName(String name);

    /** A copy, or null when the item has no lore. */
    List<String> getLore();

    void setLore(List<String> lore);

    ItemMeta clone();
}
