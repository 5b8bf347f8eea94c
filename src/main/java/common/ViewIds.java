/*
 * Collects the R.id values the ad code looks up; each constant is the same int as its R.id entry.
 * The ids must exist in the layout a view is searched in, or findViewById returns null.
 */
package common;

import com.fenralin.fast.R;

/**
 * View ids of the native ad layouts (NativeAdView and its asset views) and of the full-screen ad
 * screen.
 */
public final class ViewIds {
    public static final int nativeAdView = R.id.ad_native_view;
    public static final int mediaView = R.id.ad_media;
    public static final int headline = R.id.ad_headline;
    public static final int body = R.id.ad_body;
    public static final int callToAction = R.id.ad_call_to_action;
    public static final int icon = R.id.ad_app_icon;
    public static final int price = R.id.ad_price;
    public static final int starRating = R.id.ad_stars;
    public static final int store = R.id.ad_store;
    public static final int advertiser = R.id.ad_advertiser;
    public static final int adContainer = R.id.ad_container;
    public static final int closeButton = R.id.iv_close;

    private ViewIds() {
    }
}
