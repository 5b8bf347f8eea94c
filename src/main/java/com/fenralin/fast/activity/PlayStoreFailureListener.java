package com.fenralin.fast.activity;

import android.content.Intent;
import android.net.Uri;

import cipher.StringCipher;

import tasks.FailureListener;

class PlayStoreFailureListener implements FailureListener {
    final MainActivity activity;

    PlayStoreFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        Intent intent = new Intent(StringCipher.decrypt(new byte[]{}, new byte[]{}), Uri.parse(StringCipher.decrypt(new byte[]{}, new byte[]{}) + activity.getApplicationContext().getPackageName()));
        activity.startActivity(intent);
    }
}
