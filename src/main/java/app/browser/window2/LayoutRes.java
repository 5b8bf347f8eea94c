/*
 * Maps short field names to layout resource ids in a class that cannot be instantiated. For
 * example, browser maps to browser_window and listItem to browser_list_item.
 */
package app.browser.window2;

/** Layouts of the browser screens. */
public final class LayoutRes {
    public static final int browser = R.layout.browser_window;
    public static final int buttonBar = R.layout.browser_button_bar;
    public static final int editCard = R.layout.browser_edit_card;
    public static final int imageItem = R.layout.browser_image_item;
    public static final int listItem = R.layout.browser_list_item;
    public static final int listScreen = R.layout.browser_list_screen;
    public static final int photoViewer = R.layout.browser_photo_viewer;
    public static final int popup_download_task_menu = R.layout.popup_download_task_menu;
    public static final int searchInput = R.layout.browser_search_input;
    public static final int videoPlayer = R.layout.browser_video_player;
    public static final int websiteList = R.layout.browser_website_list;
    /**
     * From here on the field names match their layout names, except itemBookmark and
     * menuBookmarkList, which are camel-case forms of item_bookmark and menu_bookmark_list.
     */
    public static final int itemBookmark = R.layout.item_bookmark;
    public static final int item_window = R.layout.item_window;
    public static final int menu_browser = R.layout.menu_browser;
    public static final int menuBookmarkList = R.layout.menu_bookmark_list;
    public static final int item_website = R.layout.item_website;

    private LayoutRes() {
    }
}
