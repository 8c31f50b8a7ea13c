// Replacement for the embedded anvil prompt library (see README): an anvil whose result slot hands back the typed name.
package net.wesjd.anvilgui;

import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AnvilGUI {

    private static final int INPUT_SLOT = 0;
    private static final int RESULT_SLOT = 2;

    private final Player holder;
    private final Inventory inventory;
    /** Gets the typed text; null ends the prompt, any other text is shown as the result's name. */
    private final BiFunction<Player, String, String> biFunction;
    private boolean open = true;

    /** Opens an anvil for holder holding a paper named insert. */
    public AnvilGUI(Plugin plugin, Player holder, String insert, BiFunction<Player, String, String> biFunction) {
        this.holder = holder;
        this.biFunction = biFunction;
        inventory = Bukkit.createInventory(null, InventoryType.ANVIL);
        inventory.setItem(INPUT_SLOT, paper(insert));
        Bukkit.getPluginManager().registerEvents(new ClickListener(), plugin);
        holder.openInventory(inventory);
    }

    private static ItemStack paper(String name) {
        ItemStack paper = new ItemStack(Material.PAPER);
        ItemMeta meta = paper.getItemMeta();
        meta.setDisplayName(name);
        paper.setItemMeta(meta);
        return paper;
    }

    public class ClickListener implements Listener {

        @EventHandler
        public void onInventoryClick(InventoryClickEvent e) {
            if (!open || e.getInventory() != inventory) {
                return;
            }
            e.setCancelled(true);
            ItemStack result = e.getCurrentItem();
            if (e.getSlot() != RESULT_SLOT || result == null) {
                return;
            }
            String reply = biFunction.apply(holder, result.getItemMeta().getDisplayName());
            if (reply == null) {
                open = false;
                // The function may already have opened the next menu.
                if (holder.getOpenInventory().getTopInventory() == inventory) {
                    holder.closeInventory();
                }
            } else {
                inventory.setItem(RESULT_SLOT, paper(reply));
            }
        }
    }
}
