/*
 * Runs a four-page introduction. A ViewPager fills each page from parallel resource arrays, and an
 * indicator follows the selected page. An accept view becomes visible once a page is selected.
 * onViewCreated logs an analytics event and then calls setupPager, which wires the pager, the
 * accept click and the terms text. Accepting stores a boolean preference as false, then posts
 * GuideFinishEvent on the default EventBus.
 */
package com.fenralin.fast.fragments;

import android.animation.AnimatorSet;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import p8.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import common.StringCipher;

import com.rd.PageIndicatorView;
import com.fenralin.fast.R;
import com.fenralin.fast.utils.MiscUtil;

import events.GuideFinishEvent;

import prefs.Prefs;

public final class OnboardingFragment extends Fragment {
  /**
   * The four arrays are read by page position and must keep the same length, since getCount uses
   * pageImages.length and instantiateItem indexes all four.
   */
  private final int[] pageImages =
      new int[] {R.drawable.fb, R.drawable.fa, R.drawable.fd, R.drawable.f_};
  private final int[] pageTitles =
      new int[] {R.string.p1, R.string.p0, R.string.p2, R.string.oz};
  private final int[] pageDescriptions =
      new int[] {R.string.h6, R.string.h5, R.string.h7, R.string.h4};
  private final int[] pageBackgrounds =
      new int[] {R.drawable.cl, R.drawable.ck, R.drawable.cm, R.drawable.cj};
  private final ViewPager.OnPageChangeListener pageChangeListener =
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
          ((PageIndicatorView) OnboardingFragment.this.getView().findViewById(R.id.qc))
              .setSelection(position);
          // Once any page is selected, the accept view is shown; nothing in this class hides it
          // again.
          OnboardingFragment.this.getView().findViewById(R.id.du)
              .setVisibility(View.VISIBLE);
        }
      };

  private AnimatorSet animator = new AnimatorSet();

  public static OnboardingFragment newInstance() {
    OnboardingFragment instance = new OnboardingFragment();

    Bundle args = new Bundle();

    instance.setArguments(args);
    return instance;
  }

  private void postAcceptEvent() {
    // Any subscriber registered for GuideFinishEvent on the default EventBus receives it.
    EventBus.getDefault().post(new GuideFinishEvent());
  }

  private void onAcceptClicked(View view) {
    // The preference write is issued before the event is posted, so it precedes any subscriber's
    // reaction.
    Prefs.putBoolean(StringCipher.decode(new byte[] {}, new byte[] {}), false);
    postAcceptEvent();
  }

  /**
   * Colours and links one substring of the terms string, located by indexOf. Both spans cover the
   * range from its start to start plus its length; a substring at index 20 with length 8 gets
   * spans over 20 to 28.
   */
  private void setupPrivacyText() {
    String privacyTerm = getResources().getString(R.string.e8);
    SpannableString spannable = new SpannableString(privacyTerm);
    String linkText = StringCipher.decode(new byte[] {}, new byte[] {});
    // The substring must occur in the terms text. Otherwise indexOf returns -1, and setSpan
    // rejects the negative start.
    int linkStart = privacyTerm.indexOf(linkText);
    int linkEnd = linkStart + linkText.length();
    int primaryColor = getResources().getColor(R.color.aw);
    ForegroundColorSpan fcsPrimary = new ForegroundColorSpan(primaryColor);
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
    spannable.setSpan(fcsPrimary, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ClickableSpan link =
        new ClickableSpan() {
          @Override
          public void onClick(View v) {
            MiscUtil.openPrivacyPolicy(OnboardingFragment.this.getActivity());
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(OnboardingFragment.this.getResources().getColor(R.color.wg));
            ds.setUnderlineText(true);
          }
        };
    spannable.setSpan(link, linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    TextView tvTerms = this.getView().findViewById(R.id.yn);
    // A transparent highlight avoids a coloured box behind the link while it is pressed.
    tvTerms.setHighlightColor(Color.TRANSPARENT);
    tvTerms.setText(spannable);
    // LinkMovementMethod routes taps on the text to the ClickableSpan's onClick; without it the
    // link does not respond.
    tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ce, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.getAnimator().cancel();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AnalyticsTracker.tracker.logEvent(StringCipher.decode(new byte[] {}, new byte[] {}));
    setupPager();
  }

  public final AnimatorSet getAnimator() {
    return animator;
  }

  /**
   * Needs the fragment's view, so it runs from onViewCreated. Calling it again replaces the
   * adapter and listeners.
   */
  public void setupPager() {
    ((ViewPager) this.getView().findViewById(R.id.a0a))
        .setAdapter(new OnboardingPagerAdapter());
    ((ViewPager) this.getView().findViewById(R.id.a0a))
        .setOnPageChangeListener(pageChangeListener);
    this.getView().findViewById(R.id.du)
        .setOnClickListener(
            view -> {
              OnboardingFragment.this.onAcceptClicked(view);
            });
    setupPrivacyText();
  }

  public class OnboardingPagerAdapter extends PagerAdapter {
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      View itemView = LayoutInflater.from(OnboardingFragment.this.getContext())
              .inflate(R.layout.b3, container, false);
      itemView.setBackgroundResource(pageBackgrounds[position]);
      ((ImageView) itemView.findViewById(R.id.l9)).setImageResource(pageImages[position]);
      ((TextView) itemView.findViewById(R.id.z9)).setText(pageTitles[position]);
      ((TextView) itemView.findViewById(R.id.yc)).setText(pageDescriptions[position]);
      // Under the PagerAdapter contract, the page is added to the container and the view itself is
      // returned as the key. isViewFromObject compares that key by identity, and destroyItem
      // removes the view.
      container.addView(itemView);
      return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return pageImages.length;
    }
  }
}
