/*
 * Single static conversion from key text to Base64 text, where the same key always yields the same
 * output.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Turns an auth key into the text that cipher keys and link tokens are built from.
 */
public final class KeyEncoder {

    /**
     * The key's UTF-8 bytes in Base64, without line breaks. A null key throws, and callers then
     * fall back to the raw keys.
     */
    public static String encode(String key) throws UnsupportedEncodingException {
        // NO_WRAP keeps the output on one line, because a line break would change every string it
        // is joined into.
        return Base64.encodeToString(key.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
