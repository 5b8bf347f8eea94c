/*
 * Shows the connect button's action tip once, when a Boolean result arrives. It skips the tip
 * while the activity is finishing or once the tip flag stored under a StringCipher key is already
 * set.
 */
package com.fenralin.fast.activity;

import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import common.StringCipher;

import app.vpn.EmptyObserver;

class ActionTipCallback extends EmptyObserver<Boolean> {
    final MainActivity activity;

    ActionTipCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean result) {
        if (activity.isFinishing()) {
            return;
        }
        if (MiscUtil.isTipShown(StringCipher.decrypt(new byte[]{}, new byte[]{}))) {
            return;
        }
        // The flag is set only when showActionTip invokes this callback, so the tip can appear
        // again on later results until it does.
        MiscUtil.showActionTip(activity,activity.binding.content.connectButton, activity.getString(R.string.od), () -> markTipShown());

    }

    private static void markTipShown() {
        MiscUtil.setTipShown(StringCipher.decrypt(new byte[]{}, new byte[]{}));
    }
}
