// Stand-in for two library classes that R8 merged: ViewPager2's view-created fragment callback and ACRA's SendingConductor.
package g;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.File;
import java.util.List;

public final class f_2 {
    /** The callback's fragment, or the conductor's context. */
    public final Object b;
    /** The fragment's container, or the conductor's configuration. */
    public final Object c;

    public f_2(d0.H_2 fragment, FrameLayout container) {
        b = fragment;
        c = container;
    }

    /** kind is the merged role; only the conductor (13) is built this way. */
    public f_2(Context context, R1.d_2 config, int kind) {
        b = context;
        c = config;
    }

    /**
     * Sends each approved report through the configured senders (in the background only those that
     * don't need the foreground) and deletes it afterwards.
     */
    public void E(boolean foreground, Bundle extras) {
        Context context = (Context) b;
        List<b2.e_2> senders = b2.d_2.b(context, (R1.d_2) c);
        for (File report : context.getDir("ACRA-approved", Context.MODE_PRIVATE).listFiles()) {
            for (b2.e_2 sender : senders) {
                if (foreground || !sender.b()) {
                    sender.a(context, report);
                }
            }
            if (!report.delete()) {
                h2.a_2.E("Could not delete sent report " + report);
            }
        }
    }
}
