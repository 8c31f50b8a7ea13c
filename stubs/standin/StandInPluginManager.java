// Stand-in for the Minecraft server (see README): plug-ins, their event handlers and their services.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager, ServicesManager {

    private final StandInServer server;
    final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();

    public StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    private static class Handler {
        private final Listener listener;
        private final Method method;
        private final Plugin plugin;

        Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    /** Sets the plug-in up with its data folder under plugins/ and calls onEnable. */
    void enable(JavaPlugin plugin, String name) {
        plugin.init(server, name, new File(new File(server.root, "plugins"), name));
        plugins.add(plugin);
        server.log("Enabling " + name);
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable ex) {
            server.report("Error occurred while enabling " + name, ex);
            disablePlugin(plugin);
        }
    }

    /**
     * A disabled plug-in gives null here, where a server's plug-in manager returns it anyway and
     * leaves the check to isEnabled.
     */
    @Override
    public Plugin getPlugin(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name) && plugin.isEnabled()) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Only methods declared on the listener's own class are found, and EventHandler's priority and
     * ignoreCancelled are ignored, so handlers run in the order found. A server also takes
     * inherited public handlers, orders them by priority and skips cancelled events for
     * ignoreCancelled ones.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, plugin));
            }
        }
    }

    /** A disabled plug-in's handlers get nothing; one handler's exception is logged and the rest still run. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.plugin.isEnabled() && handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException ex) {
                    server.report("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.log("Disabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(false);
            try {
                plugin.onDisable();
            } catch (Throwable ex) {
                server.report("Error occurred while disabling " + plugin.getName(), ex);
            }
        }
    }

    /** A later provider replaces an earlier one. */
    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // The plugin and priority go unused, where a server keeps every provider and
        // getRegistration returns the one of highest priority.
        services.put(service, new RegisteredServiceProvider<>(provider));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }
}
