// Stand-in for the Vault plug-in and an economy plug-in behind it (see README): balances kept in memory.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Registers an economy of its own, which the real Vault does not; it only hooks an
        // installed economy plug-in.
        getServer().getServicesManager().register(Economy.class, new Bank(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Permission.class, new Permission() {
        }, this, ServicePriority.Normal);
    }

    /** Balances by player UUID; the console's money line sets them. */
    public static class Bank implements Economy {

        /**
         * Balances live only in memory, so each server start begins with none.
         */
        private final Map<UUID, Double> balances = new HashMap<>();

        public void setBalance(UUID player, double amount) {
            balances.put(player, amount);
        }

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (amount < 0 || amount > balance) {
                return new EconomyResponse(EconomyResponse.ResponseType.FAILURE);
            }
            balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(EconomyResponse.ResponseType.SUCCESS);
        }
    }
}
