package collection;

import android.util.LongSparseArray;

/** Values keyed by long ids, such as a list's stable item ids. */
public class IdArray<E> extends LongSparseArray<E> {
}
