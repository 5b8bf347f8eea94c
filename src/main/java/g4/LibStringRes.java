/*
 * Exposes the delete label and the delete confirmation format string as the app's R.string ids for
 * the browser library code.
 */
package g4;

import com.fenralin.fast.R;

/** Strings of the browser's base library (lib_base). */
public final class LibStringRes {
    public static final int delete = R.string.delete;
    /** One argument: the name of what is deleted, with a space on each side. */
    public static final int delete_confirm = R.string.delete_confirm;

    private LibStringRes() {
    }
}
