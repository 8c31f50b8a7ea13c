/*
 * Cancels a pending teleport countdown, started from MenuClickListener, when the waiting player
 * changes block or takes damage. Both handlers look the player up in cooldownTaskMap, cancel the
 * task, clear both countdown maps, and show a cancellation subtitle with a sound.
 */
package listeners;

import main.PlayerWarps;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import titleapi.TitleAPI;

import util.Sound;
import util.lang;
import util.utils;

public class PlayerMoveListener implements Listener {

    // Listen for a player to walk, and react to it accordingly
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        if (PlayerWarps.cooldownTaskMap.containsKey(player)) {
            // Only block coordinates are compared, so turning the head or shifting inside the same
            // block keeps the countdown running.
            if (e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockY() != e.getTo().getBlockY() || e.getFrom().getBlockZ() != e.getTo().getBlockZ()) {
                PlayerWarps.cooldownTaskMap.get(player).cancel();
                // Both entries must go, because MenuClickListener and this listener treat a
                // cooldownTaskMap entry as a pending teleport.
                PlayerWarps.cooldownTaskMap.remove(player);
                PlayerWarps.cooldownMap.remove(player);
                // The title is left empty so only the language subtitle shows.
                TitleAPI.sendTitle(player, 3, 67, 20, "",
                        utils.color(lang.configuration.getString("TeleportCancelledMovement")));
                Sound.ITEM_BREAK.playSound(player);
            }
        }
    }

    // Cancel a pending teleport when the player takes damage
    @EventHandler
    public void onPlayerDamage(EntityDamageEvent e) {
        // Only players can have countdowns, and this check comes before the cast.
        if (e.getEntityType() == EntityType.PLAYER) {
            Player player = (Player) e.getEntity();
            if (PlayerWarps.cooldownTaskMap.containsKey(player)) {
                // Same cleanup as for movement, with the damage message from the language file.
                PlayerWarps.cooldownTaskMap.get(player).cancel();
                PlayerWarps.cooldownTaskMap.remove(player);
                PlayerWarps.cooldownMap.remove(player);
                TitleAPI.sendTitle(player, 3, 67, 20, "",
                        utils.color(lang.configuration.getString("TeleportCancelledDamage")));
                Sound.ITEM_BREAK.playSound(player);
            }
        }
    }
}
