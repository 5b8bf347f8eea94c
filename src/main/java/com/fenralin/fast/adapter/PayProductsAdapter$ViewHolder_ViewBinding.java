/*
 * Fills the six view fields of PayProductsAdapter.ViewHolder, which carry no annotations, from an
 * inflated row and clears them on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by name.
 */
package com.fenralin.fast.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

import common.StringCipher;

public class PayProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PayProductsAdapter.ViewHolder target;

    public PayProductsAdapter$ViewHolder_ViewBinding(PayProductsAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws IllegalStateException when its id is absent or the view has another
        // type, so the row layout must contain all six views.
        viewHolder.tvName = Utils.findRequiredViewAsType(view, R.id.ye, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvDescription = Utils.findRequiredViewAsType(view, R.id.xp, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvPriceMonthly = Utils.findRequiredViewAsType(view, R.id.yj, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvPriceSave = Utils.findRequiredViewAsType(view, R.id.yk, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.tvPriceUnit = Utils.findRequiredViewAsType(view, R.id.yl, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        viewHolder.clContent = Utils.findRequiredViewAsType(view, R.id.f7, StringCipher.decode(new byte[]{}, new byte[]{}), ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        PayProductsAdapter.ViewHolder target = this.target;
        // Unbinding twice is rejected because the first call nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the row's views from the holder.
        target.tvName = null;
        target.tvDescription = null;
        target.tvPriceMonthly = null;
        target.tvPriceSave = null;
        target.tvPriceUnit = null;
        target.clContent = null;
    }
}
