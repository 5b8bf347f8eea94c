/*
 * Converts density-independent sizes to pixels; for example, 12 dp at density 2.625 gives 31.5,
 * which rounds to 32.
 */
package app.util2;

import android.content.Context;

public final class DimenUtils {
    private DimenUtils() {
    }

    /** Converts dp to whole pixels with the display density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
