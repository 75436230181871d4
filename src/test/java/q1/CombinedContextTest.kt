/*
 * Checks CombinedContext as a chain whose first constructor argument is the outermost element and
 * whose second is the rest, so abc is C over B over A. get returns the outermost element with the
 * key, and fold starts from the innermost. minusKey returns the remaining chain, reusing it where
 * it can. Equality compares the element sets whatever their nesting order.
 */
package q1

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CombinedContextTest {
    class Named(key: CoroutineContext.Key<Named>, private val name: String) : AbstractCoroutineContextElement(key) {
        override fun toString() = name
    }

    object KeyA : CoroutineContext.Key<Named>
    object KeyB : CoroutineContext.Key<Named>
    object KeyC : CoroutineContext.Key<Named>

    private val a = Named(KeyA, "A")
    private val b = Named(KeyB, "B")
    private val c = Named(KeyC, "C")
    private val ab = CombinedContext(b, a)
    private val abc = CombinedContext(c, ab)

    @Test
    fun getFindsTheNearestElement() {
        assertSame(a, abc[KeyA])
        assertSame(c, abc[KeyC])
        assertNull(CombinedContext(a, b)[KeyC])
        val a2 = Named(KeyA, "A2")
        assertSame(a2, CombinedContext(a2, abc)[KeyA])
    }

    @Test
    fun foldVisitsFromTheInnermostOutward() {
        assertEquals(listOf(a, b, c), abc.fold(emptyList<CoroutineContext.Element>()) { acc, e -> acc + e })
        assertEquals("[A, B, C]", abc.toString())
    }

    @Test
    fun minusKeyDropsOneElement() {
        // Dropping the outermost key returns the inner chain itself; a missing key returns the
        // same instance.
        assertSame(ab, abc.minusKey(KeyC))
        assertEquals("[A, C]", abc.minusKey(KeyB).toString())
        assertSame(a, ab.minusKey(KeyB))
        assertSame(b, ab.minusKey(KeyA))
        assertSame(ab, ab.minusKey(KeyC))
    }

    @Test
    fun equalityDoesNotDependOnOrder() {
        val cba = CombinedContext(a, CombinedContext(b, c))
        assertEquals(abc, cba)
        assertEquals(abc.hashCode(), cba.hashCode())
        assertNotEquals(abc, ab)
        // Named keeps identity equality, so a fresh C with the same key and name does not match.
        assertNotEquals(abc, CombinedContext(Named(KeyC, "C"), CombinedContext(b, a)))
    }
}
