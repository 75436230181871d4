package app.common;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each value that a LiveData delivers to a one-argument function.
 */
public final class ObserverAdapter implements Observer {
    public final Function1<Object, Unit> function;
    public final int kind;

    public ObserverAdapter(Function1<Object, Unit> function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
