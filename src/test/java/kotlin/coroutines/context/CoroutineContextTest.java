/*
 * Tests an immutable coroutine context built from keyed elements. plus adds an element or replaces
 * one with the same key, get finds an element, minusKey removes one, and fold walks them in order.
 * Named elements print their name, so the expected strings show the order of the combined
 * elements. The interceptor is expected last in that order whatever the order it was added in.
 * JUnit builds a new test instance for each test, so the fields a, b and c are created again each
 * time.
 */
package kotlin.coroutines.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CoroutineContextTest {
    /**
     * Three distinct anonymous keys. Elements with the same key replace one another.
     */
    static final CoroutineKey KEY_A = new CoroutineKey() { };
    static final CoroutineKey KEY_B = new CoroutineKey() { };
    static final CoroutineKey KEY_C = new CoroutineKey() { };

    static class Named extends AbstractElement {
        final String name;

        Named(CoroutineKey key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Uses the shared interceptor key, which the context keeps at the end of its order.
     */
    static final class Interceptor extends Named implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptorKey.Instance, "I");
        }
    }

    final Named a = new Named(KEY_A, "A");
    final Named b = new Named(KEY_B, "B");
    final Named c = new Named(KEY_C, "C");

    @Test
    public void plusCombinesAndGetFindsEachElement() {
        // Two elements with different keys combine into a CombinedContext.
        CoroutineContext context = a.plus(b);
        assertEquals(CombinedContext.class, context.getClass());
        assertSame(a, context.get(KEY_A));
        assertSame(b, context.get(KEY_B));
        assertNull(context.get(KEY_C));
        assertEquals("[A, B]", context.toString());
        // Adding the empty context on either side returns the element itself, not a new context.
        assertSame(a, a.plus(EmptyCoroutineContext.Instance));
        assertSame(a, EmptyCoroutineContext.Instance.plus(a));
    }

    @Test
    public void sameKeyReplacesTheEarlierElement() {
        Named a2 = new Named(KEY_A, "A2");
        // Adding an element with the same key replaces the old one. In a longer chain the
        // replacement moves to the end, as [B, C, A2] shows.
        assertSame(a2, a.plus(a2));
        CoroutineContext context = a.plus(b).plus(c).plus(a2);
        assertSame(a2, context.get(KEY_A));
        assertEquals("[B, C, A2]", context.toString());
    }

    @Test
    public void minusKeyDropsOneElement() {
        CoroutineContext context = a.plus(b).plus(c);
        // Removing the middle or the first key keeps the rest in order. Removing from a pair
        // leaves the other element itself, and removing a key that is absent returns the same
        // context.
        assertEquals("[A, C]", context.minusKey(KEY_B).toString());
        assertEquals("[B, C]", context.minusKey(KEY_A).toString());
        assertSame(b, a.plus(b).minusKey(KEY_A));
        assertSame(a, a.plus(b).minusKey(KEY_B));
        assertSame(context, context.minusKey(ContinuationInterceptorKey.Instance));
        // Removing a lone element's own key leaves the empty context.
        assertSame(EmptyCoroutineContext.Instance, a.minusKey(KEY_A));
        assertSame(a, a.minusKey(KEY_B));
    }

    @Test
    public void foldVisitsFromTheFirstAddedToTheLast() {
        List<Object> seen = new ArrayList<>();
        // The accumulator starts at start and grows left to right, so the result also records the
        // order of the visits.
        Object result = a.plus(b).plus(c).fold("start", (acc, element) -> {
            seen.add(element);
            return acc + "," + element;
        });
        assertEquals(List.of(a, b, c), seen);
        assertEquals("start,A,B,C", result);
    }

    @Test
    public void interceptorIsKeptOutermost() {
        Interceptor interceptor = new Interceptor();
        // Even when added first, the interceptor ends up after a.
        assertEquals("[A, I]", interceptor.plus(a).toString());
        CoroutineContext context = a.plus(interceptor).plus(b).plus(c);
        assertEquals("[A, B, C, I]", context.toString());
        assertSame(interceptor, context.get(ContinuationInterceptorKey.Instance));
    }

    @Test
    public void equalityDoesNotDependOnOrder() {
        CoroutineContext abc = a.plus(b).plus(c);
        CoroutineContext cba = c.plus(b).plus(a);
        // Contexts holding the same elements in another order are equal and have the same hash.
        assertEquals(abc, cba);
        assertEquals(abc.hashCode(), cba.hashCode());
        assertNotEquals(abc, a.plus(b));
        // A new element with the same key and name still makes the contexts unequal, so elements
        // here are not compared by name.
        assertNotEquals(abc, a.plus(b).plus(new Named(KEY_C, "C")));
    }
}
