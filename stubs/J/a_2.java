// Stand-in for AndroidX's runnable that hands a retrieved typeface to the font-request callback.
package J;

import android.graphics.Typeface;

import app.widget.ComponentHolder;

public final class a_2 implements Runnable {
    private final g.e_2 callback;
    private final Object typeface;

    /** kind is the merged lambda's role; 0, the only one used, delivers a typeface. */
    public a_2(ComponentHolder holder, g.e_2 callback, Object typeface, int kind) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.a((Typeface) typeface);
    }
}
