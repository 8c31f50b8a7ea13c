// Stand-in for Vault's permission service (see README). The plug-in only looks it up; players' own hasPermission answers.
package net.milkbowl.vault.permission;

public abstract class Permission {
}
