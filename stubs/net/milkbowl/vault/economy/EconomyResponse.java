// Stand-in for Vault's economy service (see README).
package net.milkbowl.vault.economy;

/**
 * Carries only the result type; Vault's EconomyResponse also holds amount, balance and an error
 * message.
 */
public class EconomyResponse {

    public enum ResponseType {
        SUCCESS, FAILURE
    }

    public final ResponseType type;

    public EconomyResponse(ResponseType type) {
        this.type = type;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
