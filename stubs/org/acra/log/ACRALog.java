// Stand-in for ACRA's log: warnings go to the platform log.
package org.acra.log;

import android.util.Log;

public class ACRALog {
    public void w(String tag, String message) {
        Log.w(tag, message);
    }
}
