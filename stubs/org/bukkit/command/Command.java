// Stand-in for the Minecraft server's Bukkit API (see README).
package org.bukkit.command;

public abstract class Command {

    private String usageMessage = "";

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage == null ? "" : usage;
        return this;
    }
}
