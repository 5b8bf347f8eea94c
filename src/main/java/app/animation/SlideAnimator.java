/*
 * Drives a two-value slide animation and reports each frame through the inherited listener.
 * animateTo rebuilds an AnimatorSet only when the center, radius or direction differ from the
 * stored ones. It then seeds the shared PairIntState with the two edges and queues two integer
 * animators that each last half of the inherited duration and play one after the other. On each
 * frame one of the two state values is written, chosen by the animator's flag and the stored
 * direction, and the same state object goes to the listener; seek maps a 0–1 fraction onto that
 * sequence.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.controller.AnimationController;
import app.state.PairIntState;

public class SlideAnimator extends AnimatorBase<AnimatorSet> {
    /**
     * One instance is reused for every frame and every rebuild, so the listener always receives
     * the same object and should read its values rather than keep it.
     */
    private PairIntState state = new PairIntState();

    int centerX;
    int centerY;
    int radius;
    boolean expanded;
    int startEdge;
    int endEdge;

    public SlideAnimator(AnimationController.UpdateListener listener) {
        super(listener);
    }

    /**
     * When not expanded, the animator with target false writes the first value and the one with
     * target true writes the second; when expanded the roles swap.
     */
    private void applyUpdate(PairIntState state, ValueAnimator animator, boolean target) {
        int value = (Integer) animator.getAnimatedValue();
        if (expanded ? target : !target) {
            state.setFirst(value);
        } else {
            state.setSecond(value);
        }
        if (listener != null) {
            listener.onValueUpdated(state);
        }
    }

    @Override
    public AnimatorSet createSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animatorSet;
    }

    /**
     * With flag false the values are centerX−radius, centerY−radius, centerX+radius,
     * centerY+radius, and true flips every sign; for example centerX 100, centerY 50, radius 20
     * and false give 80, 30, 120, 70.
     */
    Bounds computeBounds(boolean flag) {
        int left, top, right, bottom;
        if (flag) {
            left = centerX + radius;
            top = centerY + radius;
            right = centerX - radius;
            bottom = centerY - radius;
        } else {
            left = centerX - radius;
            top = centerY - radius;
            right = centerX + radius;
            bottom = centerY + radius;
        }
        return new Bounds(left, top, right, bottom);
    }

    ValueAnimator createValueAnimator(int value, int value2, long durationHalf, boolean flag, PairIntState state) {
        ValueAnimator animator = ValueAnimator.ofInt(value, value2);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(durationHalf);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyUpdate(state, animation, flag);
            }
        });
        return animator;
    }

    public SlideAnimator setDuration(long duration) {
        super.applyDuration(duration);
        return this;
    }

    /**
     * The fields start at zero and false, so a first call with zero arguments and false reports no
     * change and animateTo builds nothing.
     */
    boolean isChanged(int centerX, int centerY, int radius, boolean expanded) {
        if (this.centerX != centerX) return true;
        if (this.centerY != centerY) return true;
        if (this.radius != radius) return true;
        return this.expanded != expanded;
    }

    @Override
    public SlideAnimator seek(float value) {
        if (animatorSet == null) return this;
        // For example, with duration 400 each child lasts 200, so seek(0.75) gives 300: the first
        // child is set to 200 and the second to 100.
        long remaining = (long) (value * duration);
        // Spread the elapsed time over the sequentially played child animators
        for (Animator animator: animatorSet.getChildAnimations()) {
            ValueAnimator valueAnimator = (ValueAnimator) animator;
            long duration = Math.min(remaining, valueAnimator.getDuration());
            valueAnimator.setCurrentPlayTime(duration);
            remaining -= duration;
        }
        return this;
    }

    public SlideAnimator animateTo(int centerX, int centerY, int radius, boolean direction) {
        if (isChanged(centerX, centerY, radius, direction)) {
            animatorSet = createSet();
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            expanded = direction;
            startEdge = centerX - radius;
            endEdge = centerX + radius;
            state.setFirst(startEdge);
            state.setSecond(endEdge);

            // Duration is read only here, so setDuration affects the halves only when a later
            // changed animateTo rebuilds the set.
            long durationHalf = this.duration / 2;
            Bounds bounds = computeBounds(direction);
            // The first animator runs from bounds.left to bounds.top and the second from
            // bounds.right to bounds.bottom; in the earlier example with direction false that is
            // 80 to 30, then 120 to 70.
            ValueAnimator animator1 = createValueAnimator(bounds.left, bounds.top, durationHalf, false, state);
            ValueAnimator animator2 = createValueAnimator(bounds.right, bounds.bottom, durationHalf, true, state);
            animatorSet.playSequentially(animator1, animator2);
        }
        return this;
    }

    class Bounds {
        final int left;
        final int top;
        final int right;
        final int bottom;

        Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
