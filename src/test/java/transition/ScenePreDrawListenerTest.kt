/*
 * Exercises ScenePreDrawListener on a FrameLayout content root of a plain Activity. begin captures
 * start values and hooks the listener to the root's pre-draw and attach-state events. The test
 * then changes the views, and a dispatched pre-draw makes the listener take end values, pair them
 * and start the transition. TransitionManager's static pending set and running map are shared
 * across begins, which lets the tests see pending roots leave and running transitions get paused,
 * resumed or cancelled.
 */
package transition

import android.animation.Animator
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScenePreDrawListenerTest {
    /**
     * setup takes the activity to resumed, so the content root is attached and can later be
     * detached.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    private fun add(id: Int, name: String? = null) =
        View(activity).apply { this.id = id; transitionName = name }.also { root.addView(it) }

    /**
     * What beginning a delayed transition does: pause the running ones and take the start values
     * now, the rest at the next pre-draw.
     */
    private fun begin(transition: Transition) = ScenePreDrawListener().apply {
        running?.forEach { it.animators.forEach(Animator::pause) }
        // Start values must be taken here, before the test changes the views; pending membership
        // is what the listener clears.
        transition.captureValues(root, true)
        sceneRoot = root
        this.transition = transition
        TransitionManager.sPendingTransitions.add(root)
        root.viewTreeObserver.addOnPreDrawListener(this)
        root.addOnAttachStateChangeListener(this)
    }

    private fun preDraw() = root.viewTreeObserver.dispatchOnPreDraw()

    private val List<TransitionValues?>.views get() = map { it?.view }

    private val running get() = TransitionManager.getRunningTransitions().getOrDefault(root, null)

    @Test
    fun aPendingTransitionFadesTheChangedViewsAtTheNextPreDraw() {
        val stays = add(1)
        val leaves = add(2)
        val transition = Transition()
        begin(transition)
        root.removeView(leaves)
        val arrives = add(3)
        stays.alpha = 0.5f
        assertTrue(transition.endValuesList.isEmpty())

        preDraw()

        assertFalse(root in TransitionManager.sPendingTransitions)
        // the same views pair first (walked last to first), then what is left pairs with null
        assertEquals(listOf(stays, root, leaves, null), transition.startValuesList.views)
        assertEquals(listOf(stays, root, null, arrives), transition.endValuesList.views)
        // One animator each for the view whose alpha changed, the leaving one and the arriving
        // one; root gets none.
        assertEquals(3, transition.animators.size)
        assertEquals(0f, arrives.alpha)
        assertEquals(listOf(transition), running)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After a second of looper time the fades end at each view's own alpha: 1 for arrives, 0.5
        // for stays.
        assertEquals(listOf(1f, 0.5f), listOf(arrives.alpha, stays.alpha))
        assertTrue(transition.ended)
        assertTrue(running.isEmpty())
    }

    @Test
    fun earlierStrategiesOfTheMatchOrderPairFirst() {
        for (order in listOf(intArrayOf(2, 1, 3), intArrayOf(3, 1, 2))) {
            root.removeAllViews()
            val named = add(1, "hero")
            val sameId = add(9)
            val transition = Transition()
            transition.matchOrder = order
            begin(transition)
            root.removeAllViews()
            val replacement = add(9, "hero")

            preDraw()

            val (paired, left) = if (order[0] == 2) named to sameId else sameId to named
            assertEquals(listOf(paired, root, left), transition.startValuesList.views)
            assertEquals(listOf(replacement, root, null), transition.endValuesList.views)
        }
    }

    @Test
    fun aNewTransitionCancelsARunningAnimatorOfItsViewAndDropsAPendingPlay() {
        val view = add(1)
        val fading = Transition()
        begin(fading)
        view.alpha = 0f
        preDraw()
        val other = View(activity)
        val told = mutableListOf<TransitionState>()
        val seeking = object : Transition() {
            override fun notifyListeners(transition: Transition, state: TransitionState, reverse: Boolean) {
                told += state
                super.notifyListeners(transition, state, reverse)
            }
        }
        // other is added after begin, so it exists only in the end values and is faded in.
        seeking.targets.add(other)
        // The pending play keeps the animator unstarted, while the play is marked started and the
        // time set to 1.
        seeking.pendingPlay = PendingPlay(seeking)
        begin(seeking)
        root.addView(other)
        preDraw()
        val fadeOut = fading.animators[0]
        val fadeIn = seeking.animators[0]
        assertTrue(fadeOut.isStarted && !fadeOut.isPaused)
        assertFalse(fadeIn.isStarted)
        assertTrue(seeking.pendingPlay.started)
        assertEquals(1L, seeking.currentTime)

        val next = Transition()
        begin(next)
        view.alpha = 0.5f
        other.alpha = 0.5f
        // next's pre-draw cancels what still runs on both views: fading's fade-out stops,
        // seeking's listeners hear START, CANCEL, END, and its animator leaves the global running
        // map.
        preDraw()

        assertFalse(fadeOut.isStarted)
        assertTrue(fading.ended && seeking.ended)
        assertTrue(seeking.animators.isEmpty())
        assertEquals(listOf(TransitionState.START, TransitionState.CANCEL, TransitionState.END), told)
        assertNull(Transition.getRunningAnimators().getOrDefault(fadeIn, null))
        assertEquals(listOf(next), running)
    }

    @Test
    fun aRootThatDetachesFirstDropsTheTransitionAndResumesTheRunningOnes() {
        val view = add(1)
        val fading = Transition()
        begin(fading)
        view.alpha = 0f
        preDraw()
        val dropped = Transition()
        val listener = begin(dropped)
        assertTrue(fading.animators[0].isPaused)

        (root.parent as ViewGroup).removeView(root)

        // Detaching before the pre-draw removes the root from the pending set, resumes the paused
        // animators and ends dropped with no animators; a later onPreDraw returns true so drawing
        // goes ahead.
        assertFalse(root in TransitionManager.sPendingTransitions)
        assertFalse(fading.animators[0].isPaused)
        assertTrue(dropped.ended)
        assertTrue(listener.onPreDraw())
        assertTrue(dropped.animators.isEmpty())
    }
}
