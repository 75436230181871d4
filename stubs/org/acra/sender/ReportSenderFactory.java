// Stand-in for ACRA's ReportSenderFactory.
package org.acra.sender;

import android.content.Context;

import org.acra.config.CoreConfiguration;

/**
 * Lacks the Plugin supertype of ACRA's interface.
 */
public interface ReportSenderFactory {
    ReportSender create(Context context, CoreConfiguration config);
}
