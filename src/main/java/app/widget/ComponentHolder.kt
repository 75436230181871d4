/*
 * Wraps one of many unrelated Android objects in a single holder: an integer tag plus two untyped
 * slots, owner and extra, whose meaning is set by the constructor used. Each method reads those
 * slots by casting them to the types its feature needs. The features are choosing a ROM patcher by
 * file extension, passing fragment lifecycle events up the parent chain, routing EditText input
 * through an emoji helper, padding a bottom sheet for window insets, posting font results to a
 * Handler, and moving and scheduling crash reports. A method only works on a holder built by the
 * matching constructor; on any other holder its casts throw ClassCastException.
 */
package app.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.Insets
import androidx.core.provider.FontRequestWorker
import androidx.core.provider.FontsContractCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentLifecycleCallbacksHolder
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.ViewUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import org.acra.ACRA
import org.acra.config.CoreConfiguration
import org.acra.file.ReportLocator
import org.acra.scheduler.DefaultSenderScheduler
import org.acra.scheduler.SenderSchedulerFactory
import org.acra.sender.JobSenderService
import org.acra.sender.LegacySenderService
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory
import org.acra.sender.ReportSenders
import org.acra.sender.SendingConductor
import org.emunix.unipatcher.R
import org.emunix.unipatcher.patcher.XDelta

import patcher.APS
import patcher.BPS
import patcher.DPS
import patcher.EBP
import patcher.IPS
import patcher.PPF
import patcher.PatchFormatException
import patcher.PatcherAbstract
import patcher.UPS
import resources.ResourceProvider
import utils.Utils

/**
 * Implementing OnApplyWindowInsetsListener lets a holder whose owner is a
 * BottomSheetBehavior.WindowInsetsListener and whose extra is a ViewUtils.RelativePadding be
 * installed directly as a view's insets listener.
 */
class ComponentHolder : OnApplyWindowInsetsListener {
    /** Distinguishes the kind of component this instance stands for */
    @JvmField
    val type: Int

    /**
     * For every tag except 13, both slots start as empty Rect objects. With tag 13 they keep their
     * null defaults.
     */
    constructor(type: Int) {
        this.type = type
        if (type != 13) {
            owner = Rect()
            extra = Rect()
        }
    }

    /**
     * Sets all three values as given with no checks. bind uses this constructor with tag 17.
     */
    constructor(owner: Any?, type: Int, extra: Any?) {
        this.type = type
        this.owner = owner
        this.extra = extra
    }

    /**
     * The argument order is extra first, then owner, the reverse of the three-argument
     * constructor. The tag is always 8.
     */
    constructor(extra: Any?, owner: Any?) {
        type = 8
        this.extra = extra
        this.owner = owner
    }

    constructor(textView: TextView) {
        type = 1
        owner = textView
        extra = null
    }

    /**
     * The EmojiEditTextHelper stored in extra is the object that filterKeyListener,
     * applyEditTextAttributes and createInputConnection later cast and use.
     */
    constructor(editText: EditText) {
        type = 0
        owner = editText
        extra = EmojiEditTextHelper(editText)
    }

    /**
     * Both animation constructors use tag 6. Which slot is non-null tells them apart: an Animation
     * goes in owner, and an Animator goes in extra.
     */
    constructor(startAnimation: Animation?) {
        type = 6
        owner = startAnimation
        extra = null
    }

    /**
     * The Animator is not stored directly. It goes into a new AnimatorSet, so extra is always an
     * AnimatorSet and owner stays null.
     */
    constructor(animator: Animator?) {
        type = 6
        owner = null
        extra = AnimatorSet()
        (extra as AnimatorSet).play(animator)
    }

    /**
     * The count comes from colors, so stops needs at least that many entries, or the index throws.
     * Extra stops are ignored, and a null element in either list throws at the !! unwrap. Example:
     * colors [c1, c2] with stops [0.0, 0.3, 1.0] gives owner IntArray [c1, c2] and extra
     * FloatArray [0.0, 0.3].
     */
    constructor(
        colors: ArrayList<Int?>,
        stops: ArrayList<Float?>
    ) {
        type = 3
        val count = colors.size
        val colorsArr = IntArray(count)
        val stopsArr = FloatArray(count)
        for (i in 0 until count) {
            colorsArr[i] = colors[i]!!
            stopsArr[i] = stops[i]!!
        }
        owner = colorsArr
        extra = stopsArr
    }

