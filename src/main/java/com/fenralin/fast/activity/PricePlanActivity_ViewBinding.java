/*
 * Binds PricePlanActivity's layout. Seven views, among them the product RecyclerView, the
 * subscribe TextView and the trial RelativeLayout, go into activity fields, and the close icon
 * gets a debounced listener calling onViewClicked. The close view is kept in viewClose rather than
 * on the activity, so unbind can detach it after nulling the fields.
 */
package com.fenralin.fast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenralin.fast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PricePlanActivity_ViewBinding implements Unbinder {
  private PricePlanActivity target;

  /**
   * The only reference to the close icon; unbind needs it to remove the listener.
   */
  private View viewClose;

  public PricePlanActivity_ViewBinding(final PricePlanActivity target, View source) {
    this.target = target;
    View view;
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    // btnSubscribe is looked up as a TextView, so any view class that extends TextView in the
    // layout satisfies this check.
    target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", TextView.class);
    target.rlTrial = Utils.findRequiredViewAsType(source, R.id.bnt_try_trial, "field 'rlTrial'", RelativeLayout.class);
    target.tvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    target.tvTrial = Utils.findRequiredViewAsType(source, R.id.tv_try_trial, "field 'tvTrial'", TextView.class);
    target.tvTrialPrompt = Utils.findRequiredViewAsType(source, R.id.tv_trial_prompt, "field 'tvTrialPrompt'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    // Bound for its click only, yet still required: a layout without iv_close throws here even
    // though no field uses it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PricePlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProducts = null;
    target.btnSubscribe = null;
    target.rlTrial = null;
    target.tvStatement = null;
    target.tvTrial = null;
    target.tvTrialPrompt = null;
    target.ivNext = null;
    // Clearing the listener releases the anonymous class holding the final target, so the close
    // view no longer reaches the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
