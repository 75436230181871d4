// Stand-in for ACRA's sender lookup: the senders that a configuration lists.
package b2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.acra.sender.ReportSenderFactory;

public final class d_2 {
    private d_2() {
    }

    /** Whether any configured sender needs the foreground, so that sending also runs at once. */
    public static boolean a(Context context, R1.d_2 config) {
        for (e_2 sender : b(context, config)) {
            if (sender.b()) {
                return true;
            }
        }
        return false;
    }

    public static List<e_2> b(Context context, R1.d_2 config) {
        List<e_2> senders = new ArrayList<>();
        for (Object factory : config.z.a(config, ReportSenderFactory.class)) {
            senders.add(((ReportSenderFactory) factory).create(context, config));
        }
        return senders;
    }
}
