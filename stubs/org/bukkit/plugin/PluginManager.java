// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    /** Null when no enabled plug-in has that name. */
    Plugin getPlugin(String name);

    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to every @EventHandler method of the registered listeners that takes it. */
    void callEvent(Event event);

    void disablePlugin(Plugin plugin);
}
