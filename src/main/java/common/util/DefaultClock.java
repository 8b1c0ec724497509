/*
 * Clock backed by the platform: SystemClock for elapsed realtime, System for nanoseconds and
 * wall-clock milliseconds, shared through the INSTANCE singleton.
 */
package common.util;

import android.os.SystemClock;

public class DefaultClock implements Clock {
    public static final DefaultClock INSTANCE = new DefaultClock();

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }

    @Override
    public long wallClockMillis() {
        return System.currentTimeMillis();
    }
}
