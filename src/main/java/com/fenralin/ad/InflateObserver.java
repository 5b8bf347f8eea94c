/*
 * Receives the load outcome from an ad entry's future on the main thread and answers the getView
 * stream with either the ad's view or an error. A failed load or a null view removes the key from
 * AdManager, which destroys the ad, before the error is emitted. A subscriber that has already
 * disposed also triggers removal.
 */
package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import common.StringCipher;

class InflateObserver implements Observer<Boolean> {
    final AdManager adManager;
    final AdManager.AdEntry entry;
    final String key;
    final Context context;

    InflateObserver(AdManager adManager, AdManager.AdEntry entry, String key, Context context, ObservableEmitter emitter) {
        this.adManager = adManager;
        this.entry = entry;
        this.key = key;
        this.context = context;
        this.emitter = emitter;
    }

    final ObservableEmitter emitter;
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onNext(Boolean loaded) {
        // A disposed emitter means no one will show the view, so the ad is discarded instead of
        // staying registered.
        if (emitter.isDisposed()) {
            adManager.remove(key);
            return;
        }
        if (loaded) {
            // createView runs on the main thread because ViewLoader's observeOn delivers onNext
            // there.
            View view = entry.ad.createView(context);
            if (view != null) {
                emitter.onNext(view);
                emitter.onComplete();
            } else {
                adManager.remove(key);
                emitter.onError(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
            }
        } else {
            adManager.remove(key);
            emitter.onError(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (emitter.isDisposed()) {
            return;
        }
        // Errors from waiting on the future are forwarded and, unlike load failures, leave the key
        // registered.
        e.printStackTrace();
        emitter.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
