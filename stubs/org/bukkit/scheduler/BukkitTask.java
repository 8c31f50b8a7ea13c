// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.scheduler;

public interface BukkitTask {

    int getTaskId();

    void cancel();
}
