package app.util2;

import android.app.Activity;

/** View measures shared by the dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** A dialog spans most of the screen's width, leaving a margin on each side. */
    public static int dialogWidth(Activity activity) {
        return (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
    }
}
