package transition;

import android.view.ViewGroup;

import java.util.ArrayList;

import collection.SimpleArrayMap;

/** Takes an ended transition off its scene root's list of running transitions. */
public final class RunningListener {
    private final ScenePreDrawListener owner;
    private final SimpleArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions;

    /** kind is the merged listener's role; 0, the only one, keeps the running list. */
    public RunningListener(ScenePreDrawListener owner, int kind, SimpleArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions) {
        this.owner = owner;
        this.runningTransitions = runningTransitions;
    }

    void onTransition(Transition transition, TransitionState state) {
        if (state == TransitionState.END) {
            ArrayList<Transition> running = runningTransitions.getOrDefault(owner.sceneRoot, null);
            if (running != null) {
                running.remove(transition);
            }
            transition.listeners.remove(this);
        }
    }
}
