package toast;

import android.content.Context;
import android.widget.Toast;

/** Builds the app's toasts from a string resource. */
public final class ToastMaker {
    private ToastMaker() {
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     * @param center   show the toast in the middle of the screen instead of at the bottom
     */
    public static Toast make(Context context, int resId, int duration, boolean center) {
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        if (center) {
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        }
        return toast;
    }
}
