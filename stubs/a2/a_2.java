// Stand-in for ACRA's DefaultSenderScheduler: the context and configuration that sending is scheduled with.
package a2;

import android.content.Context;

public class a_2 {
    public final Context a;
    public final R1.d_2 b;

    public a_2(Context context, R1.d_2 config) {
        a = context;
        b = config;
    }
}
