/*
 * Gathers dimension resource ids under short names in a class that cannot be instantiated. Each
 * field is an id, not a pixel size.
 */
package app.browser.window2;

/** Dimensions of the browser screens. */
public final class DimenRes {
    public static final int appBarElevation = R.dimen.appBarElevation;
    public static final int barHeight = R.dimen.barHeight;
    public static final int gridSpacing = R.dimen.gridSpacing;
    public static final int navigator_height = R.dimen.navigator_height;
    public static final int window_spacing = R.dimen.window_spacing;

    private DimenRes() {
    }
}
