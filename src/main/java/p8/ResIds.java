package p8;

import com.fenralin.fast.R;

public final class ResIds {
    public static final int layoutIdFirst;
    public static final int layoutIdSecond;
    // the native ad layout of the connect flow
    public static final int nativeAdTemplate = R.layout.eq;
    // full-screen native ad: ad_container frame and iv_close button
    public static final int activityMyAd = R.layout.activity_my_ad;

    static {
        layoutIdFirst = 2131492908;
        layoutIdSecond = 2131493066;
    }
}
