package settings;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import app.util2.ProcessUtils;

/**
 * Browser-side WebView setup. initialize runs once from AppController.init; the create methods
 * give the web controllers their WebViews (BaseWebController.attachWebView applies the settings).
 */
public final class SettingsInitializer {
    private SettingsInitializer() {
    }

    /**
     * From Android 9 a WebView data directory may be used by one process only, so a process other
     * than the main one (named after the package) gets its own directory suffix. An unknown process
     * name counts as the main process.
     */
    public static void initialize(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName(application);
            if (processName != null && !processName.equals(application.getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * The browser tab's WebView, or null when no WebView can be made (for example while the
     * system WebView package is missing or being updated).
     */
    public static WebView createBrowserWebView(Activity activity) {
        try {
            return new WebView(activity);
        } catch (Throwable th) {
            return null;
        }
    }

    /** The game scene's WebView. */
    public static WebView createWebView(Activity activity) {
        return new WebView(activity);
    }
}
