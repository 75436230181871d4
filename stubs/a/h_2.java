// Stand-in for AndroidX's runnable that tells the font-request callback why the request failed.
package a;

import app.widget.ComponentHolder;

public final class h_2 implements Runnable {
    private final int reason;
    private final g.e_2 callback;

    /** kind is the merged lambda's role; 3, the only one used, reports a failure. */
    public h_2(int reason, int kind, ComponentHolder holder, g.e_2 callback) {
        this.reason = reason;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.b(reason);
    }
}
