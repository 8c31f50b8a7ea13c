// Replacement for the embedded action bar library's update check (see README). The real one asks its maker's
// server for a newer version, which can't be had here: this is a Listener made with the plugin, nothing more.
package actionbarapi;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class CLUpdate implements Listener {

    public CLUpdate(Plugin plugin) {
    }
}
