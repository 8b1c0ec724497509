package common.util;

/**
 * Abstracts three time sources so callers can substitute their own clock.
 */
public interface Clock {
    long elapsedRealtime();

    long nanoTime();

    long wallClockMillis();
}
