/*
 * Maps the library's delete icon to the app's R.drawable.ic_delete id.
 */
package g4;

import com.fenralin.fast.R;

/** Drawables of the browser's base library (lib_base). */
public final class LibDrawableRes {
    public static final int ic_delete = R.drawable.ic_delete;

    private LibDrawableRes() {
    }
}
