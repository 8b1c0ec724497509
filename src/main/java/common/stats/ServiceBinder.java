package common.stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

import common.context.AppContextProvider;

public class ServiceBinder {
    public static volatile ServiceBinder instance = null;
    public static final Object lock = new Object();

    public ServiceBinder() {
        List<String> ignoredPackages = Collections.emptyList();
    }

    /**
     * Double-checked locking. The volatile field lets callers skip the lock once it is set, and
     * the second check inside the lock stops two threads from each creating an instance.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false without binding when the target app's stopped flag is set. An intent with no
     * component, or an unknown package, is treated as not stopped and binds normally.
     */
    public final boolean bindSafely(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        boolean stopped;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                stopped = (AppContextProvider.getClientContext(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                stopped = false;
            }
        } else {
            stopped = false;
        }
        if (stopped) {
            return false;
        }
        return context.bindService(intent, serviceConnection, i);
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        String name = context.getClass().getName();
        return bindSafely(context, intent, serviceConnection, i);
    }
}
