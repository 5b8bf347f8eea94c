/*
 * Connects LocationActivity to its layout and to its two click handlers. The constructor fills
 * twelve view fields by id, and gives view_mask and iv_refresh debounced listeners that call
 * onViewClicked and refresh on the activity. Those two views are kept in viewMask and viewRefresh,
 * so unbind can detach their listeners after nulling every field.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Held only so unbind can remove the refresh listener. It is set in the constructor and nulled
   * in unbind.
   */
  private View viewRefresh;

  private View viewMask;

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;
    View view;
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.ivCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    // The mask is needed only as a plain View for both the field and the listener, so no cast
    // follows.
    view = Utils.findRequiredView(source, R.id.view_mask, "field 'maskView' and method 'onViewClicked'");
    target.maskView = view;
    viewMask = view;
    // DebouncingOnClickListener drops clicks that land before the previous one has been processed,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvIP = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvIP'", TextView.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Fetched untyped first so the same View can carry the listener, then cast to ImageView for
    // the field. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.ivCountryFlag = null;
    target.maskView = null;
    target.tvCity = null;
    target.tvCountry = null;
    target.tvIP = null;
    target.tvLat = null;
    target.tvLng = null;
    target.tvRegion = null;
    target.webView = null;
    target.ivBack = null;
    target.ivRefresh = null;
    // Removing the listeners drops the anonymous classes that capture the final target, so after
    // unbind the views no longer reach the activity.
    viewMask.setOnClickListener(null);
    viewMask = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
