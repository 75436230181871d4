// Stand-in for AndroidX's fragment view LifecycleOwner: its state, and listeners told of each move.
package d0;

import java.util.ArrayList;

public final class r0_2 {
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
