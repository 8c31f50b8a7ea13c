// Stand-in for the Minecraft server (see README): a chest, anvil or crafting inventory.
package standin;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {

    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;

    public StandInInventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    /**
     * Keeps the very stack passed in, where a server's inventory stores a copy that later edits to
     * that stack don't reach.
     */
    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
