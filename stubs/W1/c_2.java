// Stand-in for ACRA's PluginLoader: creates the configuration's enabled plugins of one type.
package W1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class c_2 implements Serializable {
    public List<Object> a(R1.d_2 config, Class<?> type) {
        List<Object> plugins = new ArrayList<>();
        for (Class<?> plugin : config.a) {
            if (type.isAssignableFrom(plugin)) {
                try {
                    plugins.add(plugin.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    h2.a_2.E("Could not create plugin " + plugin.getName() + ": " + e);
                }
            }
        }
        return plugins;
    }
}
