package app.common;

import androidx.lifecycle.Observer;

/**
 * Hands each value that a LiveData delivers to a one-argument function.
 */
public final class ObserverAdapter implements Observer {
    public final z1.l_2 function;
    public final int kind;

    public ObserverAdapter(z1.l_2 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        function.f(value);
    }
}
