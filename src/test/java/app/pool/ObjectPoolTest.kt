/*
 * Checks a fixed-capacity pool in both of its modes, 0 and 1: objects come back last released
 * first, a full pool turns further releases away, a capacity of 0 is refused, and only mode 1
 * throws when the same instance is released twice. Each test builds its own pools, so no state is
 * shared between tests.
 */
package app.pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ObjectPoolTest {
    @Test
    fun bothModesHandBackTheLastReleasedFirst() {
        for (mode in 0..1) {
            val pool = ObjectPool<Any>(2, mode)
            val first = Any()
            val second = Any()
            assertNull(pool.acquire())
            assertTrue(pool.release(first))
            assertTrue(pool.release(second))
            assertSame(second, pool.acquire())
            assertSame(first, pool.acquire())
            assertNull(pool.acquire())
            // After the pool is drained, every slot of items must be null, so the pool holds no
            // reference to an object it has handed out.
            assertTrue(pool.items.all { it == null })
        }
    }

    @Test
    fun aFullPoolKeepsNoMore() {
        for (mode in 0..1) {
            val pool = ObjectPool<Any>(1, mode)
            assertTrue(pool.release(Any()))
            assertFalse(pool.release(Any()))
            assertEquals(1, pool.size)
        }
        // A capacity of 0 is refused when the pool is built.
        assertThrows(IllegalArgumentException::class.java) { ObjectPool<Any>(0, 0) }
    }

    @Test
    fun mode1RefusesAnInstanceAlreadyPooled() {
        val item = Any()
        val checked = ObjectPool<Any>(1, 1)
        checked.release(item)
        // Even when full, a duplicate throws before the capacity check.
        assertThrows(IllegalStateException::class.java) { checked.release(item) }
        val unchecked = ObjectPool<Any>(2, 0)
        unchecked.release(item)
        // Mode 0 does no duplicate check, so the same instance fills both of the two slots.
        assertTrue(unchecked.release(item))
    }
}
