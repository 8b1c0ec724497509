/*
 * Wraps Context.bindService with a pre-check that refuses to bind to an explicitly named service
 * whose package is in the stopped state. A lazily created process-wide instance is shared through
 * getInstance, and bind simply forwards to bindSafely.
 */
package common.stats;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import common.context.AppContextProvider;

public class ServiceBinder {
    public static volatile ServiceBinder instance = null;
    public static final Object lock = new Object();

    public ServiceBinder() {
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, while the
     * second null check inside the lock stops two racing threads from each creating an instance.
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

    public final boolean bindSafely(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        boolean stopped;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // Looks up the target package through the client context's package manager; a set
                // FLAG_STOPPED bit means the app is stopped, so binding is skipped and false is
                // returned.
                stopped = (AppContextProvider.getClientContext(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is not treated as stopped, so bindService still runs and
                // reports the outcome itself.
                stopped = false;
            }
        } else {
            // Implicit intents name no package to inspect, so they go straight to bindService.
            stopped = false;
        }
        if (stopped) {
            return false;
        }
        return context.bindService(intent, serviceConnection, flags);
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        return bindSafely(context, intent, serviceConnection, flags);
    }
}
