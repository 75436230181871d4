// Stand-in for ACRA's SenderSchedulerFactory.
package org.acra.scheduler;

import android.content.Context;

import org.acra.config.CoreConfiguration;

public interface SenderSchedulerFactory {
    /**
     * Returns DefaultSenderScheduler, not ACRA's SenderScheduler interface.
     */
    DefaultSenderScheduler create(Context context, CoreConfiguration config);
}
