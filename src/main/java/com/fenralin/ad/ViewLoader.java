/*
 * Connects an ad entry's load future to the getView stream. On subscription it waits for the
 * future on the io scheduler, then hands the result, on the main thread, to an InflateObserver
 * that creates the view or reports the failure.
 */
package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ViewLoader implements ObservableOnSubscribe<View> {
    final AdManager adManager;
    final AdManager.AdEntry entry;
    final String key;
    final Context context;

    ViewLoader(AdManager adManager, AdManager.AdEntry entry, String key, Context context) {
        this.adManager = adManager;
        this.entry = entry;
        this.key = key;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<View> emitter) {
        Observable.fromFuture(entry.loaded)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new InflateObserver(adManager, entry, key, context, emitter));
    }
}
