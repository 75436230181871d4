// Stand-in for AndroidX's EmojiEditTextHelper: the platform edits emoji itself, so its helper hands
// keys and input on to it.
package androidx.emoji2.viewsintegration;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.lang.reflect.Proxy;

public final class EmojiEditTextHelper {
    public final HelperInternal helper = new HelperInternal();

    public EmojiEditTextHelper(EditText editText) {
    }

    public static final class HelperInternal {
        /** Whether emoji handling is on. */
        public boolean enabled = true;

        /** Wraps the listener in one that hands every call on to it. */
        public KeyListener getKeyListener(KeyListener listener) {
            if (listener == null) {
                return null;
            }
            return (KeyListener) Proxy.newProxyInstance(KeyListener.class.getClassLoader(),
                    new Class<?>[] {KeyListener.class}, (proxy, method, args) -> method.invoke(listener, args));
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public InputConnection onCreateInputConnection(InputConnection connection, EditorInfo editorInfo) {
            return new InputConnectionWrapper(connection, false);
        }
    }
}
