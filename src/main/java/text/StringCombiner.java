/*
 * Plain concatenation, so a null part becomes the text null inside the key.
 */
package text;

/**
 * Joins two parts of a preference key.
 */
public final class StringCombiner {

    public static String combine(String first, String second) {
        return first + second;
    }
}
