/*
 * Overrides measuring so the view takes its size from its measure specs rather than from the
 * video's dimensions.
 */
package com.brilator.tech.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills the size its parent gives it instead of shrinking to the video's aspect
 * ratio, so the player's controls can lie over it.
 */
public class OverVideoView extends VideoView {
    public OverVideoView(Context context) {
        super(context);
    }

    public OverVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 returns the spec's size for EXACTLY and AT_MOST but 0 for
        // UNSPECIFIED, so an unbounded parent can measure the view at zero.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
