/*
 * Collects string resource ids, each field named exactly like its R.string entry, in a class that
 * cannot be instantiated. The fields are ids, so the text comes from resolving them against a
 * Context.
 */
package app.browser.window2;

/** Texts of the browser screens. */
public final class StringRes {
    public static final int cancel_collected = R.string.cancel_collected;
    public static final int download_save_open_hint = R.string.download_save_open_hint;
    public static final int has_collected = R.string.has_collected;
    public static final int networkUnavailable = R.string.networkUnavailable;
    public static final int no = R.string.no;
    public static final int noSelection = R.string.noSelection;
    public static final int no_task_selected = R.string.no_task_selected;
    public static final int notice = R.string.notice;
    public static final int operation_failed = R.string.operation_failed;
    public static final int save_success = R.string.save_success;
    public static final int searchTransitionName = R.string.searchTransitionName;
    /**
     * shortcut_format_arg and shortcut_format_msg are separate strings with separate ids.
     */
    public static final int shortcut_format_arg = R.string.shortcut_format_arg;
    public static final int shortcut_format_msg = R.string.shortcut_format_msg;
    public static final int yes = R.string.yes;

    private StringRes() {
    }
}
