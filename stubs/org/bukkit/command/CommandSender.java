// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean isOp();

    /** Ops hold every permission. */
    boolean hasPermission(String name);
}
