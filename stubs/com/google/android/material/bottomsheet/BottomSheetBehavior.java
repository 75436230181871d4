// Stand-in for Material's BottomSheetBehavior: the inset settings and values that its insets listener
// uses, and its peek height.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public int insetTop;
    public int insetBottom;
    public int gestureInsetBottom;
    public boolean paddingBottomSystemWindowInsets;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    /** The peek height asked for, and the one in effect. */
    public int peekHeight;
    public int effectivePeekHeight;

    /** Keeps the peek height clear of the bottom inset and the gesture area. */
    public void updatePeekHeight() {
        effectivePeekHeight = peekHeight + Math.max(insetBottom, gestureInsetBottom);
    }

    /** The sheet's window-insets listener: its behavior and whether it applies the gesture inset. */
    public static final class WindowInsetsListener {
        public final boolean shouldHandleGestureInsets;
        public final BottomSheetBehavior<?> behavior;

        public WindowInsetsListener(BottomSheetBehavior<?> behavior, boolean shouldHandleGestureInsets) {
            this.shouldHandleGestureInsets = shouldHandleGestureInsets;
            this.behavior = behavior;
        }
    }
}
