/*
 * Gives the browser screens their options menu resource ids, as plain int constants equal to the
 * matching R.menu entries.
 */
package core;

import com.fenralin.fast.R;

/** Options menus of the browser screens. */
public final class MenuRes {
    public static final int bookmarkEdit = R.menu.bookmark_edit;
    public static final int bookmarkList = R.menu.bookmark_list;
    public static final int browser = R.menu.browser;
    public static final int imageDisplay = R.menu.image_display;

    private MenuRes() {
    }
}
