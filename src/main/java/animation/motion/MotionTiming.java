/*
 * Holds one animated property's start delay and duration as an immutable value with value
 * equality, so two timings with equal numbers compare and hash alike. createFromAnimator copies
 * both numbers from a ValueAnimator, and only classes in this package can call it.
 */
package animation.motion;

import android.animation.ValueAnimator;

/**
 * The timing of one animated property of a MotionSpec: its start delay and its duration.
 */
public class MotionTiming {
    private final long delay;
    private final long duration;

    public MotionTiming(long delay, long duration) {
        this.delay = delay;
        this.duration = duration;
    }

    static MotionTiming createFromAnimator(ValueAnimator animator) {
        return new MotionTiming(animator.getStartDelay(), animator.getDuration());
    }

    public long getDelay() {
        return delay;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming that = (MotionTiming) o;
        return delay == that.delay && duration == that.duration;
    }

    @Override
    public int hashCode() {
        // For example, delay 100 and duration 300 hash to 31 × 100 + 300 = 3400.
        return 31 * Long.hashCode(delay) + Long.hashCode(duration);
    }
}
