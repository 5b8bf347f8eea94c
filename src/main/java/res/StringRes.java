package res;

import com.fenralin.fast.R;

/** Texts the helpers show outside any screen. */
public final class StringRes {
    public static final int games_name = R.string.games_name;

    private StringRes() {
    }
}
