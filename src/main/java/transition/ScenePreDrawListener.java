/*
 * Starts a pending transition on the first pre-draw of its scene root, or ends it if the root
 * detaches first. onPreDraw unregisters itself, claims the root from
 * TransitionManager.sPendingTransitions, adds the transition to the root's running list, captures
 * values and resumes the transitions already running. It then pairs captured start and end values
 * through the strategies in matchOrder, cancels or drops conflicting animators in the same window,
 * creates animators, and plays without animation or, on newer releases, seeds the pending play.
 * sceneRoot and transition are dereferenced without checks, so both must be set before the
 * listener is registered.
 */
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

public final class ScenePreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Root whose tree this listener observes; both callbacks use it to unregister and as the key
     * into TransitionManager's pending set and running map.
     */
    public ViewGroup sceneRoot;
    /**
     * Transition to start on the next pre-draw of sceneRoot; it is ended if the root detaches
     * first.
     */
    public Transition transition;

    @Override
    public final boolean onPreDraw() {
        ViewGroup viewGroup = this.sceneRoot;
        // Unregistering first makes the listener fire once per registration, on whichever path it
        // then takes.
        viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
        viewGroup.removeOnAttachStateChangeListener(this);
        // remove returns false when something else has already taken the root out of the pending
        // set; the listener then does nothing and returns true so the frame still draws.
        if (!TransitionManager.sPendingTransitions.remove(viewGroup)) {
            return true;
        }
        SimpleArrayMap runningTransitions = TransitionManager.getRunningTransitions();
        ArrayList running = (ArrayList) runningTransitions.getOrDefault(viewGroup, null);
        ArrayList alreadyRunning;
        // Running transitions are kept in a list per root; a root without one gets a new empty
        // list stored in the map before this transition is added.
        if (running == null) {
            running = new ArrayList();
            runningTransitions.put(viewGroup, running);
            alreadyRunning = null;
        } else if (running.size() > 0) {
            // This snapshot is taken before the new transition is added, so only the transitions
            // that were already running get resumed below.
            alreadyRunning = new ArrayList(running);
        } else {
            alreadyRunning = null;
        }
        Transition transition = this.transition;
        running.add(transition);
        transition.addListener(new RunningListener(this, 0, runningTransitions));
        // Values are captured before the earlier transitions are resumed, so they reflect the
        // layout as it stands at this pre-draw.
        transition.captureValues(viewGroup, false);
        if (alreadyRunning != null) {
            Iterator it = alreadyRunning.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(viewGroup);
            }
        }
        // startValuesList and endValuesList grow in lockstep below: entry k of one always pairs
        // with entry k of the other, and null marks the side with no partner.
        transition.startValuesList = new ArrayList();
        transition.endValuesList = new ArrayList();
        TransitionValuesMaps startMaps = transition.startValues;
        TransitionValuesMaps endMaps = transition.endValues;
        // Working maps built from the captured per-view values; pairs are removed from them as
        // they match, so whatever remains after the strategy loop has no partner.
        SimpleArrayMap startViewValues = new ArrayMap(startMaps.viewValues);
        SimpleArrayMap endViewValues = new ArrayMap(endMaps.viewValues);
        // Pair start and end values by each strategy of the match order
        for (int index = 0; index < transition.matchOrder.length; index++) {
            // Each strategy only sees entries left by earlier ones, so the order decides which
            // pairing wins, and values other than 1 to 4 match nothing. Example: with order {2, 1}
            // a view matched by name is gone before the same-view pass.
            switch (transition.matchOrder[index]) {
                case 1:
                    // Same-view pass, walked downward because removeAt(i) shifts later entries and
                    // would otherwise skip one.
                    for (int i = startViewValues.size - 1; i >= 0; i--) {
                        View view = (View) startViewValues.keyAt(i);
                        if (view != null && transition.isValidTarget(view)) {
                            // The end entry is looked up and taken out by the same View object, so
                            // this pass only pairs a view present in both captures.
                            TransitionValues endValues = (TransitionValues) endViewValues.remove(view);
                            if (endValues != null && transition.isValidTarget(endValues.view)) {
                                transition.startValuesList.add((TransitionValues) startViewValues.removeAt(i));
                                transition.endValuesList.add(endValues);
                            }
                        }
                    }
                    break;
                case 2: {
                    // Name pass: start and end views stored under the same name key are paired
                    // even when they are different View objects.
                    ArrayMap startNameValues = startMaps.nameValues;
                    ArrayMap endNameValues = endMaps.nameValues;
                    int nameCount = startNameValues.size;
                    for (int i = 0; i < nameCount; i++) {
                        View startView = (View) startNameValues.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endNameValues.getOrDefault(startNameValues.keyAt(i), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues startValues = (TransitionValues) startViewValues.getOrDefault(startView, null);
                                TransitionValues endValues = (TransitionValues) endViewValues.getOrDefault(endView, null);
                                // Both must still be in the working maps; a view already paired by
                                // an earlier pass was removed and is skipped here.
                                if (startValues != null && endValues != null) {
                                    transition.startValuesList.add(startValues);
                                    transition.endValuesList.add(endValues);
                                    startViewValues.remove(startView);
                                    endViewValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // Id pass: as the name pass, but start and end views are looked up by the int
                    // keys of idValues.
                    SparseArray startIdValues = startMaps.idValues;
                    SparseArray endIdValues = endMaps.idValues;
                    int idCount = startIdValues.size();
                    for (int i = 0; i < idCount; i++) {
                        View startView = (View) startIdValues.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endIdValues.get(startIdValues.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues startValues = (TransitionValues) startViewValues.getOrDefault(startView, null);
                                TransitionValues endValues = (TransitionValues) endViewValues.getOrDefault(endView, null);
                                if (startValues != null && endValues != null) {
                                    transition.startValuesList.add(startValues);
                                    transition.endValuesList.add(endValues);
                                    startViewValues.remove(startView);
                                    endViewValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    // Item-id pass: as the id pass, keyed through itemIdValues.
                    IdArray startItemIdValues = startMaps.itemIdValues;
                    IdArray endItemIdValues = endMaps.itemIdValues;
                    int itemIdCount = startItemIdValues.size();
                    for (int i = 0; i < itemIdCount; i++) {
                        View startView = (View) startItemIdValues.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endItemIdValues.get(startItemIdValues.keyAt(i), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                TransitionValues startValues = (TransitionValues) startViewValues.getOrDefault(startView, null);
                                TransitionValues endValues = (TransitionValues) endViewValues.getOrDefault(endView, null);
                                if (startValues != null && endValues != null) {
                                    transition.startValuesList.add(startValues);
                                    transition.endValuesList.add(endValues);
                                    startViewValues.remove(startView);
                                    endViewValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Unmatched start entries become pairs with a null end, for views that only exist in the
        // start capture.
        for (int i = 0; i < startViewValues.size; i++) {
            TransitionValues startValues = (TransitionValues) startViewValues.valueAt(i);
            if (transition.isValidTarget(startValues.view)) {
                transition.startValuesList.add(startValues);
                transition.endValuesList.add(null);
            }
        }
        // Unmatched end entries become pairs with a null start, the reverse case.
        for (int i = 0; i < endViewValues.size; i++) {
            TransitionValues endValues = (TransitionValues) endViewValues.valueAt(i);
            if (transition.isValidTarget(endValues.view)) {
                transition.endValuesList.add(endValues);
                transition.startValuesList.add(null);
            }
        }
        // Cancel running animators in this window whose views this transition now animates
        SimpleArrayMap runningAnimators = Transition.getRunningAnimators();
        WindowId windowId = viewGroup.getWindowId();
        // Walked downward because entries may be removed from runningAnimators inside the loop.
        for (int i = runningAnimators.size - 1; i >= 0; i--) {
            Animator animator = (Animator) runningAnimators.keyAt(i);
            if (animator != null) {
                AnimationInfo animationInfo = (AnimationInfo) runningAnimators.getOrDefault(animator, null);
                if (animationInfo != null) {
                    View animatedView = animationInfo.view;
                    // Only animators recorded for the root's own window are considered.
                    if (animatedView != null && windowId.equals(animationInfo.windowId)) {
                        TransitionValues startTransitionValues = transition.getStartTransitionValues(animatedView, true);
                        TransitionValues endTransitionValues = transition.getEndTransitionValues(animatedView, true);
                        // When neither lookup finds the view, the raw entry in
                        // endValues.viewValues is used as the end values instead.
                        if (startTransitionValues == null && endTransitionValues == null) {
                            endTransitionValues = transition.endValues.viewValues.getOrDefault(animatedView, null);
                        }
                        if (startTransitionValues != null || endTransitionValues != null) {
                            Transition olderTransition = animationInfo.transition;
                            // The older transition compares its recorded values with the new end
                            // values; when it reports no change is required, its animator is left
                            // running.
                            if (olderTransition.isTransitionRequired(animationInfo.values, endTransitionValues)) {
                                // When the older transition has a pendingPlay, its animator is
                                // removed directly. Once its last animator is gone, CANCEL and then
                                // END are sent. The ended flag keeps END from being sent twice.
                                if (olderTransition.getPropagation().pendingPlay != null) {
                                    animator.cancel();
                                    ArrayList olderAnimators = olderTransition.animators;
                                    olderAnimators.remove(animator);
                                    runningAnimators.remove(animator);
                                    if (olderAnimators.size() == 0) {
                                        olderTransition.notifyListeners(olderTransition, TransitionState.CANCEL, false);
                                        if (!olderTransition.ended) {
                                            olderTransition.ended = true;
                                            olderTransition.notifyListeners(olderTransition, TransitionState.END, false);
                                        }
                                    }
                                } else {
                                    // Without a pending play, a running or started animator is
                                    // cancelled, while one that never started is only dropped from
                                    // the map.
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
        // Animators are built from the paired lists, with the full start and end value maps passed
        // alongside.
        transition.createAnimators(viewGroup, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
        // With a pending play, setup and seeding only run on API level UPSIDE_DOWN_CAKE or newer;
        // older releases do nothing further here.
        if (transition.pendingPlay == null) {
            transition.playWithoutAnimation();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            transition.ensureSetup();
            PendingPlay pendingPlay = transition.pendingPlay;
            Transition playing = pendingPlay.transition;
            long playTime = 0L;
            // Example: currentTime 0 gives a play time of 1, and currentTime 250 gives 0.
            if (playing.currentTime == 0L) {
                playTime = 1L;
            }
            // The time is validated against the last recorded play time and then stored, so the
            // next check compares against this one.
            playing.checkValidPlayTime(playTime, pendingPlay.lastPlayTime);
            pendingPlay.lastPlayTime = playTime;
            transition.pendingPlay.started = true;
        }
        // Every path returns true, so this listener never holds back a frame.
        return true;
    }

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
        // The result is ignored: unlike onPreDraw, detaching ends the transition whether or not
        // the root was still pending.
        TransitionManager.sPendingTransitions.remove(viewGroup);
        ArrayList running = TransitionManager.getRunningTransitions().getOrDefault(viewGroup, null);
        // A root with no list or an empty one has nothing to resume.
        if (running != null && running.size() > 0) {
            Iterator it = running.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).resume(viewGroup);
            }
        }
        this.transition.endAll(true);
    }
}
