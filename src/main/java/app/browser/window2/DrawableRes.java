/*
 * Collects drawable resource ids, both from this app and from the platform, in a class that cannot
 * be instantiated.
 */
package app.browser.window2;

/** Icons and backgrounds of the browser screens. */
public final class DrawableRes {
    /**
     * PAUSE and PLAY take their ids from android.R, the platform's own drawables.
     */
    public static final int PAUSE = android.R.drawable.ic_media_pause;
    public static final int PLAY = android.R.drawable.ic_media_play;
    public static final int art_favicon = R.drawable.art_favicon;
    public static final int backArrow = R.drawable.abc_ic_ab_back_material;
    /**
     * clearIcon and ic_close hold the same id.
     */
    public static final int clearIcon = R.drawable.abc_ic_clear_material;
    public static final int ic_close = R.drawable.abc_ic_clear_material;
    public static final int ic_notice = R.drawable.ic_notice;
    public static final int ic_website_placeholder = R.drawable.ic_website_placeholder;
    public static final int searchIcon = R.drawable.abc_ic_search_api_material;
    public static final int window_border_normal = R.drawable.window_border_normal;
    public static final int window_border_selected = R.drawable.window_border_selected;

    private DrawableRes() {
    }
}
