// Stand-in for ACRA's CoreConfiguration: the plugin classes it enables and its plugin loader.
package R1;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class d_2 implements Serializable {
    /** The enabled plugin classes (sender and scheduler factories). */
    public final List<Class<?>> a;
    public final W1.c_2 z = new W1.c_2();

    public d_2(Class<?>... plugins) {
        a = Arrays.asList(plugins);
    }
}
