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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.ByteArrayInputStream
import java.io.File
import java.io.ObjectInputStream
import java.util.concurrent.CopyOnWriteArrayList
import org.acra.sender.JobSenderService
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

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentLifecycleCallbacksHolder
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter.ViewAttachCallback

@RunWith(RobolectricTestRunner::class)
class ComponentHolderRolesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private val FragmentManager.callbacks get() = lifecycleCallbacksDispatcher.extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>

    private val View.padding get() = listOf(paddingLeft, paddingTop, paddingRight, paddingBottom)

    @Test
    fun viewCreatedReachesAncestorsFirstAndOnlyTheirRecursiveCallbacks() {
        val top = FragmentManager(context, null)
        val children = FragmentManager(context, Fragment().apply { manager = top })
        val fragment = Fragment()
        val (ancestors, own, skipped) = List(3) { FrameLayout(context) }
        val notRecursive = FragmentLifecycleCallbacksHolder(ViewAttachCallback(fragment, skipped), false)
        val otherFragment = FragmentLifecycleCallbacksHolder(ViewAttachCallback(Fragment(), skipped), false)
        top.callbacks += listOf(notRecursive, FragmentLifecycleCallbacksHolder(ViewAttachCallback(fragment, ancestors), true))
        children.callbacks += listOf(otherFragment, FragmentLifecycleCallbacksHolder(ViewAttachCallback(fragment, own), false))
        val view = View(context)

        children.lifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(fragment, view, false)

        // the ancestor's callback put the view in its container first, the own one moved it last
        assertSame(own, view.parent)
        assertEquals(0, ancestors.childCount + skipped.childCount)
        assertEquals(listOf(notRecursive), top.callbacks)
        assertEquals(listOf(otherFragment), children.callbacks)
    }

    @Test
    fun emojiHelperTakesAllButNumberKeyListenersAndTheAttributeDefaultsToOn() {
        val holder = ComponentHolder(EditText(context))
        val digits = DigitsKeyListener.getInstance("01")
        val text = TextKeyListener.getInstance()
        assertSame(digits, holder.filterKeyListener(digits))
        val wrapped = holder.filterKeyListener(text)!!
        assertNotSame(text, wrapped)
        assertEquals(text.inputType, wrapped.inputType)

        val helper = (holder.extra as b0.b_2).a
        holder.applyEditTextAttributes(
            Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0
        )
        assertFalse(helper.b)
        holder.applyEditTextAttributes(null, 0)
        assertTrue(helper.b)
        assertNull(holder.createInputConnection(null, EditorInfo()))
    }

    @Test
    fun bottomSheetInsetsPadFromTheInitialPaddingAndSwapSidesRightToLeft() {
        val sheet = View(context)
        sheet.layoutParams = ViewGroup.MarginLayoutParams(100, 100)
        sheet.setPadding(16, 5, 8, 4)
        val behavior = BottomSheetBehavior<View>()
        behavior.apply { o = true; p = true; q = true; s = true; t = true; u = true; peekHeight = 100 }
        // getViewLifecycleOwner() reads no type
        val holder = ComponentHolder(g.Y_2(behavior, true), 4, m0.L_2(sheet))
        val insets = M.C0_2(
            WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 30, 12, 40))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60)).build()
        )

        assertSame(insets, holder.p(sheet, insets))
        assertSame(insets, holder.p(sheet, insets))
        assertEquals(listOf(16 + 24, 5, 8 + 12, 4 + 40), sheet.padding)
        val margins = sheet.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(24, 30, 12), listOf(margins.leftMargin, margins.topMargin, margins.rightMargin))
        assertEquals(listOf(30, 40, 60, 100 + 60), behavior.run { listOf(w, v, m, effectivePeekHeight) })

        sheet.layoutDirection = View.LAYOUT_DIRECTION_RTL
        holder.p(sheet, insets)
        assertEquals(listOf(8 + 24, 5, 16 + 12, 4 + 40), sheet.padding)
    }

    @Test
    fun fontResultsArePostedNotRunInline() {
        val heard = mutableListOf<Any?>()
        val callback = object : g.e_2 {
            override fun a(typeface: Typeface?) { heard += typeface }
            override fun b(reason: Int) { heard += reason }
        }
        val holder = ComponentHolder(callback, 4, Handler(Looper.getMainLooper()))
        holder.postResult(J.g_2(Typeface.MONOSPACE, 0))
        holder.postResult(J.g_2(null, -3))
        assertTrue(heard.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Typeface.MONOSPACE, -3), heard)
    }

    open class Senders : ReportSenderFactory, b2.e_2 {
        override fun create(context: Context, config: R1.d_2) = this
        override fun b() = this is ForegroundSenders
        override fun a(context: Context, report: File) { sent += report }
    }

    class ForegroundSenders : Senders()

    private fun approve(config: R1.d_2): File {
        val report = File(context.cacheDir, "report.stacktrace")
        assertTrue(report.createNewFile())
        sent.clear()
        ComponentHolder(context, config).approveReport(report)
        assertFalse(report.exists())
        return File(context.getDir("ACRA-approved", Context.MODE_PRIVATE), report.name)
    }

    private val jobs get() = context.getSystemService(JobScheduler::class.java)!!.allPendingJobs

    @Test
    fun anApprovedReportMovesAndABackgroundSenderGetsAJobWithTheConfig() {
        val config = R1.d_2(Senders::class.java, Senders::class.java)
        assertTrue(approve(config).exists())
        val job = jobs.single()
        assertEquals(JobSenderService::class.java.name, job.service.className)
        assertFalse(job.extras.getBoolean("onlySendSilentReports", true))
        val serialized = Base64.decode(job.extras.getString("acraConfig"), Base64.DEFAULT)
        assertEquals(config.a, (ObjectInputStream(ByteArrayInputStream(serialized)).readObject() as R1.d_2).a)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun foregroundSendersGetNoJobAndSendAtOnce() {
        val approved = approve(R1.d_2(ForegroundSenders::class.java))
        assertTrue(jobs.isEmpty())
        assertEquals(listOf(approved), sent)
        assertFalse(approved.exists())
    }

    @Test
    fun cardPaddingKeepsTheContentPaddingAndAddsTheShadow() {
        val card = CardView(context)
        card.c.set(2, 3, 2, 5)
        card.setPadding(4, 4, 6, 8)
        assertEquals(Rect(4, 4, 6, 8), card.d)
        assertEquals(listOf(6, 7, 8, 13), card.padding)
    }

    @Test
    fun boundsPrintBothInsets() {
        val holder = ComponentHolder(WindowInsetsAnimation.Bounds(Insets.of(1, 2, 3, 4), Insets.of(5, 6, 7, 8)))
        assertEquals(
            "Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=5, top=6, right=7, bottom=8}}",
            holder.toString()
        )
    }

    companion object {
        val sent = mutableListOf<File>()
    }
}
