// Stand-in for AndroidX's WindowInsetsCompat over the platform's WindowInsets.
package M;

import android.view.WindowInsets;

public final class C0_2 {
    public final Impl a;

    public C0_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    /** The bottom system-window inset. */
    public int a() {
        return a.insets.getSystemWindowInsetBottom();
    }

    public static final class Impl {
        final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** The insets of the given types; the type bits are the platform's. */
        public F.c_2 f(int typeMask) {
            return F.c_2.c(insets.getInsets(typeMask));
        }
    }
}