    /**
     * Two colors get stops 0 and 1, which spaces them evenly from start to end.
     */
    constructor(startColor: Int, endColor: Int) {
        type = 3
        owner = intArrayOf(startColor, endColor)
        extra = floatArrayOf(0f, 1f)
    }

    /**
     * The center color is pinned at 0.5, halfway between the start stop 0 and the end stop 1.
     */
    constructor(
        startColor: Int,
        centerColor: Int,
        endColor: Int
    ) {
        type = 3
        owner = intArrayOf(startColor, centerColor, endColor)
        extra = floatArrayOf(0f, .5f, 1f)
    }

    /**
     * The CardView goes in extra, not owner, because setCardPadding reads it from extra.
     */
    constructor(cardView: CardView) {
        type = 2
        extra = cardView
        owner = null
    }

    /**
     * The platform bounds become compat Insets, with the lower bound in owner and the upper bound
     * in extra. toString prints both for tag 5.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        type = 5
        owner = Insets.toCompatInsets(bounds.lowerBound)
        extra = Insets.toCompatInsets(bounds.upperBound)
    }

    /**
     * @param fragmentManager associated fragment manager
     */
    constructor(fragmentManager: FragmentManager) {
        // The holder list starts empty. Because it is a CopyOnWriteArrayList, each dispatch loop
        // iterates over a snapshot, and a holder removed during dispatchOnFragmentViewCreated does
        // not disturb the ongoing loop.
        type = 7
        owner = fragmentManager
        extra = CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>()
    }

    constructor(
        context: Context,
        config: CoreConfiguration
    ) {
        // The ReportLocator in owner supplies the Context that approveReport uses to find the
        // approved-reports directory.
        type = 15
        owner = ReportLocator(context)
        val factories =
            config.pluginLoader.loadEnabled(config, SenderSchedulerFactory::class.java)
        // With no SenderSchedulerFactory found, DefaultSenderScheduler is used. Otherwise only the first factory
        // is used, and any others produce a warning.
        extra = if (factories.isEmpty()) {
            DefaultSenderScheduler(context, config)
        } else {
            val senderSchedulerFactory =
                factories[0] as SenderSchedulerFactory
            val senderScheduler =
                senderSchedulerFactory.create(context, config)
            if (factories.size > 1) {
                ACRA.log.w(
                    ACRA.LOG_TAG, "More than one SenderScheduler found. Will use only " +
                            senderScheduler.javaClass.getSimpleName()
                )
            }
            senderScheduler
        }
    }

    constructor(
        resourceProvider: ResourceProvider,
        fileUtils: Utils
    ) {
        // Tag 18 holders are the ones createPatcher expects: a ResourceProvider in owner and a
        // Utils in extra.
        type = 18
        owner = resourceProvider
        extra = fileUtils
    }

    constructor(first: F0.f_2, second: F0.f_2) {
        type = 10
        owner = first
        extra = second
    }

    /**
     * The wrapped object
     */
    @JvmField
    var owner: Any? = null

    /**
     * Extra data belonging to the wrapped object
     */
    @JvmField
    var extra: Any? = null

