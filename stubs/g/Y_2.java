// Stand-in for Material's bottom-sheet insets callback: its behavior and whether it applies the gesture inset.
package g;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class Y_2 {
    public final boolean a;
    public final Object b;

    public Y_2(BottomSheetBehavior<?> behavior, boolean gestureInsets) {
        a = gestureInsets;
        b = behavior;
    }
}
