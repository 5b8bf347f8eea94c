package com.fenralin.fast.activity;

import android.view.View;

import disposal.Disposable;

import reactive.RxObserver;

import results.VoidResult;

class ClickSubscriber implements RxObserver<VoidResult> {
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
    public void onNext(VoidResult voidResult) {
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
