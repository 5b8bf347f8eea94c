package res;

import com.fenralin.fast.R;

/** Texts the helpers show outside any screen. */
public final class StringRes {
    public static final int games_name = R.string.games_name;
    public static final int storage_permission_reason = R.string.storage_permission_reason;
    public static final int go_settings = R.string.go_settings;

    private StringRes() {
    }
}
