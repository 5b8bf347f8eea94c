package res;

import com.fenralin.fast.R;

/** The screen transition animations. */
public final class AnimRes {
    public static final int transition_none = R.anim.transition_none;
    public static final int transition_enter = R.anim.transition_enter;
    public static final int transition_exit = R.anim.transition_exit;

    private AnimRes() {
    }
}
