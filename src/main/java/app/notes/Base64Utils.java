/*
 * Converts strings to and from Base64 text with Android's default flags, using the platform's
 * default charset for bytes.
 */
package app.notes;

import android.util.Base64;

public class Base64Utils {

    public static String encodeBase64(String in) {
        return Base64.encodeToString(in.getBytes(), Base64.DEFAULT);
    }

    public static String decodeBase64(String in) {
        byte[] decodeBytes = Base64.decode(in, Base64.DEFAULT);
        return new String(decodeBytes);
    }
}
