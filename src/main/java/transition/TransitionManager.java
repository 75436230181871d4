package transition;

import android.view.ViewGroup;

import java.util.ArrayList;

import collection.ArrayMap;

/** The scene roots whose transition waits for the next pre-draw, and each root's running transitions. */
public final class TransitionManager {
    public static final ArrayList<ViewGroup> sPendingTransitions = new ArrayList<>();
    private static final ArrayMap<ViewGroup, ArrayList<Transition>> RUNNING_TRANSITIONS = new ArrayMap<>();

    private TransitionManager() {
    }

    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        return RUNNING_TRANSITIONS;
    }
}
