/*
 * Reaches WorkSource methods through reflection: the static initializer resolves them once into
 * final fields, leaving null where a method is missing or needs a newer release.
 * getWorkSourceNames uses the size and name methods to list the names a WorkSource holds, and
 * hasUpdateDeviceStatsPermission checks whether the running package holds UPDATE_DEVICE_STATS.
 */
package common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.WorkSource;

import androidx.annotation.Nullable;

import common.context.AppContextProvider;
import common.context.ClientContext;
import common.internal.SafeParcelReader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkSourceUtil {
    public static final Method addMethod;
    public static final Method addWithNameMethod;
    public static final Method getNameMethod;
    public static final Method sizeMethod;

    static {
        android.os.Process.myUid();
        addMethod = getAddMethod();
        // The name-taking overloads are only looked up on Jelly Bean MR2 and later; below that
        // these fields are null.
        addWithNameMethod = SafeParcelReader.isAtLeastJellyBeanMr2() ? getAddWithNameMethod() : null;
        sizeMethod = getSizeMethod();
        getMethod();
        getNameMethod = SafeParcelReader.isAtLeastJellyBeanMr2() ? getGetNameMethod() : null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getCreateWorkChainMethod();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getAddNodeMethod();
        }
    }

    /**
     * Each lookup helper swallows any reflection failure and returns null, so class initialization
     * does not fail on a release that lacks the method.
     */
    private static Method getAddMethod() {
        try {
            return WorkSource.class.getMethod("add", Integer.TYPE);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getAddWithNameMethod() {
        try {
            return WorkSource.class.getMethod("add", Integer.TYPE, String.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getAddNodeMethod() {
        try {
            return Class.forName("android.os.WorkSource$WorkChain").getMethod("addNode", Integer.TYPE, String.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getSizeMethod() {
        try {
            return WorkSource.class.getMethod("size", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getMethod() {
        try {
            return WorkSource.class.getMethod("get", Integer.TYPE);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getGetNameMethod() {
        try {
            return WorkSource.class.getMethod("getName", Integer.TYPE);
        } catch (Exception e) {
            return null;
        }
    }

    private static Method getCreateWorkChainMethod() {
        try {
            return WorkSource.class.getMethod("createWorkChain", new Class[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<String> getWorkSourceNames(@Nullable WorkSource workSource) {
        String name;
        // A null WorkSource or an unresolved size method gives size 0 and so an empty, immutable
        // list.
        int size = workSource == null ? 0 : workSource != null && sizeMethod != null ? size(workSource) : 0;
        if (size == 0) {
            return Collections.emptyList();
        }
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (workSource == null) {
                name = null;
            } else if (getNameMethod == null) {
                name = null;
            } else {
                try {
                    // A failed invoke yields null for this index instead of aborting the loop.
                    name = (String) getNameMethod.invoke(workSource, i);
                } catch (Exception e) {
                    name = null;
                }
            }
            // Names that StringEmptyCheck.isEmpty flags are dropped, so the returned list can be
            // shorter than size.
            if (!StringEmptyCheck.isEmpty(name)) {
                names.add(name);
            }
        }
        return names;
    }

    public static boolean hasUpdateDeviceStatsPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Returns false instead of failing when there is no context or package manager to ask.
        if (context.getPackageManager() == null) {
            return false;
        }
        ClientContext clientContext = AppContextProvider.getClientContext(context);
        String packageName = context.getPackageName();
        // The check uses the client context's package manager but the original context's package
        // name.
        return clientContext.context.getPackageManager().checkPermission("android.permission.UPDATE_DEVICE_STATS", packageName) == PackageManager.PERMISSION_GRANTED;
    }

    private static int size(WorkSource workSource) {
        try {
            // Any reflective failure, including an unresolved sizeMethod, counts as size 0.
            return ((Integer) sizeMethod.invoke(workSource, new Object[0])).intValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
