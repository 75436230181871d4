// Stand-in for AndroidX's Insets over the platform's Insets.
package androidx.core.graphics;

/**
 * Unlike AndroidX's Insets, this stub has no equals or hashCode, so equal values compare unequal.
 */
public final class Insets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    private Insets(android.graphics.Insets insets) {
        left = insets.left;
        top = insets.top;
        right = insets.right;
        bottom = insets.bottom;
    }

    public static Insets toCompatInsets(android.graphics.Insets insets) {
        return new Insets(insets);
    }

    @Override
    public String toString() {
        return android.graphics.Insets.of(left, top, right, bottom).toString();
    }
}
