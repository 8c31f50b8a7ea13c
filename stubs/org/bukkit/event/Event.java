// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.event;

public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
