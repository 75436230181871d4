// Stand-in for Material's BottomSheetBehavior: the inset settings and values that its insets listener uses, and its peek height.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    /** Top, bottom and bottom-gesture insets. */
    public int w;
    public int v;
    public int m;
    /** Pad the bottom, left and right with the system bars; set the left, right and top margins. */
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    /** The peek height asked for, and the one in effect. */
    public int peekHeight;
    public int effectivePeekHeight;

    /** Keeps the peek height clear of the bottom inset and the gesture area. */
    public void N() {
        effectivePeekHeight = peekHeight + Math.max(v, m);
    }
}
