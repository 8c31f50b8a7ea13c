/*
 * Holds one player-owned warp: its name, description, icon, owner, location, public flag, visit
 * count and the sets of players who liked or disliked it. Each new instance adds itself to
 * PlayerWarps.playerWarpMap under its owner's UUID, and the static helpers read that same map to
 * count, total and save warps per owner. getItemStack turns a warp into the item the menus show,
 * and saveAll writes each owner's list as pretty-printed JSON.
 */
package objects;

import com.cryptomorin.xseries.XMaterial;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import main.PlayerWarps;

import menus.MainMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import util.Sound;
import util.config;
import util.utils;

public class PlayerWarp {
	
	private String name;
	private String lore;
	/**
	 * Holds the name of an XMaterial constant, or the text "null" until setIcon is called;
	 * getItemStack treats that text as no icon.
	 */
	private String icon;
	private Collection<UUID> likes;
	private Collection<UUID> dislikes;
	private int visits;
	private UUID uuid;
	/**
	 * The location is stored as a world name and plain coordinates, and getLocation rebuilds a
	 * Location from them.
	 */
	private String world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;
	private boolean publicity;
	
	public PlayerWarp(String name, String lore, int visits, UUID uuid, Location location, boolean publicity) {
		
		this.name = name;
		this.lore = lore;
		this.likes = new HashSet<UUID>();
		this.dislikes = new HashSet<UUID>();
		this.visits = visits;
		this.uuid = uuid;
		this.publicity = publicity;
		this.icon = "null";
		this.world = location.getWorld().getName();
		this.x = location.getX();
		this.y = location.getY();
		this.z = location.getZ();
		this.yaw = location.getYaw();
		this.pitch = location.getPitch();
		
		// Adds into playerWarpMap
		if (PlayerWarps.playerWarpMap.containsKey(this.uuid)) {
			PlayerWarps.playerWarpMap.get(uuid).add(this);
		}
		else {
			ArrayList<PlayerWarp> list = new ArrayList<PlayerWarp>();
			list.add(this);
			PlayerWarps.playerWarpMap.put(uuid, list);
		}
		
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setLore(String lore) {
		this.lore = lore;
	}
	
	public void setIcon(Material icon) {	
		this.icon = icon.toString();
	}
	
	/**
	 * The first call adds the player's like and drops any dislike from them, so a UUID sits in at
	 * most one set; a second call removes the like. Each branch plays its own sound, and
	 * toggleDisliked mirrors this logic.
	 */
	public void toggleLiked(Player player) {
		UUID uuid = player.getUniqueId();
		if (likes.contains(uuid)) {
			likes.remove(uuid);
			Sound.CHICKEN_EGG_POP.playSound(player);
		}
		else {
			dislikes.remove(uuid);
			likes.add(uuid);
			Sound.ORB_PICKUP.playSound(player);
		}	
	}
	
	public void toggleDisliked(Player player) {
		UUID uuid = player.getUniqueId();
		if (dislikes.contains(uuid)) {
			dislikes.remove(uuid);
			Sound.CHICKEN_EGG_POP.playSound(player);
		}
		else {
			likes.remove(uuid);
			dislikes.add(uuid);
			Sound.ORB_PICKUP.playSound(player);
		}	
	}
	
	public void addVisit() {
		visits++;
	}
	
	@Deprecated
	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}
	
	public void setLocation(Location location) {
		this.world = location.getWorld().getName();
		this.x = location.getX();
		this.y = location.getY();
		this.z = location.getZ();
		this.yaw = location.getYaw();
		this.pitch = location.getPitch();
	}
	
	public void setPublicity(boolean publicity) {
		this.publicity = publicity;
	}
	
	public String getName() {
		return ChatColor.WHITE + utils.colorPermission(name, this);
	}
	
	public String getLore() {
		return ChatColor.GRAY + utils.colorPermission(lore, this);
	}
	
	/**
	 * XMaterial.valueOf throws IllegalArgumentException for any name that is not a constant,
	 * including the initial "null" text.
	 */
	public Material getIcon() {
		return XMaterial.valueOf(icon).parseMaterial();
	}
	
	public int getLikes() {
		return likes.size();
	}
	
	/**
	 * Returns the set itself rather than a copy, so callers that change it change this warp's
	 * likes.
	 */
	public Collection<UUID> getLikeArray() {
		return likes;
	}
	
	public int getDislikes() {
		return dislikes.size();
	}
	
	public Collection<UUID> getDislikeArray() {
		return dislikes;
	}
	
	public int getVisits() {
		return visits;
	}
	
	public UUID getUUID() {
		return uuid;
	}
	
	public Location getLocation() {
		try {
			return new Location(Bukkit.getWorld(world), x , y, z, yaw, pitch);
		} 
		catch (Exception ex) {
			return null;
		}
	}
	
	public boolean getPublicity() {
		return publicity;
	}
	
	/**
	 * The score is net likes negated, so a more liked warp gets a lower score: 5 likes and 2
	 * dislikes give -3.
	 */
	public int getScore() {
		return -(getLikes() - getDislikes());
	}
	
