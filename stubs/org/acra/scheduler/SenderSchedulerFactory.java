// Stand-in for ACRA's SenderSchedulerFactory.
package org.acra.scheduler;

import android.content.Context;

public interface SenderSchedulerFactory {
    a2.a_2 create(Context context, R1.d_2 config);
}
