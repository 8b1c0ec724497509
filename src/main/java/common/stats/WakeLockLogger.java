/*
 * Builds a WakeLockEvent for selected wake lock events and hands it to a logging service via
 * startService, filling in clock readings, charging state and battery level at call time. Logging
 * happens only when the static enabled flag is true.
 */
package common.stats;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.common.stats.WakeLockEvent;

import common.util.BatteryUtils;

import java.util.List;

public class WakeLockLogger {
    public static Boolean enabled;
    public static WakeLockLogger instance = new WakeLockLogger();

    public void logWakeLockEvent(Context context, String key, int eventType, String name, String secondaryName, String detail, int type, List<String> packages, long timeout) {
        if (enabled == null) {
            // An unset flag becomes false, so nothing is logged until other code sets enabled to
            // true.
            enabled = false;
        }
        if (enabled) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // Only event types 7, 8, 10 and 11 are recorded; any other type returns without
            // logging.
            if (7 == eventType || 8 == eventType || 10 == eventType || 11 == eventType) {
                // A package list holding just com.google.android.gms is dropped to null, and the
                // host package is nulled the same way below.
                if (packages != null && packages.size() == 1 && "com.google.android.gms".equals(packages.get(0))) {
                    packages = null;
                }
                long currentTimeMillis = System.currentTimeMillis();
                String hostPackage = context.getPackageName();
                if ("com.google.android.gms".equals(hostPackage)) {
                    hostPackage = null;
                }
                WakeLockEvent wakeLockEvent = new WakeLockEvent(2, currentTimeMillis, eventType, name, type, packages, key, SystemClock.elapsedRealtime(), BatteryUtils.getChargingState(context), secondaryName, hostPackage, BatteryUtils.getBatteryLevel(context), timeout, detail, false);
                Intent logIntent = new Intent().setComponent(StatsConstants.LOG_SERVICE_COMPONENT);
                try {
                    // Failures to start the log service are swallowed, so a failed start does not
                    // propagate to the caller.
                    context.startService(logIntent.putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", wakeLockEvent));
                } catch (Exception e) {
                }
            }
        }
    }
}
