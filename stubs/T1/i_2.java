// Stand-in for ACRA's ReportLocator: the context whose folders hold the reports.
package T1;

import android.content.Context;

public final class i_2 {
    public final Context a;

    public i_2(Context context) {
        a = context;
    }
}
