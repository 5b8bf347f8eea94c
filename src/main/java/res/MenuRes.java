package res;

import com.fenralin.fast.R;

/** Options menu of the website category screen. */
public final class MenuRes {
    public static final int menu_website = R.menu.menu_website;

    private MenuRes() {
    }
}
