/*
 * Callbacks for a BaseAd being clicked, loaded or failing to load.
 */
package p8;

import com.fenralin.ad.BaseAd;

public interface AdEventListener {
    void onClicked(BaseAd ad);
    void onLoaded(BaseAd ad);
    void onLoadFailed(BaseAd ad, Object error);
}
