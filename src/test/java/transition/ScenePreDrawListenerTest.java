package transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenePreDrawListenerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);

    {
        activity.setContentView(root);
    }

    private View add(int id, String name) {
        View view = new View(activity);
        view.setId(id);
        view.setTransitionName(name);
        root.addView(view);
        return view;
    }

    /** What beginning a delayed transition does: the start values now, the rest at the next pre-draw. */
    private ScenePreDrawListener begin(Transition transition) {
        transition.captureValues(root, true);
        ScenePreDrawListener listener = new ScenePreDrawListener();
        listener.sceneRoot = root;
        listener.transition = transition;
        TransitionManager.sPendingTransitions.add(root);
        root.getViewTreeObserver().addOnPreDrawListener(listener);
        root.addOnAttachStateChangeListener(listener);
        return listener;
    }

    private void preDraw() {
        root.getViewTreeObserver().dispatchOnPreDraw();
    }

    private static List<View> views(List<TransitionValues> values) {
        List<View> views = new ArrayList<>();
        for (TransitionValues value : values) {
            views.add(value == null ? null : value.view);
        }
        return views;
    }

    @Test
    public void aPendingTransitionFadesTheChangedViewsAtTheNextPreDraw() {
        View stays = add(1, null);
        View leaves = add(2, null);
        Transition transition = new Transition();
        begin(transition);
        root.removeView(leaves);
        View arrives = add(3, null);
        stays.setAlpha(0.5f);
        assertTrue(transition.endValuesList.isEmpty());

        preDraw();

        assertFalse(TransitionManager.sPendingTransitions.contains(root));
        // the same views pair first (walked last to first), then what is left pairs with null
        assertEquals(Arrays.asList(stays, root, leaves, null), views(transition.startValuesList));
        assertEquals(Arrays.asList(stays, root, null, arrives), views(transition.endValuesList));
        assertEquals(3, transition.animators.size());
        assertEquals(0f, arrives.getAlpha(), 0f);
        assertEquals(List.of(transition), TransitionManager.getRunningTransitions().getOrDefault(root, null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, arrives.getAlpha(), 0f);
        assertEquals(0.5f, stays.getAlpha(), 0f);
        assertTrue(transition.ended);
        assertTrue(TransitionManager.getRunningTransitions().getOrDefault(root, null).isEmpty());
    }

    @Test
    public void earlierStrategiesOfTheMatchOrderPairFirst() {
        for (int[] order : new int[][] {{2, 1, 3}, {3, 1, 2}}) {
            root.removeAllViews();
            View named = add(1, "hero");
            View sameId = add(9, null);
            Transition transition = new Transition();
            transition.matchOrder = order;
            begin(transition);
            root.removeAllViews();
            View replacement = add(9, "hero");

            preDraw();

            View paired = order[0] == 2 ? named : sameId;
            View left = order[0] == 2 ? sameId : named;
            assertEquals(Arrays.asList(paired, root, left), views(transition.startValuesList));
            assertEquals(Arrays.asList(replacement, root, null), views(transition.endValuesList));
        }
    }

    @Test
    public void aNewTransitionCancelsARunningAnimatorOfItsViewAndDropsAPendingPlay() {
        View view = add(1, null);
        Transition running = new Transition();
        begin(running);
        view.setAlpha(0f);
        preDraw();
        View other = new View(activity);
        Transition seeking = new Transition();
        seeking.targets.add(other);
        seeking.pendingPlay = new PendingPlay(seeking);
        begin(seeking);
        root.addView(other);
        preDraw();
        Animator fadeOut = running.animators.get(0);
        Animator fadeIn = seeking.animators.get(0);
        assertTrue(fadeOut.isPaused());
        assertFalse(fadeIn.isStarted());
        assertTrue(seeking.pendingPlay.started);
        assertEquals(1L, seeking.currentTime);

        Transition next = new Transition();
        begin(next);
        view.setAlpha(0.5f);
        other.setAlpha(0.5f);
        preDraw();

        assertFalse(fadeOut.isStarted());
        assertTrue(running.ended);
        assertTrue(seeking.ended);
        assertTrue(seeking.animators.isEmpty());
        assertNull(Transition.getRunningAnimators().getOrDefault(fadeIn, null));
        assertEquals(List.of(next), TransitionManager.getRunningTransitions().getOrDefault(root, null));
    }

    @Test
    public void aRootThatDetachesFirstDropsTheTransitionAndPausesTheRunningOnes() {
        View view = add(1, null);
        Transition running = new Transition();
        begin(running);
        view.setAlpha(0f);
        preDraw();
        Transition dropped = new Transition();
        ScenePreDrawListener listener = begin(dropped);
        view.setAlpha(1f);

        ((ViewGroup) root.getParent()).removeView(root);

        assertFalse(TransitionManager.sPendingTransitions.contains(root));
        assertTrue(running.animators.get(0).isPaused());
        assertTrue(dropped.ended);
        assertTrue(listener.onPreDraw());
        assertTrue(dropped.animators.isEmpty());
    }
}
