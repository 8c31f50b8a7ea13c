// Replacement for the embedded particle library's ParticleEffect (see README): the effects the plug-in names.
package de.slikey.effectlib.util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public enum ParticleEffect {
    LAVA, PORTAL, TOWN_AURA, VILLAGER_HAPPY;

    /** Shows amount particles at center to every player within range of it. */
    public void display(Location center, double range, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        Particle particle = Particle.valueOf(name());
        for (Player player : center.getWorld().getPlayers()) {
            if (player.getLocation().distanceSquared(center) <= range * range) {
                player.spawnParticle(particle, center, amount, offsetX, offsetY, offsetZ, speed);
            }
        }
    }
}
