// Stand-in for ACRA's entry class: its log and log tag.
package org.acra;

import org.acra.log.ACRALog;

public final class ACRA {
    public static final String LOG_TAG = "ACRA";
    public static ACRALog log = new ACRALog();

    private ACRA() {
    }
}
