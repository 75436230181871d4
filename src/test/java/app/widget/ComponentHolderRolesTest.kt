/*
 * Checks, under Robolectric, several roles that ComponentHolder and related framework classes take
 * on: dispatching fragment view-created callbacks, filtering key listeners and switching an emoji
 * helper, applying window insets to a bottom sheet, posting font results, approving crash reports
 * for sending, padding a CardView, and printing animation bounds. Each test builds its own views
 * and objects. The only shared state is the sent list in the companion, which approve clears
 * before each approval.
 */
package app.widget

import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Insets
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.provider.FontRequestWorker
import androidx.core.provider.FontsContractCompat
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentLifecycleCallbacksHolder
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter.ViewAttachCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ViewUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.ObjectInputStream
import java.util.concurrent.CopyOnWriteArrayList
import org.acra.config.CoreConfiguration
import org.acra.sender.JobSenderService
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory
import org.emunix.unipatcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf


@RunWith(RobolectricTestRunner::class)
class ComponentHolderRolesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Reads the callback list held as the dispatcher's extra. The cast is unchecked, so a list of
     * another element type would fail only where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val FragmentManager.callbacks get() = lifecycleCallbacksDispatcher.extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>

    /**
     * Padding in left, top, right, bottom order, so one assertion can compare all four sides.
     */
    private val View.padding get() = listOf(paddingLeft, paddingTop, paddingRight, paddingBottom)

    @Test
    fun viewCreatedReachesAncestorsFirstAndOnlyTheirRecursiveCallbacks() {
        // The parent fragment of children belongs to top, which makes top the ancestor manager
        // when dispatching from children.
        val top = FragmentManager(null)
        val children = FragmentManager(Fragment().apply { manager = top })
        val fragment = Fragment()
        val (ancestors, own, skipped) = List(3) { FrameLayout(context) }
        // Both callbacks that must not run share the skipped container, so any call would leave a
        // child there. One sits on top but is not recursive; the other belongs to a different
        // fragment.
        val notRecursive = FragmentLifecycleCallbacksHolder(ViewAttachCallback(fragment, skipped), false)
        val otherFragment = FragmentLifecycleCallbacksHolder(ViewAttachCallback(Fragment(), skipped), false)
        top.callbacks += listOf(notRecursive, FragmentLifecycleCallbacksHolder(ViewAttachCallback(fragment, ancestors), true))
        children.callbacks += listOf(otherFragment, FragmentLifecycleCallbacksHolder(ViewAttachCallback(fragment, own), false))
        val view = View(context)

        children.lifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(fragment, view, false)

        // the ancestor's callback put the view in its container first, the own one moved it last
        assertSame(own, view.parent)
        assertEquals(0, ancestors.childCount + skipped.childCount)
        // The callbacks that ran are gone from both lists afterwards, and the ones that were
        // passed over stay.
        assertEquals(listOf(notRecursive), top.callbacks)
        assertEquals(listOf(otherFragment), children.callbacks)
    }

    @Test
    fun emojiHelperTakesAllButNumberKeyListenersAndTheAttributeDefaultsToOn() {
        // The cast below relies on the holder's extra being an EmojiEditTextHelper for this
        // EditText.
        val holder = ComponentHolder(EditText(context))
        val digits = DigitsKeyListener.getInstance("01")
        val text = TextKeyListener.getInstance()
        // A number key listener comes back unchanged. Any other listener is wrapped in a new one
        // that reports the same inputType.
        assertSame(digits, holder.filterKeyListener(digits))
        val wrapped = holder.filterKeyListener(text)!!
        assertNotSame(text, wrapped)
        assertEquals(text.inputType, wrapped.inputType)

        val helper = (holder.extra as EmojiEditTextHelper).helper
        // Setting the attribute to false turns the helper off. Applying again with no attributes
        // turns it back on, so the default is on.
        holder.applyEditTextAttributes(
            Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0
        )
        assertFalse(helper.enabled)
        holder.applyEditTextAttributes(null, 0)
        assertTrue(helper.enabled)
        // A null base connection gives a null result.
        assertNull(holder.createInputConnection(null, EditorInfo()))
    }

    @Test
    fun bottomSheetInsetsPadFromTheInitialPaddingAndSwapSidesRightToLeft() {
        val sheet = View(context)
        sheet.layoutParams = ViewGroup.MarginLayoutParams(100, 100)
        // Initial padding is 16, 5, 8, 4. Insets must be added to these values, not to whatever
        // padding the previous call left.
        sheet.setPadding(16, 5, 8, 4)
        val behavior = BottomSheetBehavior<View>()
        behavior.apply {
            // Top padding is left off, so the top padding stays at 5 while the top margin takes
            // the inset.
            paddingBottomSystemWindowInsets = true; paddingLeftSystemWindowInsets = true; paddingRightSystemWindowInsets = true
            marginLeftSystemWindowInsets = true; marginRightSystemWindowInsets = true; marginTopSystemWindowInsets = true
            peekHeight = 100
        }
        // onApplyWindowInsets reads no type
        val holder = ComponentHolder(BottomSheetBehavior.WindowInsetsListener(behavior, true), 4, ViewUtils.RelativePadding(sheet))
        // System bars give 24, 30, 12, 40 for left, top, right, bottom, and mandatory gestures
        // give 60 at the bottom.
        val insets = WindowInsetsCompat(
            WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 30, 12, 40))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60)).build()
        )

        assertSame(insets, holder.onApplyWindowInsets(sheet, insets))
        // Applying twice gives the same padding, so insets are added to the initial values kept by
        // RelativePadding and do not accumulate.
        assertSame(insets, holder.onApplyWindowInsets(sheet, insets))
        // Left is 16 + 24 = 40, right 8 + 12 = 20, bottom 4 + 40 = 44, and top stays 5.
        assertEquals(listOf(16 + 24, 5, 8 + 12, 4 + 40), sheet.padding)
        val margins = sheet.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(24, 30, 12), listOf(margins.leftMargin, margins.topMargin, margins.rightMargin))
        // The behavior stores the top and bottom bar insets and the bottom gesture inset. The
        // effective peek height is the 100 set above plus the 60 gesture inset.
        assertEquals(listOf(30, 40, 60, 100 + 60), behavior.run { listOf(insetTop, insetBottom, gestureInsetBottom, effectivePeekHeight) })

        // In right-to-left layout the initial side paddings swap: left becomes 8 + 24 = 32 and
        // right 16 + 12 = 28.
        sheet.layoutDirection = View.LAYOUT_DIRECTION_RTL
        holder.onApplyWindowInsets(sheet, insets)
        assertEquals(listOf(8 + 24, 5, 16 + 12, 4 + 40), sheet.padding)
    }

    @Test
    fun fontResultsArePostedNotRunInline() {
        val heard = mutableListOf<Any?>()
        val callback = object : FontsContractCompat.FontRequestCallback {
            override fun onTypefaceRetrieved(typeface: Typeface?) { heard += typeface }
            override fun onTypefaceRequestFailed(reason: Int) { heard += reason }
        }
        // Results go through a handler on the main looper, so nothing reaches the callback until
        // that looper runs.
        val holder = ComponentHolder(callback, 4, Handler(Looper.getMainLooper()))
        holder.postResult(FontRequestWorker.TypefaceResult(Typeface.MONOSPACE, 0))
        // A null typeface with code -3 takes the failure path and reaches onTypefaceRequestFailed
        // with that code, as the final list shows.
        holder.postResult(FontRequestWorker.TypefaceResult(null, -3))
        assertTrue(heard.isEmpty())
        // Idling the main looper runs both posted results in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Typeface.MONOSPACE, -3), heard)
    }

    /**
     * One object is both the factory and the sender, so the sender classes in the config resolve
     * to instances that record into sent.
     */
    open class Senders : ReportSenderFactory, ReportSender {
        override fun create(context: Context, config: CoreConfiguration) = this
        /**
         * Only the ForegroundSenders subclass asks to run in the foreground.
         */
        override fun requiresForeground() = this is ForegroundSenders
        override fun send(context: Context, report: File) { sent += report }
    }

    class ForegroundSenders : Senders()

    /**
     * Creates a report, approves it, checks that the original is gone, and returns the path it
     * should have in the ACRA-approved folder. A foreground sender may already have sent and
     * removed that file, so callers check for it themselves.
     */
    private fun approve(config: CoreConfiguration): File {
        val report = File(context.cacheDir, "report.stacktrace")
        assertTrue(report.createNewFile())
        sent.clear()
        ComponentHolder(context, config).approveReport(report)
        assertFalse(report.exists())
        return File(context.getDir("ACRA-approved", Context.MODE_PRIVATE), report.name)
    }

    /**
     * The pending jobs of the platform JobScheduler.
     */
    private val jobs get() = context.getSystemService(JobScheduler::class.java)!!.allPendingJobs

    @Test
    fun anApprovedReportMovesAndABackgroundSenderGetsAJobWithTheConfig() {
        // With only background senders, the report stays in the approved folder and exactly one
        // job is scheduled for the sender service.
        val config = CoreConfiguration(Senders::class.java, Senders::class.java)
        assertTrue(approve(config).exists())
        val job = jobs.single()
        assertEquals(JobSenderService::class.java.name, job.service.className)
        // The default of true would fail this check, so the job must carry false explicitly.
        assertFalse(job.extras.getBoolean("onlySendSilentReports", true))
        val serialized = Base64.decode(job.extras.getString("acraConfig"), Base64.DEFAULT)
        // The config travels as Base64 text of a Java-serialized object. Matching pluginClasses
        // shows that it survives the round trip.
        assertEquals(config.pluginClasses, (ObjectInputStream(ByteArrayInputStream(serialized)).readObject() as CoreConfiguration).pluginClasses)
        // No sender ran while the report was being approved.
        assertTrue(sent.isEmpty())
    }

    @Test
    fun foregroundSendersGetNoJobAndSendAtOnce() {
        // A sender that needs the foreground is sent the approved file at once, with no job, and
        // the file is deleted afterwards.
        val approved = approve(CoreConfiguration(ForegroundSenders::class.java))
        assertTrue(jobs.isEmpty())
        assertEquals(listOf(approved), sent)
        assertFalse(approved.exists())
    }

    @Test
    fun cardPaddingKeepsTheShadowBoundsAndAddsTheContentPadding() {
        val card = CardView(context)
        // The content padding is set on its Rect directly. setPadding then stores 4, 4, 6, 8 as
        // the shadow bounds, and the resulting padding is their sum: 4 + 2, 4 + 3, 6 + 2, 8 + 5.
        card.contentPadding.set(2, 3, 2, 5)
        card.setPadding(4, 4, 6, 8)
        assertEquals(Rect(4, 4, 6, 8), card.shadowBounds)
        assertEquals(listOf(6, 7, 8, 13), card.padding)
    }

    @Test
    fun boundsPrintBothInsets() {
        // Lower and upper take different values, so the printed string shows which inset is which.
        val holder = ComponentHolder(WindowInsetsAnimation.Bounds(Insets.of(1, 2, 3, 4), Insets.of(5, 6, 7, 8)))
        assertEquals(
            "Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}",
            holder.toString()
        )
    }

    companion object {
        /**
         * Shared by all tests and written by the Senders instances; approve clears it before each
         * use.
         */
        val sent = mutableListOf<File>()
    }
}
