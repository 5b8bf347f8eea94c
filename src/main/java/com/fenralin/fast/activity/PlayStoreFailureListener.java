/*
 * Handles a failed store update check from checkForUpdate. It opens an external page through an
 * Intent whose action and URI prefix come from StringCipher, with this app's package name appended
 * to the URI.
 */
package com.fenralin.fast.activity;

import android.content.Intent;
import android.net.Uri;

import common.StringCipher;

import com.google.android.gms.tasks.OnFailureListener;

class PlayStoreFailureListener implements OnFailureListener {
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
