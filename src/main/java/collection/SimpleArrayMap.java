package collection;

import java.util.ArrayList;

/** A map kept as two parallel lists, so that its entries can also be reached by index. */
public class SimpleArrayMap<K, V> {
    /** The number of entries */
    public int size;
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    public V getOrDefault(Object key, V defaultValue) {
        int index = keys.indexOf(key);
        return index < 0 ? defaultValue : values.get(index);
    }

    /** Replaces the value of a key already present, else adds the entry at the end. */
    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        size++;
        return null;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public V remove(Object key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : removeAt(index);
    }

    public V removeAt(int index) {
        keys.remove(index);
        size--;
        return values.remove(index);
    }
}
