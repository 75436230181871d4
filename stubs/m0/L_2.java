// Stand-in for Material's ViewUtils.RelativePadding: a view's initial start, end and bottom padding.
package m0;

import android.view.View;

public final class L_2 {
    public final int a;
    public final int c;
    public final int d;

    public L_2(View view) {
        a = view.getPaddingStart();
        c = view.getPaddingEnd();
        d = view.getPaddingBottom();
    }
}
