// Stand-in for ACRA's SendingConductor: sends the approved reports through the configured senders.
package org.acra.sender;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.util.List;

import org.acra.ACRA;
import org.acra.config.CoreConfiguration;

public final class SendingConductor {
    private final Context context;
    private final CoreConfiguration config;

    public SendingConductor(Context context, CoreConfiguration config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Sends each approved report through the configured senders (in the background only those that
     * don't need the foreground) and deletes it afterwards.
     */
    public void sendReports(boolean foreground, Bundle extras) {
        List<ReportSender> senders = ReportSenders.create(context, config);
        for (File report : context.getDir("ACRA-approved", Context.MODE_PRIVATE).listFiles()) {
            for (ReportSender sender : senders) {
                if (foreground || !sender.requiresForeground()) {
                    sender.send(context, report);
                }
            }
            if (!report.delete()) {
                ACRA.log.w(ACRA.LOG_TAG, "Could not delete sent report " + report);
            }
        }
    }
}
