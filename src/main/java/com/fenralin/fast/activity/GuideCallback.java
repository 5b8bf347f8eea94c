/*
 * Passes a Boolean stream's outcome to the activity's g3: true after an error, which is printed,
 * and false after any value.
 */
package com.fenralin.fast.activity;

import app.vpn.EmptyObserver;

class GuideCallback extends EmptyObserver<Boolean> {
    final MainActivity activity;

    GuideCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.g3(true);
    }

    @Override
    public void onNext(Boolean flag) {
        activity.g3(false);
    }
}
