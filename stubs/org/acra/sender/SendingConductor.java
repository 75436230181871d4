// Stand-in for ACRA's SendingConductor: sends the approved reports through the configured senders.
package org.acra.sender;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.List;

public final class SendingConductor {
    private final Context context;
    private final R1.d_2 config;

    public SendingConductor(Context context, R1.d_2 config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Sends each approved report through the configured senders (in the background only those that
     * don't need the foreground) and deletes it afterwards.
     */
    public void sendReports(boolean foreground, Bundle extras) {
        List<b2.e_2> senders = b2.d_2.b(context, config);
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
