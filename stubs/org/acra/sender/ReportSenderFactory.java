// Stand-in for ACRA's ReportSenderFactory.
package org.acra.sender;

import android.content.Context;

public interface ReportSenderFactory {
    b2.e_2 create(Context context, R1.d_2 config);
}
