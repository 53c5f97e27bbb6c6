/*
 * Checks that LongKeyedArray keeps its long keys sorted and unique through put, insert, delete and
 * removeAt, and that lookups by key and by index agree. Out-of-order puts land in place, an
 * existing key has its value replaced, and a missing key reports its insertion point as a bitwise
 * complement.
 */
package collections;

import static org.junit.Assert.*;

import org.junit.Test;

public class LongKeyedArrayTest {
    @Test
    public void putGetRemoveAndKeyOrder() {
        LongKeyedArray<String> array = new LongKeyedArray<>(0);
        array.put(10L, "ten");
        array.put(30L, "thirty");
        array.put(20L, "twenty");      // not above the last key: inserted in order
        array.insert(-5L, "minus five");
        array.put(30L, "THIRTY");      // existing key: replaced
        for (long k = 100; k < 120; k++) {
            array.put(k, "n" + k);       // appended, growing the arrays
        }
        // Four small keys (10, 30, 20 and -5) plus twenty keys from 100 to 119 make 24; re-putting
        // 30 replaces its value and adds no entry.
        assertEquals(24, array.size());
        assertEquals("twenty", array.get(20L));
        assertEquals("THIRTY", array.get(30L));
        assertNull(array.get(25L));
        assertEquals("none", array.get(25L, "none"));

        array.delete(20L);
        array.removeAt(array.indexOfKey(-5L));
        assertNull(array.get(20L));
        assertEquals(22, array.size());
        assertEquals(10L, array.keyAt(0));
        assertEquals("THIRTY", array.valueAt(1));
        assertEquals(119L, array.keyAt(21));
        // The keys left are 10, 30 and 100..119, so 50 would go at index 2, and the lookup returns
        // ~2, which is -3.
        assertEquals(~2, array.indexOfKey(50L));

        array.insert(20L, "back");
        assertEquals(1, array.indexOfKey(20L));
        for (int i = 1; i < array.size(); i++) {
            assertTrue(array.keyAt(i - 1) < array.keyAt(i));
        }
    }
}
