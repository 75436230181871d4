// Stand-in for AppCompat's R.styleable holder: the text view attributes, with the emoji flag at index 14.
package f;

import org.emunix.unipatcher.R;

public final class a_2 {
    private a_2() {
    }

    public static final int[] i = R.styleable.EmojiTextView;
}
