package transition;

import android.view.View;
import android.view.WindowId;

/** A running animator's view, that view's window, the values it animates to and its transition. */
public final class AnimationInfo {
    public final View view;
    public final WindowId windowId;
    public final TransitionValues values;
    public final Transition transition;

    AnimationInfo(View view, WindowId windowId, TransitionValues values, Transition transition) {
        this.view = view;
        this.windowId = windowId;
        this.values = values;
        this.transition = transition;
    }
}
