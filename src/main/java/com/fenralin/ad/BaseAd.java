/*
 * Holds the provider-specific ad object and loader shared by ad kinds, and turns a loaded native
 * ad into a populated view. Subclasses implement load, isLoaded and createView and call
 * setAdLoader and setAd as loading progresses. setAd derives adType from the object's class, and
 * destroy, isLoadFinished and createView branch on it. createViewFactory binds a layout resource
 * to inflateAdView, which inflates the layout, registers its sub-views on the NativeAdView, fills
 * them from the ad and finally attaches the ad.
 */
package com.fenralin.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import p8.AdEventListener;
import p8.ResIds;
import common.ViewIds;

public abstract class BaseAd {

    static {
        // Runs once, when the class is first initialized; the returned factory is not kept.
        createViewFactory(ResIds.nativeAdTemplate);
    }

    /**
     * Null, or the stored ad object whose class setAd used to pick adType.
     */
    protected Object ad = null;
    protected AdLoader adLoader = null;
    protected AdProvider adType = AdProvider.UNKNOWN;
    AdEventListener listener;
    /**
     * AdMobAd completes this with false on a failed load.
     */
    java9.util.concurrent.CompletableFuture<Boolean> loadState = new java9.util.concurrent.CompletableFuture<>();

    public BaseAd() {
        SystemClock.elapsedRealtime();
    }

    public static ViewFactory createViewFactory(int layoutId) {
        // The lambda captures layoutId, so each call gives a factory for a single layout.
        return (context, nativeAd) -> inflateAdView(layoutId, context, nativeAd);
    }

    /**
     * The layout must contain the NativeAdView, headline, body, call-to-action and icon ids,
     * because those are dereferenced unconditionally; media, price, star rating, store and
     * advertiser are optional and handled only when found.
     */
    private static View inflateAdView(int layoutId, Context context, NativeAd nativeAd) {
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        NativeAdView adView = root.findViewById(ViewIds.nativeAdView);

        // Media content is bound only when the layout has a media view.
        if (adView.findViewById(ViewIds.mediaView) != null) {
            adView.setMediaView(adView.findViewById(ViewIds.mediaView));
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        adView.setHeadlineView(adView.findViewById(ViewIds.headline));
        adView.setBodyView(adView.findViewById(ViewIds.body));
        adView.setCallToActionView(adView.findViewById(ViewIds.callToAction));

        adView.setIconView(adView.findViewById(ViewIds.icon));


        if (adView.findViewById(ViewIds.price) != null) {
            adView.setPriceView(adView.findViewById(ViewIds.price));
        }
        if (adView.findViewById(ViewIds.starRating) != null) {
            adView.setStarRatingView(adView.findViewById(ViewIds.starRating));
        }
        if (adView.findViewById(ViewIds.store) != null) {
            adView.setStoreView(adView.findViewById(ViewIds.store));
        }
        if (adView.findViewById(ViewIds.advertiser) != null) {
            adView.setAdvertiserView(adView.findViewById(ViewIds.advertiser));
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // For each nullable asset, null hides the view with GONE so it takes no space; otherwise
        // the view is shown and filled.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Optional views are checked again because their setters above ran only when the view
        // exists, and getPriceView would otherwise return null.
        if (adView.findViewById(ViewIds.price) != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.findViewById(ViewIds.store) != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.findViewById(ViewIds.starRating) != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(ViewIds.advertiser) != null) {
            if (nativeAd.getAdvertiser() != null) {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            }
            // The advertiser view is set INVISIBLE whether or not text was set, so it keeps its
            // space but is not displayed.
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }

        // Runs after all asset views are registered and filled, so the ad is bound to the complete
        // view.
        adView.setNativeAd(nativeAd);

        return root;
    }

    protected final synchronized NativeAd getNativeAd() {
        return (NativeAd) ad;
    }

    /**
     * Releases the native ad when adType is ADMOB and then clears the field; any exception thrown
     * while destroying is swallowed. When adType is UNKNOWN, it returns before clearing ad.
     */
    public synchronized void destroy() {
        try {
            if (ad == null) {
                return;
            }
            switch (adType) {
                case ADMOB:
                    if (ad != null) {
                        getNativeAd().destroy();
                    }
                    break;
                case UNKNOWN:
                    return;
            }
        } catch (Throwable t) {
            // ignore
        }
        ad = null;
    }

    public abstract void load(Context context, Bundle templateData);

    public abstract boolean isLoaded();

    public abstract View createView(Context context);

    public synchronized void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    protected void setAdLoader(AdLoader l) {
        adLoader = l;
    }

    /**
     * A null ad resets adType to UNKNOWN and a NativeAd yields ADMOB; any other object is stored
     * with UNKNOWN, so code that only handles ADMOB skips it. The provider argument is not read.
     */
    protected synchronized void setAd(AdProvider provider, Object ad)  {
        if (ad == null) {
            this.ad = null;
            adType = AdProvider.UNKNOWN;
            return;
        }

        if (ad instanceof NativeAd) {
            adType = AdProvider.ADMOB;
        } else {
            adType = AdProvider.UNKNOWN;
        }
        this.ad = ad;
    }

    // True only when a loader exists and it has finished loading.
    public synchronized boolean isLoadFinished() {
        // Because this depends on adType, it stays false after load's setAd(null) until the native
        // ad arrives, even if the loader has stopped.
        switch (adType) {
            case UNKNOWN:
                return false;
            case ADMOB:
                return adLoader != null && !adLoader.isLoading();
        }
        return false;
    }

    /**
     * Builds the displayed view for a NativeAd; createViewFactory supplies the layout-based
     * implementation.
     */
    public interface ViewFactory {
        View createView(Context context, NativeAd nativeAd);
    }
}
