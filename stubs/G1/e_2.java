// Stand-in for Kotlin's collectionSizeOrDefault: the size of a collection, else 10.
package G1;

import java.util.Collection;

public final class e_2 {
    private e_2() {
    }

    public static int p0(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
