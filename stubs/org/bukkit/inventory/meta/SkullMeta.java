// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    boolean setOwner(String owner);

    @Override
    SkullMeta clone();
}
