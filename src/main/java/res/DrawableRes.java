package res;

import com.fenralin.fast.R;

/** Icons by the kind of thing they stand for: download file types, website icon types, games. */
public final class DrawableRes {
    public static final int ICON_IMAGE = R.drawable.ic_file_image;
    public static final int ICON_VIDEO = R.drawable.ic_file_video;
    public static final int ICON_AUDIO = R.drawable.ic_file_audio;
    public static final int ICON_APK = R.drawable.ic_file_apk;
    public static final int ICON_GENERIC = R.drawable.ic_file_generic;
    public static final int ICON_TYPE_1 = R.drawable.ic_website_type1;
    public static final int ICON_TYPE_2 = R.drawable.ic_website_type2;
    public static final int ICON_TYPE_3 = R.drawable.ic_website_type3;
    public static final int ICON_TYPE_DEFAULT = R.drawable.ic_website_default;
    public static final int ic_games = R.drawable.ic_games;

    private DrawableRes() {
    }
}
