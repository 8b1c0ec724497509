/*
 * Wraps a Context in a ClientContext and prefers the application context, which lives as long as
 * the process.
 */
package common.context;

import android.content.Context;

/**
 * Hands out the client context of the running app: its application context where there is one.
 */
public class AppContextProvider {

    public static ClientContext getClientContext(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back to the given context when no application context is returned.
        return new ClientContext(appContext != null ? appContext : context);
    }
}
