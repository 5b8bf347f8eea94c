/*
 * Collects color resource ids under short names in a class that cannot be instantiated. Each field
 * holds the id of the same-named R.color entry, not a color value.
 */
package app.browser.window2;

/** Colors of the browser screens. */
public final class ColorRes {
    public static final int background = R.color.background;
    public static final int colorActive = R.color.colorActive;
    public static final int colorInactive = R.color.colorInactive;
    public static final int icon_active = R.color.icon_active;
    public static final int icon_normal = R.color.icon_normal;
    public static final int loadingBackground = R.color.loadingBackground;
    public static final int selectedTint = R.color.selectedTint;
    public static final int statusBar = R.color.statusBar;
    /**
     * A separate entry from statusBar above, with its own id.
     */
    public static final int status_bar = R.color.status_bar;
    public static final int textColor = R.color.textColor;
    public static final int unselectedTint = R.color.unselectedTint;

    private ColorRes() {
    }
}
