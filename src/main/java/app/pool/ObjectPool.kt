/*
 * Keeps pooled instances in a stack held in items, so acquire returns the most recently released
 * one. Any nonzero mode also rejects an instance that is already pooled.
 */
package app.pool

/**
 * A fixed-size object pool.
 *
 * With mode 0 it takes any instance; with any other value it refuses an instance that is already in the pool.
 */
open class ObjectPool<T>(
    maxSize: Int,
    val mode: Int
) {

    init {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
    }

    val items: Array<Any?> = arrayOfNulls(maxSize)
    var size = 0

    open fun acquire(): T? {
        return if (mode == 0) {
            if (size > 0) {
                @Suppress("UNCHECKED_CAST")
                val item = items[size - 1] as? T
                items[--size] = null
                item
            } else null
        } else {
            if (size > 0) {
                @Suppress("UNCHECKED_CAST")
                val item = items[--size] as? T
                items[size] = null
                item
            } else null
        }
    }

    /**
     * With maxSize 2, releasing a and b fills the pool, releasing c returns false, and the next
     * acquire gives b.
     */
    open fun release(instance: T): Boolean {
        return if (mode == 0) {
            if (size < items.size) {
                items[size++] = instance
                true
            } else false
        } else {
            for (i in 0 until size) {
                // The check compares by reference, so an equal but distinct object is accepted.
                // Each release scans all size entries.
                if (items[i] === instance) throw IllegalStateException("Already in the pool!")
            }
            if (size < items.size) {
                items[size++] = instance
                true
            } else false
        }
    }
}
