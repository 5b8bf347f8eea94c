/*
 * Turns each Unit emitted by a view's click stream into a call to the stored OnClickListener with
 * the stored view. Errors are printed, subscription and completion do nothing, and the activity
 * argument is not kept.
 */
package com.fenralin.fast.activity;

import android.view.View;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import kotlin.Unit;

class ClickSubscriber implements Observer<Unit> {
    final View.OnClickListener listener;
    final View view;

    ClickSubscriber(MainActivity activity, View.OnClickListener onClickListener, View view) {
        this.listener = onClickListener;
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Unit voidResult) {
        this.listener.onClick(view);
    }

    @Override
    public void onError(Throwable th) {
        th.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
