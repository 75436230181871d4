// Stand-in for ACRA's sender lookup: the senders that a configuration lists.
package org.acra.sender;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.acra.config.CoreConfiguration;

public final class ReportSenders {
    private ReportSenders() {
    }

    /** Whether any configured sender needs the foreground, so that sending also runs at once. */
    public static boolean hasForegroundSenders(Context context, CoreConfiguration config) {
        for (ReportSender sender : create(context, config)) {
            if (sender.requiresForeground()) {
                return true;
            }
        }
        return false;
    }

    public static List<ReportSender> create(Context context, CoreConfiguration config) {
        List<ReportSender> senders = new ArrayList<>();
        for (Object factory : config.pluginLoader.loadEnabled(config, ReportSenderFactory.class)) {
            senders.add(((ReportSenderFactory) factory).create(context, config));
        }
        return senders;
    }
}
