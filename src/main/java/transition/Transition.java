package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;

import collection.ArrayMap;
import collection.SimpleArrayMap;
import maps.TransitionValuesMaps;

/**
 * Fades each target view from the alpha it showed at the start of a scene change to the one it
 * shows at the end. A view that appears fades in from 0, and one that disappears fades out to 0.
 */
public class Transition {
    private static final ArrayMap<Animator, AnimationInfo> RUNNING_ANIMATORS = new ArrayMap<>();

    /** The views to animate; when empty, every view is animated. */
    public final ArrayList<View> targets = new ArrayList<>();
    /** Ways to pair start and end values, first ones first: 1 same view, 2 name, 3 id, 4 item id */
    public int[] matchOrder = {2, 1, 3, 4};
    public TransitionValuesMaps startValues = new TransitionValuesMaps();
    public TransitionValuesMaps endValues = new TransitionValuesMaps();
    /** The paired values: index k of one list goes with index k of the other, null for no side. */
    public ArrayList<TransitionValues> startValuesList = new ArrayList<>();
    public ArrayList<TransitionValues> endValuesList = new ArrayList<>();
    /** The animators created and not ended yet */
    public final ArrayList<Animator> animators = new ArrayList<>();
    /** Set once END has been told */
    public boolean ended;
    /** Set while the transition is played by seeking instead of running */
    public PendingPlay pendingPlay;
    /** The play time that seeking reached */
    public long currentTime;
    final ArrayList<RunningListener> listeners = new ArrayList<>();
    private final Animator.AnimatorListener onEnd = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            RUNNING_ANIMATORS.remove(animator);
            animators.remove(animator);
            if (animators.isEmpty()) {
                end();
            }
        }
    };

    /** The running animators of every transition, with what each one animates. */
    public static SimpleArrayMap<Animator, AnimationInfo> getRunningAnimators() {
        return RUNNING_ANIMATORS;
    }

    public void addListener(RunningListener listener) {
        listeners.add(listener);
    }

    /** Records the target views under root as they stand, as the start or the end values. */
    public void captureValues(ViewGroup root, boolean start) {
        TransitionValuesMaps maps = new TransitionValuesMaps();
        capture(root, maps);
        if (start) {
            startValues = maps;
        } else {
            endValues = maps;
        }
    }

    private void capture(View view, TransitionValuesMaps maps) {
        if (isValidTarget(view)) {
            maps.viewValues.put(view, new TransitionValues(view));
            int id = view.getId();
            if (id != View.NO_ID) {
                maps.idValues.put(id, maps.idValues.indexOfKey(id) < 0 ? view : null);
            }
            if (view.getTransitionName() != null) {
                maps.nameValues.put(view.getTransitionName(), view);
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                Adapter adapter = list.getAdapter();
                if (adapter != null && adapter.hasStableIds()) {
                    maps.itemIdValues.put(list.getItemIdAtPosition(list.getPositionForView(view)), view);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                capture(group.getChildAt(i), maps);
            }
        }
    }

    public boolean isValidTarget(View view) {
        return targets.isEmpty() || targets.contains(view);
    }

    /** The start values of a view, which stands in the start scene when viewInStart is set. */
    public TransitionValues getStartTransitionValues(View view, boolean viewInStart) {
        return lookUp(view, viewInStart, true);
    }

    /** The end values of a view, which stands in the start scene when viewInStart is set. */
    public TransitionValues getEndTransitionValues(View view, boolean viewInStart) {
        return lookUp(view, viewInStart, false);
    }

    /** A view's own captured values on its side, else the values paired with them on the other. */
    private TransitionValues lookUp(View view, boolean viewInStart, boolean start) {
        if (viewInStart == start) {
            return (start ? startValues : endValues).viewValues.getOrDefault(view, null);
        }
        ArrayList<TransitionValues> side = viewInStart ? startValuesList : endValuesList;
        for (int i = 0; i < side.size(); i++) {
            if (side.get(i) != null && side.get(i).view == view) {
                return (start ? startValuesList : endValuesList).get(i);
            }
        }
        return null;
    }

    public boolean isTransitionRequired(TransitionValues start, TransitionValues end) {
        return start != null && end != null && start.alpha != end.alpha;
    }

    /** The root of the transitions played together: a transition here plays alone, so itself. */
    public Transition getPropagation() {
        return this;
    }

    /** Tells the listeners of a state; reverse play swaps START and END. */
    public void notifyListeners(Transition transition, TransitionState state, boolean reverse) {
        if (reverse && state != TransitionState.CANCEL) {
            state = state == TransitionState.START ? TransitionState.END : TransitionState.START;
        }
        for (RunningListener listener : new ArrayList<>(listeners)) {
            listener.onTransition(transition, state);
        }
    }

    /** Creates a fade for each pair whose alphas differ and registers it as running. */
    public void createAnimators(ViewGroup root, TransitionValuesMaps startMaps, TransitionValuesMaps endMaps,
            ArrayList<TransitionValues> starts, ArrayList<TransitionValues> ends) {
        WindowId windowId = root.getWindowId();
        for (int i = 0; i < starts.size(); i++) {
            TransitionValues start = starts.get(i);
            TransitionValues end = ends.get(i);
            float from = start == null ? 0f : start.alpha;
            float to = end == null ? 0f : end.alpha;
            if (from != to) {
                TransitionValues values = end == null ? start : end;
                Animator animator = ObjectAnimator.ofFloat(values.view, View.ALPHA, from, to);
                animators.add(animator);
                RUNNING_ANIMATORS.put(animator, new AnimationInfo(values.view, windowId, values, this));
            }
        }
    }

    /** Starts the created animators; with none, the transition ends at once. */
    public void playWithoutAnimation() {
        ensureSetup();
        notifyListeners(this, TransitionState.START, false);
        if (animators.isEmpty()) {
            end();
        }
        for (Animator animator : new ArrayList<>(animators)) {
            animator.start();
        }
    }

    /** Has each animator leave the running map when it ends, and the last one end the transition. */
    public void ensureSetup() {
        for (Animator animator : animators) {
            animator.removeListener(onEnd);
            animator.addListener(onEnd);
        }
    }

    /** Seeks every animator from lastPlayTime to playTime; leaving time 0 tells START. */
    public void checkValidPlayTime(long playTime, long lastPlayTime) {
        for (Animator animator : animators) {
            ((ValueAnimator) animator).setCurrentPlayTime(playTime);
        }
        if (lastPlayTime == 0 && playTime > 0) {
            notifyListeners(this, TransitionState.START, false);
        }
        currentTime = playTime;
    }

    /** Resumes this transition's paused animators in root's window. */
    public void resume(ViewGroup root) {
        WindowId windowId = root.getWindowId();
        for (int i = RUNNING_ANIMATORS.size - 1; i >= 0; i--) {
            AnimationInfo info = RUNNING_ANIMATORS.valueAt(i);
            if (info.transition == this && windowId.equals(info.windowId)) {
                RUNNING_ANIMATORS.keyAt(i).resume();
            }
        }
    }

    /** Ends every animator; with notify, END is told even when there was none. */
    public void endAll(boolean notify) {
        ensureSetup();
        for (Animator animator : new ArrayList<>(animators)) {
            animator.end();
        }
        if (notify) {
            end();
        }
    }

    private void end() {
        if (!ended) {
            ended = true;
            notifyListeners(this, TransitionState.END, false);
        }
    }
}
