// Stand-in for AndroidX's FragmentViewLifecycleOwner: its state, and listeners told of each move.
package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Unlike AndroidX's, this stub has only three int states, with no RESUMED or INITIALIZED.
 */
public final class FragmentViewLifecycleOwner {
    public static final int DESTROYED = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public int state = CREATED;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public void listen(Runnable listener) {
        listeners.add(listener);
    }

    public void moveTo(int newState) {
        state = newState;
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
        if (newState == DESTROYED) {
            listeners.clear();
        }
    }
}
