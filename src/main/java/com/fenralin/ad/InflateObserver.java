package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import j9.l_2;
import j9.p_2;

import util.StringCipher;

class InflateObserver implements p_2<Boolean> {
    final AdManager adManager;
    final AdManager.AdEntry entry;
    final String key;
    final Context context;

    InflateObserver(AdManager adManager, AdManager.AdEntry entry, String key, Context context, l_2 emitter) {
        this.adManager = adManager;
        this.entry = entry;
        this.key = key;
        this.context = context;
        this.emitter = emitter;
    }

    final l_2 emitter;
    @Override
    public void b(k9.b_2 disposable) {
    }

    @Override
    public void c(Boolean loaded) {
        if (emitter.b()) {
            adManager.remove(key);
            return;
        }
        if (loaded) {
            View view = entry.ad.createView(context);
            if (view != null) {
                emitter.c(view);
                emitter.onComplete();
            } else {
                adManager.remove(key);
                emitter.a(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
            }
        } else {
            adManager.remove(key);
            emitter.a(new Exception(StringCipher.decrypt(new byte[]{}, new byte[]{})));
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
}
