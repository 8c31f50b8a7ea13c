// Stand-in for the Minecraft server (see README): an online player; what reaches them is printed as a line.
package standin;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final Inventory crafting = new StandInInventory(InventoryType.CRAFTING, 5, "container.crafting");
    private Location location;
    /** The menu open, or null when only the player's own inventory is. */
    private Inventory open;

    StandInPlayer(StandInServer server, String name, UUID id, Location spawn) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.location = spawn;
    }

    private void print(String what, Object text) {
        server.print("[" + name + "] " + what + ": " + text);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    @Override
    public boolean hasPermission(String node) {
        return server.hasPermission(name, node);
    }

    @Override
    public void sendMessage(String message) {
        print("message", message);
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    /**
     * No PlayerTeleportEvent is fired and the result is always true, where a server fires that
     * event, and a listener that cancels it makes this return false.
     */
    @Override
    public boolean teleport(Location to) {
        location = to.clone();
        print("teleported to", to);
        return true;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public InventoryView getOpenInventory() {
        final Inventory top = open == null ? crafting : open;
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandInPlayer.this;
            }
        };
    }

    /**
     * No InventoryOpenEvent is fired, and a menu already open is replaced without an
     * InventoryCloseEvent, where a server fires both.
     */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        open = inventory;
        print("opens", inventory.getTitle());
        return getOpenInventory();
    }

    /**
     * No InventoryCloseEvent is fired here, unlike on a server.
     */
    @Override
    public void closeInventory() {
        if (open != null) {
            print("closes", open.getTitle());
            open = null;
        }
    }

    @Override
    public boolean isSleeping() {
        return false;
    }

    /**
     * The place, volume and pitch are ignored, and nobody else nearby hears it; only the sound's
     * name is printed.
     */
    @Override
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        print("sound", sound);
    }

    /**
     * fadeIn, stay and fadeOut are ignored; only the two texts are printed.
     */
    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        print("title", title + " | " + subtitle);
    }

    /**
     * The place, offsets and extra value are ignored; only the particle and count are printed.
     */
    @Override
    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        print("particles", particle + " x" + count);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                print(position == ChatMessageType.ACTION_BAR ? "action bar" : "message", BaseComponent.toPlainText(components));
            }
        };
    }

    /** The console's click line: a click on a slot of the open inventory. */
    void click(int slot) {
        InventoryView view = getOpenInventory();
        if (slot < 0 || slot >= view.getTopInventory().getSize()) {
            throw new IllegalArgumentException("No slot " + slot + " in " + view.getTitle());
        }
        server.getPluginManager().callEvent(new InventoryClickEvent(view, slot));
    }

    /** The console's type line: the anvil's name field, shown as a renamed copy of slot 0 in slot 2. */
    void type(String text) {
        if (open == null || open.getType() != InventoryType.ANVIL || open.getItem(0) == null) {
            throw new IllegalArgumentException(name + " has no anvil open");
        }
        ItemStack result = open.getItem(0).clone();
        ItemMeta meta = result.getItemMeta();
        meta.setDisplayName(text);
        result.setItemMeta(meta);
        open.setItem(2, result);
    }

    /** The console's move line. */
    void move(double x, double y, double z) {
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), new Location(getWorld(), x, y, z, location.getYaw(), location.getPitch()));
        server.getPluginManager().callEvent(event);
        location = event.getTo();
    }

    /** The console's show line: the open inventory's title, then each filled slot. */
    void show() {
        Inventory top = getOpenInventory().getTopInventory();
        print("shows", top.getTitle());
        for (int slot = 0; slot < top.getSize(); slot++) {
            if (top.getItem(slot) != null) {
                server.print("  " + slot + ": " + top.getItem(slot));
            }
        }
    }
}
