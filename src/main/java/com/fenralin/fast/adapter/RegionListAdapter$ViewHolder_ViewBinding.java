/*
 * Binding class for RegionListAdapter$ViewHolder. Its constructor requires the given view to
 * contain a TextView with that id, or ButterKnife throws IllegalStateException, and unbind has
 * nothing to clear.
 */
package com.fenralin.fast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.Utils;

import common.StringCipher;

public class RegionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RegionListAdapter$ViewHolder_ViewBinding(RegionListAdapter$ViewHolder regionListAdapter$ViewHolder, View view) {
        TextView textView = Utils.findRequiredViewAsType(view, R.id.z9, StringCipher.decode(new byte[]{}, new byte[]{}), TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
