package transition;

import android.animation.Animator;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;
import java.util.Iterator;

import collection.ArrayMap;
import collection.IdArray;
import collection.SimpleArrayMap;
import maps.TransitionValuesMaps;

/**
 * One-shot listener that starts a pending transition on the scene root at the next pre-draw. If
 * the root detaches first, the transition is dropped instead.
 */
public final class ScenePreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public ViewGroup sceneRoot;
    public Transition transition;

    @Override
    public final boolean onPreDraw() {
        ViewGroup viewGroup = this.sceneRoot;
        // Both registrations are removed first, so this body runs at most once per scheduling,
        // whichever callback fires first.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        ArrayList<ViewGroup> arrayList3 = TransitionManager.sPendingTransitions;
        // The root is no longer pending if a detach already removed it. Returning true still lets
        // the frame draw.
        if (!arrayList3.remove(viewGroup)) {
            return true;
        }
        SimpleArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList arrayList4 = (ArrayList) runningTransitions.getOrDefault(viewGroup, null);
        ArrayList arrayList;
        // The first transition on this root gets a fresh list, registered in the shared running
        // map.
        if (arrayList4 == null) {
            arrayList4 = new ArrayList();
            runningTransitions.put(viewGroup, arrayList4);
            arrayList = null;
        } else if (arrayList4.size() > 0) {
            // This snapshot is taken before the new transition is added, so only the transitions
            // that were already running get resumed below.
            arrayList = new ArrayList(arrayList4);
        } else {
            arrayList = null;
        }
        Transition transition = this.transition;
        arrayList4.add(transition);
        transition.addListener(new RunningListener(this, 0, runningTransitions));
        // Values are captured before the earlier transitions are resumed, so they reflect the
        // layout as it stands at this pre-draw.
        transition.captureValues(viewGroup, false);
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(viewGroup);
            }
        }
        // The lists are rebuilt on every run. Index k of startValuesList pairs with index k of
        // endValuesList, and null stands for a missing side.
        transition.startValuesList = new ArrayList();
        transition.endValuesList = new ArrayList();
        TransitionValuesMaps transitionValuesMaps = transition.startValues;
        TransitionValuesMaps transitionValuesMaps2 = transition.endValues;
        // These are copies, so matching can remove entries without touching the transition's own
        // maps. Whatever is left after matching is unmatched.
        SimpleArrayMap simpleArrayMap = new ArrayMap((ArrayMap) transitionValuesMaps.viewValues);
        SimpleArrayMap simpleArrayMap2 = new ArrayMap((ArrayMap) transitionValuesMaps2.viewValues);
        // Pair start and end values by each strategy of the match order
        for (int i3 = 0; i3 < transition.matchOrder.length; i3++) {
            // Strategies match by the same view instance (1), name (2), view id (3) or item id
            // (4). Earlier strategies in matchOrder take priority.
            switch (transition.matchOrder[i3]) {
                case 1:
                    // Runs backwards because removeAt shrinks the map; a forward loop would skip
                    // the entry after each removal.
                    for (int i2 = simpleArrayMap.size - 1; i2 >= 0; i2--) {
                        View view4 = (View) simpleArrayMap.keyAt(i2);
                        if (view4 != null && transition.isValidTarget(view4)) {
                            TransitionValues transitionValues = (TransitionValues) simpleArrayMap2.remove(view4);
                            if (transitionValues != null && transition.isValidTarget(transitionValues.view)) {
                                TransitionValues transitionValues2 = (TransitionValues) simpleArrayMap.removeAt(i2);
                                transition.startValuesList.add(transitionValues2);
                                transition.endValuesList.add(transitionValues);
                            }
                        }
                    }
                    break;
                case 2: {
                    ArrayMap arrayMap = (ArrayMap) transitionValuesMaps.nameValues;
                    ArrayMap arrayMap2 = (ArrayMap) transitionValuesMaps2.nameValues;
                    // The size is read once. The name maps are not modified here, only the copied
                    // value maps.
                    int i5 = arrayMap.size;
                    for (int i = 0; i < i5; i++) {
                        View view6 = (View) arrayMap.valueAt(i);
                        if (view6 != null && transition.isValidTarget(view6)) {
                            View view = (View) arrayMap2.getOrDefault(arrayMap.keyAt(i), null);
                            if (view != null && transition.isValidTarget(view)) {
                                TransitionValues startValues = (TransitionValues) simpleArrayMap.getOrDefault(view6, null);
                                TransitionValues endValues = (TransitionValues) simpleArrayMap2.getOrDefault(view, null);
                                // A pair is made only when both views still have unmatched values;
                                // an earlier strategy may already have consumed either one.
                                if (startValues != null && endValues != null) {
                                    transition.startValuesList.add(startValues);
                                    transition.endValuesList.add(endValues);
                                    simpleArrayMap.remove(view6);
                                    simpleArrayMap2.remove(view);
                                }
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    SparseArray sparseArray = (SparseArray) transitionValuesMaps.idValues;
                    SparseArray sparseArray2 = (SparseArray) transitionValuesMaps2.idValues;
                    int size2 = sparseArray.size();
                    for (int i = 0; i < size2; i++) {
                        View view7 = (View) sparseArray.valueAt(i);
                        if (view7 != null && transition.isValidTarget(view7)) {
                            View view2 = (View) sparseArray2.get(sparseArray.keyAt(i));
                            if (view2 != null && transition.isValidTarget(view2)) {
                                TransitionValues startValues = (TransitionValues) simpleArrayMap.getOrDefault(view7, null);
                                TransitionValues endValues = (TransitionValues) simpleArrayMap2.getOrDefault(view2, null);
                                if (startValues != null && endValues != null) {
                                    transition.startValuesList.add(startValues);
                                    transition.endValuesList.add(endValues);
                                    simpleArrayMap.remove(view7);
                                    simpleArrayMap2.remove(view2);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    IdArray idArray = (IdArray) transitionValuesMaps.itemIdValues;
                    IdArray idArray2 = (IdArray) transitionValuesMaps2.itemIdValues;
                    int size3 = idArray.size();
                    for (int i = 0; i < size3; i++) {
                        View view8 = (View) idArray.valueAt(i);
                        if (view8 != null && transition.isValidTarget(view8)) {
                            View view3 = (View) idArray2.get(idArray.keyAt(i), null);
                            if (view3 != null && transition.isValidTarget(view3)) {
                                TransitionValues startValues = (TransitionValues) simpleArrayMap.getOrDefault(view8, null);
                                TransitionValues endValues = (TransitionValues) simpleArrayMap2.getOrDefault(view3, null);
                                if (startValues != null && endValues != null) {
                                    transition.startValuesList.add(startValues);
                                    transition.endValuesList.add(endValues);
                                    simpleArrayMap.remove(view8);
                                    simpleArrayMap2.remove(view3);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Leftover start values have no matching end state and are paired with null.
        for (int i2 = 0; i2 < simpleArrayMap.size; i2++) {
            TransitionValues transitionValues3 = (TransitionValues) simpleArrayMap.valueAt(i2);
            if (transition.isValidTarget(transitionValues3.view)) {
                transition.startValuesList.add(transitionValues3);
                transition.endValuesList.add(null);
            }
        }
        // Leftover end values have no matching start state and are paired with null at the same
        // index.
        for (int i6 = 0; i6 < simpleArrayMap2.size; i6++) {
            TransitionValues transitionValues4 = (TransitionValues) simpleArrayMap2.valueAt(i6);
            if (transition.isValidTarget(transitionValues4.view)) {
                transition.endValuesList.add(transitionValues4);
                transition.startValuesList.add(null);
            }
        }
        // Cancel running animators in this window whose views this transition now animates
        SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
        // Runs backwards because entries may be removed from runningAnimators during the loop.
        int size = runningAnimators.size;
        WindowId windowId = viewGroup.getWindowId();
        for (int i7 = size - 1; i7 >= 0; i7--) {
            Animator animator = (Animator) runningAnimators.keyAt(i7);
            if (animator != null) {
                AnimationInfo animationInfo = (AnimationInfo) runningAnimators.getOrDefault(animator, null);
                if (animationInfo != null) {
                    View view9 = animationInfo.view;
                    // Only animators on views in the same window as this scene root are
                    // considered.
                    if (view9 != null && windowId.equals(animationInfo.windowId)) {
                        TransitionValues startTransitionValues = transition.getStartTransitionValues(view9, true);
                        TransitionValues endTransitionValues = transition.getEndTransitionValues(view9, true);
                        // If neither side is found through the matched lookups, the raw end value
                        // for the view is used instead.
                        if (startTransitionValues == null && endTransitionValues == null) {
                            endTransitionValues = (TransitionValues) ((ArrayMap) transition.endValues.viewValues).getOrDefault(view9, null);
                        }
                        if (startTransitionValues != null || endTransitionValues != null) {
                            TransitionValues transitionValues5 = animationInfo.values;
                            Transition transition3 = animationInfo.transition;
                            // An older animator is disturbed only when the view's new end values
                            // differ from the values it started from.
                            if (transition3.isTransitionRequired(transitionValues5, endTransitionValues)) {
                                // When the older transition has a pendingPlay, its animator is
                                // removed directly. Once its last animator is gone, CANCEL and then
                                // END are sent. The ended flag keeps END from being sent twice.
                                if (transition3.getPropagation().pendingPlay != null) {
                                    animator.cancel();
                                    ArrayList arrayList5 = transition3.animators;
                                    arrayList5.remove(animator);
                                    runningAnimators.remove(animator);
                                    if (arrayList5.size() == 0) {
                                        transition3.notifyListeners(transition3, TransitionState.CANCEL, false);
                                        if (!transition3.ended) {
                                            transition3.ended = true;
                                            transition3.notifyListeners(transition3, TransitionState.END, false);
                                        }
                                    }
                                } else {
                                    // Otherwise a started animator is cancelled, and one that has
                                    // not started is only dropped from the map.
                                    if (animator.isRunning() || animator.isStarted()) {
                                        animator.cancel();
                                    } else {
                                        runningAnimators.remove(animator);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Animators are created from the paired lists built above, so the lists must be complete
        // before this call.
        transition.createAnimators(viewGroup, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
        // Without a pendingPlay the transition plays normally. On API 34 and later, the play time
        // is set to 1 when the current time is 0 and to 0 otherwise.
        if (transition.pendingPlay == null) {
            transition.playWithoutAnimation();
        } else if (Build.VERSION.SDK_INT >= 34) {
            transition.ensureSetup();
            PendingPlay pendingPlay = transition.pendingPlay;
            Transition playing = pendingPlay.transition;
            long j = 0L;
            if (playing.currentTime == 0L) {
                j = 1L;
            }
            playing.checkValidPlayTime(j, pendingPlay.lastPlayTime);
            // The recorded value becomes the previous time for the next checkValidPlayTime call.
            pendingPlay.lastPlayTime = j;
            transition.pendingPlay.started = true;
        }
        return true;
    }

    /**
     * Attaching needs no action; only detachment before the pre-draw matters.
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Unregistering and leaving sPendingTransitions makes any later onPreDraw a no-op. Running
        // transitions are resumed and this one is ended.
        ViewGroup viewGroup = this.sceneRoot;
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        TransitionManager.sPendingTransitions.remove(viewGroup);
        ArrayList arrayList = (ArrayList) ((SimpleArrayMap) TransitionManager.getRunningTransitions()).getOrDefault(viewGroup, null);
        if (arrayList != null && arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(viewGroup);
            }
        }
        this.transition.endAll(true);
    }
}
