/*
 * Holds the options-menu resource ids of the list screens in a class that cannot be instantiated.
 */
package app.browser.window2;

/** Options menus of the browser's list screens. */
public final class MenuRes {
    public static final int menu_download_list = R.menu.menu_download_list;
    public static final int gameList = R.menu.game_list;

    private MenuRes() {
    }
}
