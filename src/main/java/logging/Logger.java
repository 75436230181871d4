package logging;

import android.text.TextUtils;
import android.util.Log;

/**
 * Debug log of the given values, joined by spaces.
 */
public class Logger {
    public static void log(Object[] args) {
        Log.d("Logger", TextUtils.join(" ", args));
    }
}
