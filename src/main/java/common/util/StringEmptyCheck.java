/*
 * The null check comes first, so isEmpty is never called on null.
 */
package common.util;

/**
 * True for a null or empty string.
 */
public final class StringEmptyCheck {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
