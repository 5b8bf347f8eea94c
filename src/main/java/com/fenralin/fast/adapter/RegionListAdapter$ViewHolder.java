/*
 * A view holder with no fields whose protected constructor passes null as the item view.
 */
package com.fenralin.fast.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class RegionListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected RegionListAdapter$ViewHolder() {
        super(null);
    }
}
