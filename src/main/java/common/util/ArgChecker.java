/*
 * Runs checkNotNull on a context and a throwable, returning false whether those checks pass or
 * throw.
 */
package common.util;

import android.content.Context;

import common.internal.SafeParcelReader;

public final class ArgChecker {
    public static boolean checkArgs(Context context, Throwable throwable) {
        try {
            SafeParcelReader.checkNotNull(context);
            SafeParcelReader.checkNotNull(throwable);
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
