/*
 * A static holder: attachContext stores the context and getContext returns it; it is null until
 * attachContext has been called.
 */
package appbase;

import android.content.Context;

/**
 * Holds the application context from attachBaseContext on, for code that has no context of its own
 * (for example the analytics tracker).
 */
public final class AppHelper {
    private static Context context;

    private AppHelper() {
    }

    public static void attachContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
