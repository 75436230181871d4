// Stand-in for Kotlin's Lazy, handing on to kotlin-stdlib's lazy value.
package o1;

import kotlin.Lazy;

public final class b_2 {
    private final Lazy lazy;

    public b_2(Lazy lazy) {
        this.lazy = lazy;
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
