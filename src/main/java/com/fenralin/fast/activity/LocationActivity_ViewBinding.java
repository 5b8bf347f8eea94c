package com.fenralin.fast.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import v1.DebouncingClickListener;
import v1.ViewFinder;

public class LocationActivity_ViewBinding implements Unbinder {
  private View viewRefresh;

  private View viewMask;

  /**
   * target is final because the anonymous listeners below call back into it after the constructor
   * has returned.
   */
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    View view;
    target.adContainer = ViewFinder.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.ivCountryFlag = ViewFinder.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'ivCountryFlag'", ImageView.class);
    // maskView stays a plain View; the same instance is both the field and the click target routed
    // to onViewClicked.
    view = ViewFinder.findRequiredView(source, R.id.view_mask, "field 'maskView' and method 'onViewClicked'");
    target.maskView = view;
    viewMask = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvCity = ViewFinder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCountry = ViewFinder.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // tvIP is bound to the tv_title id, so the layout's tv_title view supplies this field.
    target.tvIP = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvIP'", TextView.class);
    target.tvLat = ViewFinder.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLng = ViewFinder.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
    target.tvRegion = ViewFinder.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The refresh view is looked up once, cast to ImageView for the field, and kept untyped for
    // viewRefresh and the listener.
    view = ViewFinder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'refresh'");
    target.ivRefresh = ViewFinder.castRequiredView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.refresh();
      }
    });
  }
}
