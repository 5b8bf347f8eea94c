/*
 * Shared interpolator instances plus helpers that map a progress fraction onto a float or int
 * range, optionally confined to a sub-window of the fraction.
 */
package animation.motion;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class InterpolatorUtils {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();

    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Returns startValue at fraction 0 and endValue at 1; fractions outside 0..1 extrapolate, e.g.
     * lerp(10, 20, 1.5) = 25.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * Clamps outside the window and rescales inside it, e.g. window 0.2..0.6 with fraction 0.4
     * gives local 0.5; equal window ends make fraction equal to both divide 0 by 0 and return NaN.
     */
    public static float lerpInRange(float startValue, float endValue, float startFraction, float endFraction, float fraction)
    {
        if (fraction < startFraction) {
            return startValue;
        }

        if (fraction > endFraction) {
            return endValue;
        }

        return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    public static int lerpInt(int startValue, int endValue, float fraction)
    {
        // Only the offset is rounded, so lerpInt(0, 3, 0.5) = 0 + round(1.5) = 2.
        return startValue + Math.round((fraction * (endValue - startValue)));
    }
}
