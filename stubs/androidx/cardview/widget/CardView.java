// Stand-in for AndroidX's CardView: a FrameLayout whose padding is its shadow padding plus its content
// padding.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.widget.ComponentHolder;

public class CardView extends FrameLayout {
    public final Rect contentPadding = new Rect();
    public final Rect shadowBounds = new Rect();

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        new ComponentHolder(this).setCardPadding(left, top, right, bottom);
    }

    /** Sets the padding that the card lays its content out with, as the View's own setPadding. */
    public static void superSetPadding(CardView card, int left, int top, int right, int bottom) {
        card.setRealPadding(left, top, right, bottom);
    }

    private void setRealPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
}
