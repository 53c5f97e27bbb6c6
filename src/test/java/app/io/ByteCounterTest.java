/*
 * Checks that ByteCounter, an output stream, tallies bytes from all three write overloads and also
 * through a DataOutputStream wrapped around it.
 */
package app.io;

import static org.junit.Assert.*;

import java.io.DataOutputStream;
import org.junit.Test;

public class ByteCounterTest {
    @Test
    public void countsEveryByteWritten() throws Exception {
        ByteCounter counter = new ByteCounter();
        counter.write(7);
        counter.write(new byte[5]);
        counter.write(new byte[10], 2, 3);
        // 1 + 5 + 3 = 9: the ranged write counts its length, not the size of the array.
        assertEquals(9, counter.getCount());

        // writeUTF: a 2-byte length, then "é" takes 2 bytes in modified UTF-8
        new DataOutputStream(counter).writeUTF("héllo");
        assertEquals(9 + 2 + 6, counter.getCount());

        // Offset 3 plus length 2 runs past the end of a 4-byte array, and 1 plus MAX_VALUE
        // overflows int; both throw, and the count stays at 17, so rejected writes add nothing.
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(new byte[4], 3, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> counter.write(new byte[4], 1, Integer.MAX_VALUE));
        assertEquals(17, counter.getCount());
    }
}
