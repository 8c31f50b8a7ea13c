// Replacement for the embedded action bar library (see README): sends through Spigot's chat API.
package actionbarapi;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionBarAPI {

    /** The server's version tag and the flag for its older packet path; this replacement needs neither. */
    public static String nmsver;
    public static boolean useOldMethods = false;
    /** Schedules the repeats and the clearing of a timed action bar. */
    public static Plugin plugin;

    /** The client fades an action bar after about three seconds, so it is sent again every 40 ticks. */
    private static final int REPEAT_TICKS = 40;

    public static void sendActionBar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
    }

    /** Shows the message for duration ticks, then clears the bar. */
    public static void sendActionBar(final Player player, final String message, int duration) {
        sendActionBar(player, message);
        for (int tick = REPEAT_TICKS; tick < duration; tick += REPEAT_TICKS) {
            later(player, message, tick);
        }
        later(player, "", duration);
    }

    private static void later(final Player player, final String message, int delay) {
        new BukkitRunnable() {
            @Override
            public void run() {
                sendActionBar(player, message);
            }
        }.runTaskLater(plugin, delay);
    }
}
