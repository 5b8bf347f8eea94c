/*
 * Static view helpers that read a view's or activity's current measurements, so their results are
 * meaningful only once layout has run.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** View measures shared by the dialogs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** A dialog spans most of the screen's width, leaving a margin on each side. */
    public static int dialogWidth(Activity activity) {
        // For example, a screen 1080 px wide gives 918 px; the cast truncates any fraction.
        return (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
    }

    /** Detaches the view from its parent, if it has one, so that it can be added elsewhere. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The view's bounds in window coordinates, moved by dx and dy (callers pass the negated status
     * bar height as dy to get coordinates below the status bar).
     */
    public static Rect getRectInWindow(View view, int dx, int dy) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0] + dx;
        int top = location[1] + dy;
        // Width and height are not shifted, so the offset only moves the rect. For example, a
        // 100x50 view at window position (40, 200) with dy -60 gives the rect (40, 140, 140, 190).
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** Draws the view into a new bitmap of its size (at least 1x1) with the given pixel format. */
    public static Bitmap captureBitmap(View view, Bitmap.Config config) {
        // Math.max avoids the exception createBitmap throws for a zero size; a view that has not
        // been laid out yet draws into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
