// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    /**
     * Bukkit's CRAFTING has the default title "Crafting".
     */
    CHEST(27, "Chest"), ANVIL(3, "Repairing"), CRAFTING(5, "container.crafting");

    private final int size;
    private final String title;

    InventoryType(int defaultSize, String defaultTitle) {
        this.size = defaultSize;
        this.title = defaultTitle;
    }

    public int getDefaultSize() {
        return size;
    }

    public String getDefaultTitle() {
        return title;
    }
}
