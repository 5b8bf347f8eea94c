package com.fenralin.fast.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import m1.c_2;

import cipher.StringCipher;

public class PayProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public PayProductsAdapter$ViewHolder_ViewBinding(PayProductsAdapter.ViewHolder viewHolder, View view) {
        viewHolder.tvName = c_2.c(view, R.id.ye, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvDescription = c_2.c(view, R.id.xp, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvPriceMonthly = c_2.c(view, R.id.yj, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvPriceSave = c_2.c(view, R.id.yk, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvPriceUnit = c_2.c(view, R.id.yl, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.clContent = c_2.c(view, R.id.f7, StringCipher.decode(new byte[]{}, new byte[]{}), ConstraintLayout.class);
    }
}
