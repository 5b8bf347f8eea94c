package com.fenralin.fast.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import m1.c_2;

import cipher.StringCipher;

public class ConnectionLogAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ConnectionLogAdapter$ViewHolder_ViewBinding(ConnectionLogAdapter.ViewHolder viewHolder, View view) {
        viewHolder.tvTime = c_2.c(view, R.id.z7, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvIP = c_2.c(view, R.id.y3, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvCountry = c_2.c(view, R.id.xo, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.ivCountryFlag = c_2.c(view, R.id.ky, StringCipher.decode(new byte[]{}, new byte[]{}), ImageView.class);
        viewHolder.tvSpeed = c_2.c(view, R.id.z2, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.btnConnect = c_2.c(view, R.id.dt, StringCipher.decode(new byte[]{}, new byte[]{}), Button.class);
        viewHolder.tvVip = c_2.c(view, R.id.zj, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.ivLockState = c_2.c(view, R.id.la, StringCipher.decode(new byte[]{}, new byte[]{}), ImageView.class);
    }
}
