// Stand-in for ACRA's DefaultSenderScheduler: the context and configuration that sending is scheduled with.
package org.acra.scheduler;

import android.content.Context;

import org.acra.config.CoreConfiguration;

public class DefaultSenderScheduler {
    public final Context context;
    public final CoreConfiguration config;

    public DefaultSenderScheduler(Context context, CoreConfiguration config) {
        this.context = context;
        this.config = config;
    }
}
