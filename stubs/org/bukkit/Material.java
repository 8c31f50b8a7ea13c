// Stand-in for the Minecraft server's Bukkit API (see README): the 1.12 materials that config.yml, the code and XSeries name.
package org.bukkit;

public enum Material {
    ANVIL, ARROW, BARRIER, BOOK, CHEST, COMPASS, EMERALD, ENDER_PEARL, GOLD_INGOT, INK_SACK, ITEM_FRAME,
    NAME_TAG, PAPER, REDSTONE, SIGN, SKULL_ITEM, STAINED_GLASS_PANE, WOOL;

    /** Null for a name this server has no material for. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
