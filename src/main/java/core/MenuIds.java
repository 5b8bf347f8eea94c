/*
 * Holds the menu resource id the video player uses for its options.
 */
package core;

import com.fenralin.fast.R;

/** Options menu of the video player. */
public final class MenuIds {
    public static final int VIDEO_DISPLAY = R.menu.video_display;

    private MenuIds() {
    }
}
