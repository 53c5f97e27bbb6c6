/*
 * Tests CollectionToArrayKtKt's array conversions with collections whose size() disagrees with
 * their iterator. The tests show that the length of the result follows the iterator, not size().
 */
package app.collections;

import static org.junit.Assert.*;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import org.junit.Test;

public class CollectionToArrayTest {
    /** A collection whose size() reports a different count than its iterator yields. */
    private static Collection<String> lying(int reportedSize, String... items) {
        return new AbstractCollection<String>() {
            @Override
            public Iterator<String> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return reportedSize;
            }
        };
    }

    @Test
    public void toObjectArrayFollowsTheIterator() {
        String[] twelve = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"};
        // Reported size 1 but twelve items: all twelve are returned.
        assertArrayEquals(twelve, CollectionToArrayKtKt.toObjectArray(lying(1, twelve)));
        // Reported size 5 but one item gives a one-element array, and reported 3 with none gives
        // length 0.
        assertArrayEquals(new Object[] {"a"}, CollectionToArrayKtKt.toObjectArray(lying(5, "a")));
        assertEquals(0, CollectionToArrayKtKt.toObjectArray(lying(3)).length);
    }

    @Test
    public void toArrayFillsOrReplacesTheGivenArray() {
        String[] roomy = {"x", "x", "x", "x"};
        // Two items fit in the four-slot array, so the same array comes back. The slot after the
        // last item is set to null, and slot 3 keeps "x".
        assertSame(roomy, CollectionToArrayKtKt.toArray(lying(4, "a", "b"), roomy));
        assertArrayEquals(new String[] {"a", "b", null, "x"}, roomy);

        String[] small = new String[1];
        // Three items overflow the one-slot array, so a new array is made with the given array's
        // String component type.
        Object[] grown = CollectionToArrayKtKt.toArray(lying(1, "a", "b", "c"), small);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
    }
}
