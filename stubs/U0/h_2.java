// Stand-in for two merged library helpers: Hilt's FragmentGetContextFix flag (B) and
// kotlinx.coroutines' launch (D), handing on to kotlinx-coroutines.
package U0;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class h_2 {
    private h_2() {
    }

    /** The legacy getContext behaviour is never switched on here. */
    public static boolean B(Context context) {
        return false;
    }

    public static Job D(CoroutineScope scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }
}
