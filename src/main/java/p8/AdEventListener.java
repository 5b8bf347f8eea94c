package p8;

import com.fenralin.ad.BaseAd;

public interface AdEventListener {
    void onShown(BaseAd ad);
    void onDismissed(BaseAd ad);
    void onShowFailed(BaseAd ad, Object error);
}