    /**
     * The patcher is chosen from the patch file's name alone; the file content is never read here.
     * Example: if Utils.extension returns "BPS", lowercasing gives "bps" and a BPS patcher is
     * returned. Every branch passes the same ResourceProvider and Utils.
     */
    @Throws(PatchFormatException::class)
    fun createPatcher(patchFile: File, romFile: File, outputFile: File): PatcherAbstract {
        // The extension is lowercased with Locale.ROOT before matching. "xdelta", "xd",
        // "vcdiff" and "xdelta3" all map to XDelta, and any other extension throws
        // PatchFormatException with a localized message. This needs a type-18 holder: owner a
        // ResourceProvider, extra a Utils.
        return when (Utils.extension(patchFile.name).lowercase(Locale.ROOT)) {
            "ips" -> IPS(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            "ups" -> UPS(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            "bps" -> BPS(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            "ebp" -> EBP(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            "ppf" -> PPF(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            "aps" -> APS(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            "xdelta", "xd", "vcdiff", "xdelta3" -> XDelta(
                patchFile,
                romFile,
                outputFile,
                owner as ResourceProvider,
                extra as Utils
            )
            "dps" -> DPS(patchFile, romFile, outputFile, owner as ResourceProvider, extra as Utils)
            else -> throw PatchFormatException(
                (owner as ResourceProvider).getString(R.string.error_unknown_patch_format)
            )
        }
    }

    /**
     * Each dispatch method follows the same order. If this manager has a parent fragment, the
     * event is first forwarded to the dispatcher of that parent's own manager with onlyRecursive
     * set to true, so that level and every level above it only reach holders registered as
     * recursive. Then the local holders are filtered the same way. Ancestors therefore see the
     * event before local holders.
     */
    fun dispatchOnFragmentPreAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentPreAttached(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentAttached(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    /**
     * Forwards upward with onlyRecursive set to true, then filters local holders as
     * dispatchOnFragmentPreAttached does.
     */
    fun dispatchOnFragmentPreCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentPreCreated(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentCreated(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentActivityCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentActivityCreated(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentStarted(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentStarted(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentResumed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentResumed(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentPaused(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentPaused(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentStopped(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentStopped(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    /**
     * outState is passed up the parent chain unchanged, so every ancestor level receives the same
     * Bundle reference.
     */
    fun dispatchOnFragmentSaveInstanceState(fragment: Fragment, outState: Bundle?, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentSaveInstanceState(fragment, outState, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentViewDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentViewDestroyed(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun dispatchOnFragmentDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentDestroyed(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    /**
     * Alone among the dispatch methods, this one acts on its holders. A matching
     * ViewAttachCallback unregisters itself and places the new view into its container.
     */
    fun dispatchOnFragmentViewCreated(fragment: Fragment, v: View, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(fragment, v, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                // Each holder's callback is typed as a FragmentStateAdapter.ViewAttachCallback,
                // whose fragment and container fields decide whether it acts and where the view
                // goes.
                val callback: FragmentStateAdapter.ViewAttachCallback = cb.callback
                val fragmentManager = owner as FragmentManager
                // once its own fragment's view exists, the callback unregisters itself
                // and adds the view to its container
                if (fragment === callback.fragment) {
                    // The list to remove from is fetched through the manager's
                    // lifecycleCallbacksDispatcher, not taken from this holder's own extra.
                    val dispatcher: ComponentHolder = fragmentManager.lifecycleCallbacksDispatcher
                    val holders = dispatcher.extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>
                    // Searching and removing under the list's lock keeps the index found pointing
                    // at the same element when removeAt runs, provided other writers lock the list
                    // too.
                    synchronized(holders) {
                        val size = holders.size
                        for (i in 0 until size) {
                            if (holders[i].callback === callback) {
                                // Only the first holder with this callback is removed. If the same
                                // callback were registered twice, the second registration would
                                // stay.
                                holders.removeAt(i)
                                break
                            }
                        }
                    }
                    // Runs after unregistering, so one callback places its view at most once even
                    // if later view-created events name the same fragment.
                    FragmentStateAdapter.addViewToContainer(v, callback.container)
                }
            }
        }
    }

    fun dispatchOnFragmentDetached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent: Fragment? = (owner as FragmentManager).parent
        if (parent != null) {
            parent.parentFragmentManager.lifecycleCallbacksDispatcher.dispatchOnFragmentDetached(fragment, true)
        }
        for (cb: FragmentLifecycleCallbacksHolder in extra as CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>) {
            if (!onlyRecursive || cb.recursive) {
                cb.callback.javaClass
            }
        }
    }

    fun filterKeyListener(keyListener: KeyListener?): KeyListener? {
        // NumberKeyListener instances are returned unchanged. Any other listener, including null,
        // goes through the emoji helper.
        return if (keyListener !is NumberKeyListener) {
            (extra as EmojiEditTextHelper).helper
                .getKeyListener(keyListener)
        } else {
            keyListener
        }
    }

    /**
     * Reads attributes from the EmojiTextView styleable, using defStyleAttr and a default style
     * resource of 0. Only emojiCompatEnabled is read, and the result switches the helper stored in
     * extra.
     */
    fun applyEditTextAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a: TypedArray = (owner as EditText).getContext().obtainStyledAttributes(
            attrs, R.styleable.EmojiTextView, defStyleAttr, 0
        )
        val emojiEnabled: Boolean
        // emojiCompatEnabled is read with default true, so a missing attribute leaves it enabled. recycle()
        // in finally releases the TypedArray even if reading throws.
        try {
            emojiEnabled = a.getBoolean(R.styleable.EmojiTextView_emojiCompatEnabled, true)
        } finally {
            a.recycle()
        }
        (extra as EmojiEditTextHelper).helper
            .setEnabled(emojiEnabled)
    }

    fun createInputConnection(
        ic: InputConnection?,
        editorInfo: EditorInfo?
    ): InputConnection? {
        // A null connection returns null without touching the helper. Otherwise the helper wraps
        // the given connection, and the wrapper it returns replaces it.
        return if (ic == null) null else (extra as EmojiEditTextHelper).helper
            .onCreateInputConnection(ic, editorInfo)
    }

    override fun toString(): String {
        // Only tag 5 holders get a readable form, "Bounds{lower=<owner> upper=<extra>}". All other
        // tags fall back to Object.toString.
        return if (type == 5) {
            "Bounds{lower=" + (owner as Insets?).toString() + " upper=" + (extra as Insets?).toString() + "}"
        } else {
            super.toString()
        }
    }

    /**
     * Padding is always rebuilt from the initial padding stored in extra, not from the current
     * padding. So repeated inset passes replace the inset part instead of adding it again.
     */
    override fun onApplyWindowInsets(v: View, rootInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insetsListener: BottomSheetBehavior.WindowInsetsListener = owner as BottomSheetBehavior.WindowInsetsListener
        val initialPadding: ViewUtils.RelativePadding = extra as ViewUtils.RelativePadding
        val layoutInitialLeftPadding: Int = initialPadding.start
        val layoutInitialRightPadding: Int = initialPadding.end
        val layoutInitialBottomPadding: Int = initialPadding.bottom
        val systemBarInsets: Insets = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val gestureInsets: Insets = rootInsets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val sheetBehavior: BottomSheetBehavior<*> = insetsListener.behavior
        // The top system-bar inset is always recorded on the behavior, whatever the padding and
        // margin flags are.
        sheetBehavior.insetTop = systemBarInsets.top
        val isRtl = ViewUtils.isLayoutRtl(v)
        // These start from the view's current padding, so any side whose flag is off keeps its
        // existing value.
        var bottomPadding = v.paddingBottom
        var leftPadding = v.paddingLeft
        var rightPadding = v.paddingRight
        if (sheetBehavior.paddingBottomSystemWindowInsets) {
            sheetBehavior.insetBottom = rootInsets.systemWindowInsetBottom
            // Example: initial bottom padding 16 and a system window bottom inset of 48 give a
            // bottom padding of 64. The inset is also stored as insetBottom for the peek-height
            // update below.
            bottomPadding = layoutInitialBottomPadding + sheetBehavior.insetBottom
        }
        run {
            val paddingLeft = systemBarInsets.left
            if (sheetBehavior.paddingLeftSystemWindowInsets) {
                // RelativePadding stores start and end. In right-to-left layout the start side is
                // the right, so the left padding uses the initial end. Example: isRtl with end 8
                // and a left inset of 24 gives a left padding of 32.
                leftPadding = (if (isRtl) layoutInitialRightPadding else layoutInitialLeftPadding) + paddingLeft
            }
            val paddingRight = systemBarInsets.right
            if (sheetBehavior.paddingRightSystemWindowInsets) {
                rightPadding = (if (isRtl) layoutInitialLeftPadding else layoutInitialRightPadding) + paddingRight
            }
            run {
                val lp = v.layoutParams as ViewGroup.MarginLayoutParams
                var mlpChanged = false
                // Margins are set to the raw system-bar inset, not added to an initial value. They
                // are written only when they differ, so unchanged insets do not reassign the
                // layout params.
                if (sheetBehavior.marginLeftSystemWindowInsets && lp.leftMargin != paddingLeft) {
                    lp.leftMargin = paddingLeft
                    mlpChanged = true
                }
                if (sheetBehavior.marginRightSystemWindowInsets && lp.rightMargin != paddingRight) {
                    lp.rightMargin = paddingRight
                    mlpChanged = true
                }
                // A changed top margin reassigns the layout params and returns early. The same lp
                // object already carries any left or right change, so both are applied in a single
                // assignment.
                run topMargin@{
                    if (sheetBehavior.marginTopSystemWindowInsets) {
                        val paddingTop = systemBarInsets.top
                        if (lp.topMargin != paddingTop) {
                            lp.topMargin = paddingTop
                            v.layoutParams = lp
                            return@topMargin
                        }
                    }
                    // Reached when the top margin is off or already correct. The params are
                    // reassigned only if a side margin changed.
                    if (mlpChanged) {
                        v.layoutParams = lp
                    }
                }
            }
        }
        // Top padding is kept as it is. The top inset is applied only as a margin, and only when
        // marginTopSystemWindowInsets is set.
        v.setPadding(
            leftPadding,
            v.paddingTop,
            rightPadding,
            bottomPadding
        )
        // The bottom gesture inset is recorded only when the listener asks for gesture handling.
        if (insetsListener.shouldHandleGestureInsets) {
            sheetBehavior.gestureInsetBottom = gestureInsets.bottom
        }
        // The peek height depends on insetBottom and gestureInsetBottom, so it is recomputed only
        // when one of them may have changed above.
        if (sheetBehavior.paddingBottomSystemWindowInsets || insetsListener.shouldHandleGestureInsets) {
            sheetBehavior.updatePeekHeight()
        }
        // The insets are returned unconsumed, so views further down the hierarchy still receive
        // them.
        return rootInsets
    }

    /**
     * A result code of 0 is treated as success and delivers the typeface. Any other code is passed
     * unchanged as the failure reason.
     */
    fun postResult(result: FontRequestWorker.TypefaceResult) {
        // Either call is posted, not run, so owner is called back on the thread of extra's
        // Handler rather than the caller's.
        val callback = owner as FontsContractCompat.FontRequestCallback
        if (result.result == 0) {
            (extra as Handler).post { callback.onTypefaceRetrieved(result.typeface) }
        } else {
            (extra as Handler).post { callback.onTypefaceRequestFailed(result.result) }
        }
    }

    /**
     * A non-null report is first moved into the app-private "ACRA-approved" directory under its
     * same file name. A failed rename is only logged, and scheduling goes ahead anyway. A null
     * report skips the move and only triggers sending.
     */
    fun approveReport(lastReport: File?) {
        if (lastReport != null) {
            val lastReportDir: File = (owner as ReportLocator).context.getDir(
                "ACRA-approved",
                Context.MODE_PRIVATE
            )
            val destFile: File = File(lastReportDir, lastReport.getName())
            if (!lastReport.renameTo(destFile)) {
                ACRA.log.w(
                    ACRA.LOG_TAG, "Could not rename approved report from $lastReport to $destFile"
                )
            }
        }

        val senderScheduler: DefaultSenderScheduler = extra as DefaultSenderScheduler

        val optionsBundle = Bundle()
        val config: CoreConfiguration = senderScheduler.config
        val configBytes: ByteArrayOutputStream = ByteArrayOutputStream()
        var configBase64: String? = null

        // The configuration is Java-serialized and Base64-encoded so it fits in a string extra. On
        // IOException the trace is printed and acraConfig is stored as null.
        try {
            configBase64 = ObjectOutputStream(configBytes).use { objectOutputStream ->
                objectOutputStream.writeObject(config)
                Base64.encodeToString(configBytes.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        optionsBundle.putString("acraConfig", configBase64)

        // Setting this to false means the sending side is not limited to silent reports.
        optionsBundle.putBoolean("onlySendSilentReports", false)

        val ctx: Context = senderScheduler.context
        val configuration: CoreConfiguration = config
        // Each enabled ReportSenderFactory creates one sender. Example: two enabled factories give
        // a list of two senders. These senders are used only to decide whether background delivery
        // is needed; none of them is called here.
        val senderFactories = configuration.pluginLoader.loadEnabled(configuration,
            ReportSenderFactory::class.java
        )
        val senders: MutableList<ReportSender> = ArrayList(senderFactories.size)
        for (senderFactory in senderFactories) {
            val sender: ReportSender = (senderFactory as ReportSenderFactory).create(ctx, configuration)
            senders.add(sender)
        }

        if (!senders.isEmpty()) {
            for (sender: ReportSender in senders) {
                if (!sender.requiresForeground()) {
                    // From API 22 on, background delivery is a JobScheduler job. Earlier versions
                    // start LegacySenderService directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        val jobScheduler = ctx.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                        val componentName = ComponentName(ctx, JobSenderService::class.java)
                        // The job id is fixed at 0, so every schedule call from here uses the same
                        // id.
                        val jobBuilder = JobInfo.Builder(0, componentName)
                        val bundle = PersistableBundle()
                        // Each entry of optionsBundle is copied into a PersistableBundle, the only
                        // extras type a job accepts. Here the entries are acraConfig, a String or
                        // null, and onlySendSilentReports, a Boolean. A null value matches none of
                        // the allowed types and is skipped by the filter.
                        for (s: String in optionsBundle.keySet()) {
                            val value = optionsBundle[s]
                            // values a PersistableBundle cannot hold are left out
                            if (value !is PersistableBundle && value !is Int && value !is IntArray
                                && value !is Long && value !is LongArray && value !is Double
                                && value !is DoubleArray && value !is String
                                && !(value is Array<*> && value.isArrayOf<String>())
                                && value !is Boolean && value !is BooleanArray
                            ) {
                                continue
                            }
                            requireNotNull(value) { "Unable to determine type of null values" }
                            when (value) {
                                is Int -> {
                                    bundle.putInt(s, value)
                                }

                                is IntArray -> {
                                    bundle.putIntArray(s, value)
                                }

                                is Long -> {
                                    bundle.putLong(s, value)
                                }

                                is LongArray -> {
                                    bundle.putLongArray(s, value)
                                }

                                is Double -> {
                                    bundle.putDouble(s, value)
                                }

                                is DoubleArray -> {
                                    bundle.putDoubleArray(s, value)
                                }

                                is String -> {
                                    bundle.putString(s, value)
                                }

                                is Array<*> -> {
                                    if (value.isArrayOf<String>()) {
                                        bundle.putStringArray(s, value as Array<String>)
                                    }
                                }

                                is Boolean -> {
                                    bundle.putBoolean(s, value)
                                }

                                is BooleanArray -> {
                                    bundle.putBooleanArray(s, value)
                                }

                                is PersistableBundle -> {
                                    // A nested PersistableBundle is merged key by key into the
                                    // outer bundle rather than stored under its key.
                                    bundle.putAll(value)
                                }

                                else -> {
                                    throw IllegalArgumentException(
                                        "Objects of type " + value.javaClass.simpleName + " can not be put into a PersistableBundle"
                                    )
                                }
                            }
                        }
                        jobBuilder.setExtras(bundle)
                            .setOverrideDeadline(0)
                        jobScheduler.schedule(jobBuilder.build())
                    } else {
                        val intent = Intent()
                        // The older path passes the original Bundle, so acraConfig arrives even
                        // when it is null.
                        intent.putExtras(optionsBundle)
                        intent.setComponent(ComponentName(ctx, LegacySenderService::class.java))
                        ctx.startService(intent)
                    }
                    // Only the first sender that does not require the foreground triggers delivery. The loop stops
                    // there, so at most one job or service is started per call, however many
                    // senders qualify.
                    break
                }
            }
        }

        // Senders that need the foreground are served separately, in this process, through
        // SendingConductor, using the same options.
        if (ReportSenders.hasForegroundSenders(ctx, configuration)) {
            SendingConductor(ctx, configuration).sendReports(true, optionsBundle)
        }
    }

    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView: CardView = extra as CardView
        // shadowBounds keeps the requested padding, and the padding passed on adds contentPadding to
        // each side. Example: left 4 with contentPadding.left 2 applies 6.
        cardView.shadowBounds.set(left, top, right, bottom)
        CardView.superSetPadding(
            cardView, left + cardView.contentPadding.left,
            top + cardView.contentPadding.top, right + cardView.contentPadding.right,
            bottom + cardView.contentPadding.bottom
        )
    }

    companion object {
        @JvmStatic
        fun bind(view: View): ComponentHolder {
            val toolbar = ViewBindings.findChildViewById(view, 2131296798) as Toolbar?
            if (toolbar == null) {
                val resourceName = view.resources.getResourceName(2131296798)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return ComponentHolder(view as FrameLayout, 17, toolbar)
        }
    }
}
