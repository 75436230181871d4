// Stand-in for ACRA's ReportSender.
package b2;

import android.content.Context;

import java.io.File;

public interface e_2 {
    /** Whether this sender needs the app in the foreground. */
    boolean b();

    /** Sends one report file. */
    void a(Context context, File report);
}
