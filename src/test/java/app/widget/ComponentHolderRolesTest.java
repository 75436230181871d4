package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.acra.sender.JobSenderService;
import org.acra.sender.ReportSenderFactory;
import org.emunix.unipatcher.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import d0.H_2;
import d0.O_2;
import d0.b0_2;

@RunWith(RobolectricTestRunner.class)
public class ComponentHolderRolesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static CopyOnWriteArrayList<O_2> callbacks(b0_2 manager) {
        return (CopyOnWriteArrayList<O_2>) manager.o.extra;
    }

    @Test
    public void viewCreatedReachesAncestorsFirstAndOnlyTheirRecursiveCallbacks() {
        b0_2 top = new b0_2(context, null);
        H_2 parent = new H_2();
        parent.manager = top;
        b0_2 children = new b0_2(context, parent);
        H_2 fragment = new H_2();
        FrameLayout ancestors = new FrameLayout(context);
        FrameLayout own = new FrameLayout(context);
        FrameLayout skipped = new FrameLayout(context);
        O_2 notRecursive = new O_2(new g.f_2(fragment, skipped), false);
        O_2 otherFragment = new O_2(new g.f_2(new H_2(), skipped), false);
        callbacks(top).addAll(Arrays.asList(notRecursive, new O_2(new g.f_2(fragment, ancestors), true)));
        callbacks(children).addAll(Arrays.asList(otherFragment, new O_2(new g.f_2(fragment, own), false)));
        View view = new View(context);

        children.o.dispatchOnFragmentViewCreated(fragment, view, false);

        // the ancestor's callback put the view in its container first, the own one moved it last
        assertSame(own, view.getParent());
        assertEquals(0, ancestors.getChildCount());
        assertEquals(0, skipped.getChildCount());
        assertEquals(List.of(notRecursive), callbacks(top));
        assertEquals(List.of(otherFragment), callbacks(children));
    }

    @Test
    public void emojiHelperTakesEveryKeyListenerButNumberOnes() {
        ComponentHolder holder = new ComponentHolder(new EditText(context));
        KeyListener digits = DigitsKeyListener.getInstance("01");
        KeyListener text = TextKeyListener.getInstance();
        assertSame(digits, holder.filterKeyListener(digits));
        KeyListener wrapped = holder.filterKeyListener(text);
        assertNotSame(text, wrapped);
        assertEquals(text.getInputType(), wrapped.getInputType());
    }

    @Test
    public void emojiAttributeDefaultsToEnabledAndANullConnectionStaysNull() {
        EditText editText = new EditText(context);
        ComponentHolder holder = new ComponentHolder(editText);
        U0.e_2 helper = ((b0.b_2) holder.extra).a;
        holder.applyEditTextAttributes(
                Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0);
        assertFalse(helper.b);
        holder.applyEditTextAttributes(null, 0);
        assertTrue(helper.b);
        assertNull(holder.createInputConnection(null, new EditorInfo()));
    }

    @Test
    public void bottomSheetInsetsPadFromTheInitialPaddingAndSwapSidesRightToLeft() {
        View sheet = new View(context);
        sheet.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        sheet.setPadding(16, 5, 8, 4);
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.o = behavior.p = behavior.q = behavior.s = behavior.t = behavior.u = true;
        behavior.peekHeight = 100;
        // p() reads no type
        ComponentHolder holder = new ComponentHolder(new g.Y_2(behavior, true), 4, new m0.L_2(sheet));
        M.C0_2 insets = new M.C0_2(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(24, 30, 12, 40))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 60)).build());

        assertSame(insets, holder.p(sheet, insets));
        assertSame(insets, holder.p(sheet, insets));
        assertEquals(Arrays.asList(16 + 24, 5, 8 + 12, 4 + 40), padding(sheet));
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        assertEquals(Arrays.asList(24, 30, 12), Arrays.asList(margins.leftMargin, margins.topMargin, margins.rightMargin));
        assertEquals(Arrays.asList(30, 40, 60, 100 + 60),
                Arrays.asList(behavior.w, behavior.v, behavior.m, behavior.effectivePeekHeight));

        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        holder.p(sheet, insets);
        assertEquals(Arrays.asList(8 + 24, 5, 16 + 12, 4 + 40), padding(sheet));
    }

    private static List<Integer> padding(View view) {
        return Arrays.asList(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Test
    public void fontResultsArePostedNotRunInline() {
        List<Object> heard = new ArrayList<>();
        g.e_2 callback = new g.e_2() {
            @Override
            public void a(Typeface typeface) {
                heard.add(typeface);
            }

            @Override
            public void b(int reason) {
                heard.add(reason);
            }
        };
        ComponentHolder holder = new ComponentHolder(callback, 4, new Handler(Looper.getMainLooper()));
        holder.postResult(new J.g_2(Typeface.MONOSPACE, 0));
        holder.postResult(new J.g_2(null, -3));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), heard);
    }

    public static class Senders implements ReportSenderFactory {
        static final List<File> SENT = new ArrayList<>();
        final boolean foreground = getClass() == ForegroundSenders.class;

        @Override
        public b2.e_2 create(Context context, R1.d_2 config) {
            return new b2.e_2() {
                @Override
                public boolean b() {
                    return foreground;
                }

                @Override
                public void a(Context context, File report) {
                    SENT.add(report);
                }
            };
        }
    }

    public static class ForegroundSenders extends Senders {
    }

    private File approve(R1.d_2 config) throws Exception {
        File report = new File(context.getCacheDir(), "report.stacktrace");
        assertTrue(report.createNewFile());
        Senders.SENT.clear();
        new ComponentHolder(context, config).approveReport(report);
        assertFalse(report.exists());
        return new File(context.getDir("ACRA-approved", Context.MODE_PRIVATE), report.getName());
    }

    private List<JobInfo> jobs() {
        return context.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void anApprovedReportMovesAndABackgroundSenderGetsAJobWithTheConfig() throws Exception {
        R1.d_2 config = new R1.d_2(Senders.class, Senders.class);
        assertTrue(approve(config).exists());
        assertEquals(1, jobs().size());
        JobInfo job = jobs().get(0);
        assertEquals(JobSenderService.class.getName(), job.getService().getClassName());
        PersistableBundle extras = job.getExtras();
        assertFalse(extras.getBoolean("onlySendSilentReports", true));
        byte[] serialized = Base64.decode(extras.getString("acraConfig"), Base64.DEFAULT);
        R1.d_2 sent = (R1.d_2) new ObjectInputStream(new ByteArrayInputStream(serialized)).readObject();
        assertEquals(config.a, sent.a);
        assertTrue(Senders.SENT.isEmpty());
    }

    @Test
    public void foregroundSendersGetNoJobAndSendAtOnce() throws Exception {
        File approved = approve(new R1.d_2(ForegroundSenders.class));
        assertTrue(jobs().isEmpty());
        assertEquals(List.of(approved), Senders.SENT);
        assertFalse(approved.exists());
    }

    @Test
    public void cardPaddingKeepsTheContentPaddingAndAddsTheShadow() {
        CardView card = new CardView(context);
        card.c.set(2, 3, 2, 5);
        card.setPadding(4, 4, 6, 8);
        assertEquals(new Rect(4, 4, 6, 8), card.d);
        assertEquals(Arrays.asList(6, 7, 8, 13), padding(card));
    }

    @Test
    public void boundsPrintBothInsets() {
        ComponentHolder holder = new ComponentHolder(
                new WindowInsetsAnimation.Bounds(Insets.of(1, 2, 3, 4), Insets.of(5, 6, 7, 8)));
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} "
                + "upper=Insets{left=5, top=6, right=7, bottom=8}}", holder.toString());
    }
}
