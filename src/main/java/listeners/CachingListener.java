/*
 * Stores each player's playerwarps.formatting permission by UUID in the shared offlineFormatting
 * map at join and again at quit, so the last value seen stays available while they are offline.
 */
package listeners;

import main.PlayerWarps;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CachingListener implements Listener
{

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e)
    {
        PlayerWarps.offlineFormatting.put(e.getPlayer().getUniqueId(), e.getPlayer().hasPermission("playerwarps.formatting"));
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e)
    {
        PlayerWarps.offlineFormatting.put(e.getPlayer().getUniqueId(), e.getPlayer().hasPermission("playerwarps.formatting"));
    }    
}
