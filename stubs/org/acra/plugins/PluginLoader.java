// Stand-in for ACRA's PluginLoader: creates the configuration's enabled plugins of one type.
package org.acra.plugins;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.config.CoreConfiguration;

/**
 * In ACRA, PluginLoader is an interface; this class instead creates the configuration's listed
 * classes reflectively.
 */
public final class PluginLoader implements Serializable {
    public List<Object> loadEnabled(CoreConfiguration config, Class<?> type) {
        List<Object> plugins = new ArrayList<>();
        for (Class<?> plugin : config.pluginClasses) {
            if (type.isAssignableFrom(plugin)) {
                try {
                    plugins.add(plugin.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    ACRA.log.w(ACRA.LOG_TAG, "Could not create plugin " + plugin.getName() + ": " + e);
                }
            }
        }
        return plugins;
    }
}
