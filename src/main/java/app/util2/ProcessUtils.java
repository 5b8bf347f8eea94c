/*
 * Finds the name of the process this code runs in by matching its pid in the running-process list.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtils {
    /**
     * Returns null when the service is missing, no entry has this pid, or any call throws,
     * including a null process list.
     */
    public static String getCurrentProcessName(Context context) {
        try {
            Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            if (activityManager == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == Process.myPid()) {
                    return runningAppProcessInfo.processName;
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }
}
