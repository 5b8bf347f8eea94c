package com.fenralin.fast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import m1.c_2;

import cipher.StringCipher;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter$ViewHolder regionListAdapter$ViewHolder, View view) {
        TextView textView = c_2.c(view, R.id.z9, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        throw null;
    }
}
