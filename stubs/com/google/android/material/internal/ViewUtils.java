// Stand-in for Material's ViewUtils.
package com.google.android.material.internal;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** A view's initial start, end and bottom padding. */
    public static final class RelativePadding {
        public final int start;
        public final int end;
        public final int bottom;

        /**
         * Unlike Material's, this takes a View and keeps no top padding.
         */
        public RelativePadding(View view) {
            start = view.getPaddingStart();
            end = view.getPaddingEnd();
            bottom = view.getPaddingBottom();
        }
    }
}
