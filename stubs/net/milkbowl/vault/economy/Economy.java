// Stand-in for Vault's economy service (see README); the stand-in Vault plug-in provides it.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

    double getBalance(OfflinePlayer player);

    /** Fails, taking nothing, when amount is more than the balance. */
    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
