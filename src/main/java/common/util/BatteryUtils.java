/*
 * Reports device power state from the sticky battery broadcast and PowerManager: a
 * charging-and-screen bit mask, and a battery fraction cached for a minute in shared static
 * fields.
 */
package common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateUtils;

import common.internal.SafeParcelReader;

public final class BatteryUtils {

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static int getChargingState(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return -1;
        }
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, batteryStatusFilter);
        int state = 0;
        // Any plug type in the low three bits sets bit 0; with AC plugged (1) and the screen
        // interactive, the result is 2 | 1 = 3.
        int plugged = ((batteryIntent == null ? 0 : batteryIntent.getIntExtra("plugged", 0)) & 7) != 0 ? 1 : 0;
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            return -1;
        }
        // isInteractive is used from KitKat Watch on, and older releases fall back to isScreenOn.
        boolean isInteractive = SafeParcelReader.isAtLeastKitKatWatch() ? powerManager.isInteractive() : powerManager.isScreenOn();
        if (isInteractive) {
            state = 2;
        }
        return state | plugged;
    }

    /**
     * NaN marks that no level has been read yet, which forces a fresh read regardless of
     * lastUpdateTime.
     */
    public static float cachedBatteryLevel = Float.NaN;
    public static long lastUpdateTime;
    public static final IntentFilter batteryStatusFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

    // Reads the battery fraction from the sticky battery intent, reusing the last value for up to a minute.
    public static synchronized float getBatteryLevel(Context context) {
        if (SystemClock.elapsedRealtime() - lastUpdateTime < DateUtils.MINUTE_IN_MILLIS && !Float.isNaN(cachedBatteryLevel)) {
            return cachedBatteryLevel;
        }
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, batteryStatusFilter);
        if (batteryIntent != null) {
            // Level divided by scale, e.g. 45 / 100 gives 0.45; with no sticky intent the previous
            // value is kept.
            cachedBatteryLevel = (float) batteryIntent.getIntExtra("level", -1) / batteryIntent.getIntExtra("scale", -1);
        }
        lastUpdateTime = SystemClock.elapsedRealtime();
        return cachedBatteryLevel;
    }

}
