package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import p8.AdEventListener;
import j9.k_2;
import j9.l_2;
import j9.m_2;
import j9.p_2;
import util.StringCipher;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdManager {
    public static AdManager instance;
    HashMap<String, AdEntry> ads = new HashMap<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public BaseAd createAd(String adUnitId, BaseAd.ViewFactory viewFactory) {
        return new AdMobAd(adUnitId, viewFactory);
    }

    public synchronized k_2<View> getView(Context context, String key) {
        if (!ads.containsKey(key)) {
            return k_2.r(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
        }
        AdEntry entry = ads.get(key);
        return k_2.i(new ViewLoader(this, entry, key, context))
                .O(i9.b_2.e())
                .C(i9.b_2.e());
    }

    public synchronized void load(Context context, String key, BaseAd ad) {
        loadAd(context, key, ad, null);
    }

    public synchronized void loadAd(Context context, String key, BaseAd ad, AdEventListener eventListener) {
        AdEntry entry = ads.get(key);
        if (entry != null && !entry.loaded.isDone()) {
            return;  // already loading
        }
        if (entry != null) {
            entry.destroy();
        }
        ads.remove(key);

        ad.setListener(new AdEventListener() {
            @Override
            public void onShown(BaseAd ad) {
                if (eventListener != null) {
                    eventListener.onShown(ad);
                }
            }

            @Override
            public void onDismissed(BaseAd dismissedAd) {
                if (eventListener != null) {
                    eventListener.onDismissed(dismissedAd);
                }
                if (ad != null && ad == dismissedAd) {
                    synchronized (AdManager.this) {
                        if (ads.containsKey(key)) {
                            ads.get(key).loaded.e(true);
                        }
                    }
                }
            }

            @Override
            public void onShowFailed(BaseAd ad, Object error) {
                if (eventListener != null) {
                    eventListener.onShowFailed(ad, error);
                }
                synchronized (AdManager.this) {
                    if (ads.containsKey(key)) {
                        ads.get(key).loaded.e(false);
                    }
                }
            }
        });

        ads.put(key, new AdEntry(ad));
        ad.load(context, null);
    }

    public synchronized k_2<Boolean> awaitLoad(String key, long timeoutSeconds) {
        if (!ads.containsKey(key)) {
            return k_2.r(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
        }
        AdEntry entry = ads.get(key);
        return k_2.i(new m_2<Boolean>() {
                    @Override
                    public void a(l_2<Boolean> emitter) {
                        k_2.y(entry.loaded)
                                .O(ca.a_2.d())
                                .C(i9.b_2.e())
                                .d(new p_2<Boolean>() {
                                    @Override
                                    public void b(k9.b_2 disposable) {
                                    }

                                    @Override
                                    public void c(Boolean loaded) {
                                        if (emitter.b()) {
                                            return;
                                        }
                                        if (loaded) {
                                            emitter.c(true);
                                            emitter.onComplete();
                                        } else {
                                            emitter.a(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
                                            return;
                                        }
                                    }

                                    @Override
                                    public void a(Throwable e) {
                                        if (emitter.b()) {
                                            return;
                                        }
                                        e.printStackTrace();
                                        emitter.a(e);
                                    }


                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                })
                .T(timeoutSeconds, TimeUnit.SECONDS, k_2.r(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{}))))
                .O(ca.a_2.d())
                .C(i9.b_2.e());
    }

    public void remove(String key) {
        AdEntry entry = ads.remove(key);
        if (entry != null) {
            entry.ad.destroy2();
        }
    }

    static class AdEntry {
        public BaseAd ad;
        public java9.util.concurrent.CompletableFuture<Boolean> loaded;

        public AdEntry(BaseAd ad) {
            this.ad = ad;
            this.loaded = new java9.util.concurrent.CompletableFuture<>();
        }

        public void destroy() {
            this.ad.destroy2();
        }
    }
}
