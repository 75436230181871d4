// Stand-in for ACRA's ReportSender.
package org.acra.sender;

import android.content.Context;

import java.io.File;

public interface ReportSender {
    /** Whether this sender needs the app in the foreground. */
    boolean requiresForeground();

    /** Sends one report file. */
    void send(Context context, File report);
}
