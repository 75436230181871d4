package transition;

import android.view.View;

/** A view and the alpha it shows at one end of a scene change; a view that is not visible shows 0. */
public final class TransitionValues {
    public final View view;
    final float alpha;

    TransitionValues(View view) {
        this.view = view;
        alpha = view.getVisibility() == View.VISIBLE ? view.getAlpha() : 0f;
    }
}
