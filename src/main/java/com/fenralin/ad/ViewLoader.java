package com.fenralin.ad;

import android.content.Context;
import android.view.View;

import j9.k_2;
import j9.l_2;
import j9.m_2;

class ViewLoader implements m_2<View> {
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
    public void a(l_2<View> emitter) {
        k_2.y(entry.loaded)
                .O(ca.a_2.d())
                .C(i9.b_2.e())
                .d(new InflateObserver(adManager, entry, key, context, emitter));
    }
}
