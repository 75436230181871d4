// Stand-in for ACRA's ReportLocator: the context whose folders hold the reports.
package org.acra.file;

import android.content.Context;

public final class ReportLocator {
    public final Context context;

    public ReportLocator(Context context) {
        this.context = context;
    }
}