	public ItemStack getItemStack() {
		
		@SuppressWarnings("deprecation")
		OfflinePlayer owner = Bukkit.getOfflinePlayer(uuid);
		
		// When amountEqualsLikes is set, the stack amount follows the like count but never drops
		// below 1, so a warp with 0 likes still shows a one-item stack.
		int shownLikes = getLikes();
		if (shownLikes < 1) {
			shownLikes = 1;
		}
			
		// Warp item
		ItemStack item;
		if (icon != null && !icon.equals("null")) {
			if (config.amountEqualsLikes) {
				item = new ItemStack(getIcon(), shownLikes, (short) 0);
			}
			else {
				item = new ItemStack(getIcon(), 1, (short) 0);
			}
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(getName());
			List<String> lore = new ArrayList<String>();
			lore.add(getLore());
			lore.addAll(utils.parsedArray(utils.coloredArray(config.configuration.getStringList("DescriptionSuffix")), this, null));
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
		else {
			if (config.amountEqualsLikes) {
				// Without an icon, the item is a player head with data value 3, and its skin is
				// set from the owner's name. Both branches give the same name and lore: the
				// description followed by the configured DescriptionSuffix lines.
				item = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), shownLikes, (short) 3);
			}
			else {
				item = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), 1, (short) 3);
			}
			SkullMeta meta = (SkullMeta) item.getItemMeta();
			meta.setOwner(owner.getName());
			meta.setDisplayName(getName());
			List<String> lore = new ArrayList<String>();
			lore.add(getLore());
			lore.addAll(utils.parsedArray(utils.coloredArray(config.configuration.getStringList("DescriptionSuffix")), this, null));
			meta.setLore(lore);
			item.setItemMeta(meta);
		}
		
		return item;
		
	}
	
	@Deprecated
	public static PlayerWarp getByPlayer(Player player) {
		UUID uuid = player.getUniqueId();
		// Returns the owner's first warp, which needs a map entry holding at least one warp.
		return PlayerWarps.getWarpMap().get(uuid).get(0);
	}
	
	public static boolean hasWarp(Player player) {
		UUID uuid = player.getUniqueId();
		if (PlayerWarps.getWarpMap().containsKey(uuid)) {
			return !PlayerWarps.getWarpMap().get(uuid).isEmpty();
		}
		else {
			return false;
		}
	}
	
	public static void saveAll() {
		
		for (Map.Entry<UUID, ArrayList<PlayerWarp>> entry : PlayerWarps.playerWarpMap.entrySet()) {
			// One file per owner holds that owner's whole list, even an empty one, and is named
			// after the owner's UUID.
			UUID uuid = entry.getKey();
			ArrayList<PlayerWarp> list = entry.getValue();
			
			try {
				
				// Deletes previous data
				try {
					new File(config.dataPath + File.separator + "warpdata", uuid.toString() + ".json").delete();
				}
				catch (Exception ex) {}
					
				Gson gson = new GsonBuilder().setPrettyPrinting().create();
				FileWriter writer = new FileWriter(new File(config.dataPath + File.separator + "warpdata", uuid.toString() + ".json"));
				gson.toJson(list, writer);
				writer.close();
			} 
			catch (IOException ex) {
				ex.printStackTrace();
				PlayerWarps.warn("Saving failed!");
			}
		}
		
		PlayerWarps.log("Saved " + PlayerWarps.getWarpMapValues().size() + " Warps!");
		
	}
	
	public static void updateMenu() {
		
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (player.getOpenInventory() != null) {
				InventoryView inv = player.getOpenInventory();
				// Reopens the main menu for each player viewing it. The page is read from the part
				// of the title left after removing the configured main menu title, which must be a
				// number, and page minus one is passed to MainMenu.
				if (inv.getTitle().contains(utils.color(config.mainMenuTitle))) {
					int page = Integer.parseInt(inv.getTitle().replace(utils.color(config.mainMenuTitle), ""));
					new MainMenu(page-1, player).open(true);
				}
			}
		}
		
	}
	
	public static int getCombinedVisits(UUID uuid) {
		int i = 0;
		// Like the other per-owner totals, this needs the owner to have an entry in the warp map.
		for (PlayerWarp warp : PlayerWarps.getWarpMap().get(uuid)) {
			i += warp.getVisits();
		}
		return i;
	}
	
	public static int getCombinedLikes(UUID uuid) {
		int i = 0;
		for (PlayerWarp warp : PlayerWarps.getWarpMap().get(uuid)) {
			i += warp.getLikes();
		}
		return i;
	}
	
	public static int getCombinedDislikes(UUID uuid) {
		int i = 0;
		for (PlayerWarp warp : PlayerWarps.getWarpMap().get(uuid)) {
			i += warp.getDislikes();
		}
		return i;
	}
	
	public static int getLimit(UUID uuid) {
		int limit = 0;
		// The limit is the highest N from 0 to 99 for which the owner has playerwarps.limit.N; for
		// example, limit.3 and limit.10 give 10. The owner must be online, because
		// Bukkit.getPlayer is used.
		for (int i = 0; i < 100; i++) {
			if (Bukkit.getPlayer(uuid).hasPermission("playerwarps.limit." + i)) {
				limit = i;
			}
		}
		return limit;
	}
	
	public static int getWarpAmount(UUID uuid) {
		return PlayerWarps.getWarpMap().get(uuid).size();
	}
	
	public static int getWarpsLeft(UUID uuid) {
		// The result can be negative when an owner has more warps than the current limit allows;
		// for example, a limit of 2 with 3 warps gives -1.
		return getLimit(uuid) - getWarpAmount(uuid);
	}
	
}
