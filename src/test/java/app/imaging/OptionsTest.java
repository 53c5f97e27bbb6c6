/*
 * Checks Option and Options, the keyed settings container whose values feed a disk-cache digest,
 * and also the HttpException messages. SIZE has a default value and a digest updater that hashes
 * its key bytes followed by its value as a 4-byte big-endian int; FLAG is key-only. The test
 * compares the digest that Options produces with one built by hand, then checks that copying with
 * putAll gives an equal container with the same hash.
 */
package app.imaging;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;

public class OptionsTest {
    /**
     * The updater receives the key already as bytes; the hand-built digest below expects the UTF-8
     * bytes of the key name.
     */
    private static final Option<Integer> SIZE = Option.of("test.size", 100,
            (keyBytes, value, digest) -> {
                digest.update(keyBytes);
                digest.update(ByteBuffer.allocate(4).putInt(value).array());
            });
    private static final Option<String> FLAG = Option.keyOnly("test.flag");

    @Test
    public void keysDefaultsAndCacheKey() throws Exception {
        Options options = new Options();
        assertEquals(100, (int) options.get(SIZE));
        // Options compare by key alone: a value-holding option with the same key equals SIZE
        // despite its different default.
        assertEquals(Option.withValue("test.size", 5), SIZE);
        // set returns the Options, which allows chaining; FLAG is stored with a null value.
        options.set(FLAG, null).set(SIZE, 7);
        assertNull(options.get(FLAG));
        assertEquals(7, (int) options.get(SIZE));

        MessageDigest actual = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(actual);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // Only SIZE reaches the digest, as its key bytes followed by 7 encoded as 00 00 00 07; the
        // match shows that key-only FLAG adds nothing.
        expected.update("test.size".getBytes(StandardCharsets.UTF_8));
        expected.update(new byte[] {0, 0, 0, 7});
        assertArrayEquals(expected.digest(), actual.digest());

        Options copy = new Options();
        copy.putAll(options);
        assertEquals(options, copy);
        assertEquals(options.hashCode(), copy.hashCode());
        // Equality covers every entry, so an Options holding SIZE=7 but not FLAG is different.
        assertNotEquals(options, new Options().set(SIZE, 7));
    }

    @Test
    public void httpExceptionMessage() {
        // The status-only constructor builds the message from the code, and the three-argument
        // constructor keeps the given cause.
        assertEquals("Http request failed with status code: 404", new HttpException(404).getMessage());
        IOException cause = new IOException("reset");
        assertSame(cause, new HttpException("Bad gateway", 502, cause).getCause());
    }
}
