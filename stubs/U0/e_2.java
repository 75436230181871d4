// Stand-in for AndroidX's EmojiEditTextHelper: the platform edits emoji itself, so keys and input go on to it.
package U0;

import android.text.method.KeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import java.lang.reflect.Proxy;

public final class e_2 {
    /** Whether emoji handling is on. */
    public boolean b = true;

    /** Wraps the listener in one that hands every call on to it. */
    public KeyListener g(KeyListener listener) {
        if (listener == null) {
            return null;
        }
        return (KeyListener) Proxy.newProxyInstance(KeyListener.class.getClassLoader(),
                new Class<?>[] {KeyListener.class}, (proxy, method, args) -> method.invoke(listener, args));
    }

    public void r(boolean enabled) {
        b = enabled;
    }

    public InputConnection n(InputConnection connection, EditorInfo editorInfo) {
        return new InputConnectionWrapper(connection, false);
    }
}
