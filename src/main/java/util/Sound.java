package util;

import org.bukkit.entity.Player;

/**
 * The sounds the plugin plays, by their pre-1.9 names. Each constant resolves to whichever of its
 * names the running server knows, so the same config works before and after 1.9's renaming.
 */
public enum Sound {

	ORB_PICKUP("ENTITY_EXPERIENCE_ORB_PICKUP"),
	CHICKEN_EGG_POP("ENTITY_CHICKEN_EGG"),
	ITEM_BREAK("ENTITY_ITEM_BREAK"),
	VILLAGER_NO("ENTITY_VILLAGER_NO"),
	VILLAGER_YES("ENTITY_VILLAGER_YES"),
	ANVIL_LAND("BLOCK_ANVIL_LAND"),
	ENDERMAN_TELEPORT("ENTITY_ENDERMEN_TELEPORT", "ENTITY_ENDERMAN_TELEPORT"),
	ANVIL_BREAK("BLOCK_ANVIL_BREAK");

	private final String[] newNames;
	private org.bukkit.Sound resolved;

	Sound(String... newNames) {
		this.newNames = newNames;
	}

	/**
	 * Tries the pre-1.9 name first, then the later ones. A server that knows none of them throws
	 * IllegalArgumentException.
	 */
	private org.bukkit.Sound bukkitSound() {
		if (resolved == null) {
			resolved = find(name());
			for (int i = 0; resolved == null && i < newNames.length; i++) {
				resolved = find(newNames[i]);
			}
			if (resolved == null) {
				throw new IllegalArgumentException("No server sound for " + name());
			}
		}
		return resolved;
	}

	private static org.bukkit.Sound find(String name) {
		try {
			return org.bukkit.Sound.valueOf(name);
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}

	public void playSound(Player player) {
		player.playSound(player.getLocation(), bukkitSound(), 1.0F, 1.0F);
	}
}
