/*
 * Holds one ComponentName constant, built once when the class loads, that names a package and a
 * service class.
 */
package common.stats;

import android.content.ComponentName;

public final class StatsConstants {
    /**
     * The Play services component that receives logged wake-lock events.
     */
    public static final ComponentName LOG_SERVICE_COMPONENT = new ComponentName("com.google.android.gms", "com.google.android.gms.common.stats.GmsCoreStatsService");
}
