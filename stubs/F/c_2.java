// Stand-in for AndroidX's Insets over the platform's Insets.
package F;

import android.graphics.Insets;

public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    private c_2(Insets insets) {
        a = insets.left;
        b = insets.top;
        c = insets.right;
        d = insets.bottom;
    }

    public static c_2 c(Insets insets) {
        return new c_2(insets);
    }

    @Override
    public String toString() {
        return Insets.of(a, b, c, d).toString();
    }
}
