/*
 * Keeps one process-wide registry that maps string keys to native ads and their load outcome, and
 * turns that outcome into RxJava streams. loadAd registers an ad under a key, wires its listener
 * to complete the entry's future with true or false, and starts loading. awaitLoad and getView
 * then wait on that future off the main thread and deliver the result on the main thread; getView
 * does this through ViewLoader and InflateObserver, which build the ad's view. loadAd must run
 * before awaitLoad or getView for a key, or those calls fail at once.
 */
package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import p8.AdEventListener;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import common.StringCipher;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdManager {
    /**
     * Single shared manager, created on the first getInstance call.
     */
    public static AdManager instance;
    /**
     * Maps each key to the ad currently registered under it plus a future holding that ad's load
     * outcome; there is at most one entry per key.
     */
    HashMap<String, AdEntry> ads = new HashMap<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Always builds an AdMobAd, which is not registered until it is passed to load or loadAd.
     */
    public BaseAd createAd(String adUnitId, BaseAd.ViewFactory viewFactory) {
        return new AdMobAd(adUnitId, viewFactory);
    }

    public synchronized Observable<View> getView(Context context, String key) {
        // Unknown keys fail immediately instead of waiting, so loadAd must already have been
        // called for this key.
        if (!ads.containsKey(key)) {
            return Observable.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
        }
        AdEntry entry = ads.get(key);
        // The entry is captured here, so a later reload of the same key does not affect this
        // stream; ViewLoader waits on its future and builds the view on the main thread.
        return Observable.create(new ViewLoader(this, entry, key, context))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public synchronized void load(Context context, String key, BaseAd ad) {
        // Same as loadAd, without a caller listener.
        loadAd(context, key, ad, null);
    }

    public synchronized void loadAd(Context context, String key, BaseAd ad, AdEventListener eventListener) {
        AdEntry entry = ads.get(key);
        // A key whose future is still pending is left alone, so repeated calls during a load start
        // no second request; the passed ad is then neither loaded nor registered.
        if (entry != null && !entry.loaded.isDone()) {
            return;  // already loading
        }
        // A finished entry, whether it succeeded or failed, is destroyed and replaced, so calling
        // again after completion reloads the key.
        if (entry != null) {
            entry.destroy();
        }
        ads.remove(key);

        // The wrapper forwards each event to the caller's listener when one is given, then records
        // the outcome in the entry's future.
        ad.setListener(new AdEventListener() {
            @Override
            public void onClicked(BaseAd ad) {
                if (eventListener != null) {
                    eventListener.onClicked(ad);
                }
            }

            @Override
            public void onLoaded(BaseAd loadedAd) {
                if (eventListener != null) {
                    eventListener.onLoaded(loadedAd);
                }
                // Only a success reported for this very ad instance completes the future with
                // true.
                if (ad != null && ad == loadedAd) {
                    synchronized (AdManager.this) {
                        // The entry is looked up again under the lock because the key may have
                        // been removed by then; completing an already completed future has no
                        // effect.
                        if (ads.containsKey(key)) {
                            ads.get(key).loaded.complete(true);
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed(BaseAd ad, Object error) {
                if (eventListener != null) {
                    eventListener.onLoadFailed(ad, error);
                }
                synchronized (AdManager.this) {
                    if (ads.containsKey(key)) {
                        ads.get(key).loaded.complete(false);
                    }
                }
            }
        });

        // The entry is stored before ad.load starts so that the listener's lookups find it.
        ads.put(key, new AdEntry(ad));
        ad.load(context, null);
    }

    /**
     * Emits true once the key's ad loads, or errors when the load fails or timeoutSeconds pass
     * first; for example, with 10, a load still pending after 10 seconds ends in the timeout
     * error.
     */
    public synchronized Observable<Boolean> awaitLoad(String key, long timeoutSeconds) {
        if (!ads.containsKey(key)) {
            return Observable.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
        }
        AdEntry entry = ads.get(key);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        // fromFuture blocks on the future, so the wait is subscribed on the io
                        // scheduler and only the result moves to the main thread.
                        Observable.fromFuture(entry.loaded)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                                    }

                                    @Override
                                    public void onNext(Boolean loaded) {
                                        if (emitter.isDisposed()) {
                                            return;
                                        }
                                        // False from the future means onLoadFailed ran, and that
                                        // is reported as an error rather than a value.
                                        if (loaded) {
                                            emitter.onNext(true);
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
                                            return;
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (emitter.isDisposed()) {
                                            return;
                                        }
                                        e.printStackTrace();
                                        emitter.onError(e);
                                    }


                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                })
                .timeout(timeoutSeconds, TimeUnit.SECONDS, Observable.error(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{}))))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Drops and destroys the ad registered under key; unknown keys are ignored.
     */
    public void remove(String key) {
        AdEntry entry = ads.remove(key);
        if (entry != null) {
            entry.ad.destroy();
        }
    }

    /**
     * Pairs an ad with the future its listener completes: true on load, false on failure.
     */
    static class AdEntry {
        public BaseAd ad;
        public java9.util.concurrent.CompletableFuture<Boolean> loaded;

        public AdEntry(BaseAd ad) {
            this.ad = ad;
            this.loaded = new java9.util.concurrent.CompletableFuture<>();
        }

        public void destroy() {
            this.ad.destroy();
        }
    }
}
