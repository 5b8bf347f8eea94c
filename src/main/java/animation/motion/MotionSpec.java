/*
 * Collects per-property animation timings and value holders from an animator XML resource. The
 * factories inflate the resource, take the direct children of an AnimatorSet or the lone animator,
 * and for each ObjectAnimator store its value holders and a MotionTiming keyed by the animated
 * property's name. Callers then look up timings by property name or ask for the latest end time
 * across properties. Equality and hashing depend on the timings only.
 */
package animation.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {

    /**
     * Keyed by property name; a later animator on the same property replaces the earlier entry.
     */
    private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    private final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    /**
     * A non-ObjectAnimator child aborts the whole spec; when called through createFromResource the
     * exception is caught there and null is returned.
     */
    private static void addAnimator(MotionSpec spec, Animator animator)
    {
        if (animator instanceof ObjectAnimator)
        {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            spec.setPropertyValues(objectAnimator.getPropertyName(), objectAnimator.getValues());
            spec.setTiming(objectAnimator.getPropertyName(), MotionTiming.createFromAnimator(objectAnimator));
        }
        else
        {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }
    }

    /**
     * Returns null when the attribute is absent, its resource id is 0, or loading the resource
     * fails.
     */
    public static MotionSpec createFromAttribute(Context context, TypedArray attributes, int index)
    {
        if (attributes.hasValue(index))
        {
            int resId = attributes.getResourceId(index, 0);
            if (resId != 0) {
                return createFromResource(context, resId);
            }
        }

        return null;
    }

    public static MotionSpec createFromResource(Context context, int resId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            if (animator instanceof AnimatorSet) {
                // Only direct children are read, so a nested AnimatorSet child is rejected by
                // addAnimator and the whole load yields null.
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                // A single animator is wrapped in a one-element list so both shapes share
                // createFromAnimators.
                List<Animator> childAnimations = new ArrayList<>();
                childAnimations.add(animator);

                return createFromAnimators(childAnimations);
            }
        } catch (Exception e) {
            StringBuilder errorMessageBuilder = new StringBuilder("Can't load animation resource ID #0x");
            errorMessageBuilder.append(Integer.toHexString(resId));
        }
        // Reached when inflation returns null or any step throws.
        return null;

    }

    private static MotionSpec createFromAnimators(List<Animator> animators)
    {
        MotionSpec spec = new MotionSpec();
        for (int i = 0, size = animators.size(); i < size; i++)
        {
            addAnimator(spec, animators.get(i));
        }

        return spec;
    }

    public MotionTiming getTiming(String propertyName) {
        if (!hasTiming(propertyName)) {
            // Check hasTiming first; an unknown name throws instead of returning null.
            throw new IllegalArgumentException();
        }
        return timings.get(propertyName);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (!(o instanceof MotionSpec)) {
            return false;
        }

        MotionSpec that = (MotionSpec) o;
        // Value holders are not compared, so specs with equal timings but different values are
        // equal, matching hashCode.
        return timings.equals(that.timings);
    }

    /**
     * Latest end among all properties, e.g. timings (delay 100, duration 200) and (0, 250) give
     * 300; an empty spec gives 0.
     */
    public long getTotalDuration()
    {
        long maxDuration = 0L;
        for (int i = 0, size = timings.size(); i < size; i++)
        {
            MotionTiming timing = timings.valueAt(i);
            maxDuration = Math.max(maxDuration, timing.getDelay() + timing.getDuration());
        }

        return maxDuration;
    }

    public boolean hasTiming(String propertyName) {
        // A name mapped to a null timing counts as absent.
        return timings.get(propertyName) != null;
    }

    public void setPropertyValues(String propertyName, PropertyValuesHolder[] propertyValuesHolders)
    {
        propertyValues.put(propertyName, propertyValuesHolders);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    public void setTiming(String propertyName, MotionTiming timing)
    {
        this.timings.put(propertyName, timing);
    }

    @Override
    public String toString() {
        return "\n" + MotionSpec.class.getName() + '{'
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings
                + "}\n";
    }

}
