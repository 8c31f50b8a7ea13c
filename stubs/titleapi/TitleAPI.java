// Replacement for the embedded title library (see README): sends through Player.sendTitle.
package titleapi;

import org.bukkit.entity.Player;

public class TitleAPI {

    /** Times are in ticks. */
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
