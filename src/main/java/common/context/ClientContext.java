/*
 * Immutable holder of one Context, fixed at construction and passed where a ClientContext is asked
 * for.
 */
package common.context;

import android.content.Context;

/**
 * The context through which the library asks the package manager about the client app.
 */
public class ClientContext {
    public final Context context;

    public ClientContext(Context context) {
        this.context = context;
    }
}
