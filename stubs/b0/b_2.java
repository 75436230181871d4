// Stand-in for AndroidX's EmojiEditTextHelper wrapper: its helper for one EditText.
package b0;

import android.widget.EditText;

public final class b_2 {
    public final U0.e_2 a = new U0.e_2();

    public b_2(EditText editText) {
    }
}
