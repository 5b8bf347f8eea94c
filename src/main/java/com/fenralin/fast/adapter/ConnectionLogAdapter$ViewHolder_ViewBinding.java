/*
 * Binds the eight view fields of ConnectionLogAdapter.ViewHolder to views in an inflated row and
 * releases them again. ButterKnife.bind in that holder finds this class by the holder's binary
 * name plus the _ViewBinding suffix.
 */
package com.fenralin.fast.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

import common.StringCipher;

public class ConnectionLogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ConnectionLogAdapter.ViewHolder target;

    public ConnectionLogAdapter$ViewHolder_ViewBinding(ConnectionLogAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another class; the third argument is the field description ButterKnife puts in that
        // message.
        viewHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.z7, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvIP = Utils.findRequiredViewAsType(view, R.id.y3, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvCountry = Utils.findRequiredViewAsType(view, R.id.xo, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.ivCountryFlag = Utils.findRequiredViewAsType(view, R.id.ky, StringCipher.decode(new byte[]{}, new byte[]{}), ImageView.class);
        viewHolder.tvSpeed = Utils.findRequiredViewAsType(view, R.id.z2, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.btnConnect = Utils.findRequiredViewAsType(view, R.id.dt, StringCipher.decode(new byte[]{}, new byte[]{}), Button.class);
        viewHolder.tvVip = Utils.findRequiredViewAsType(view, R.id.zj, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.ivLockState = Utils.findRequiredViewAsType(view, R.id.la, StringCipher.decode(new byte[]{}, new byte[]{}), ImageView.class);
    }

    @Override
    public void unbind() {
        ConnectionLogAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field stops the holder from keeping this row's views after unbinding.
        target.tvTime = null;
        target.tvIP = null;
        target.tvCountry = null;
        target.ivCountryFlag = null;
        target.tvSpeed = null;
        target.btnConnect = null;
        target.tvVip = null;
        target.ivLockState = null;
    }
}
