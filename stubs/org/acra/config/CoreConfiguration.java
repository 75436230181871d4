// Stand-in for ACRA's CoreConfiguration: the plugin classes it enables and its plugin loader.
package org.acra.config;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.acra.plugins.PluginLoader;

public final class CoreConfiguration implements Serializable {
    /** The enabled plugin classes (sender and scheduler factories). */
    public final List<Class<?>> pluginClasses;
    public final PluginLoader pluginLoader = new PluginLoader();

    public CoreConfiguration(Class<?>... plugins) {
        pluginClasses = Arrays.asList(plugins);
    }
}
