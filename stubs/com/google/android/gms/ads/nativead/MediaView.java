// Stand-in for com.google.android.gms.ads.nativead.MediaView (Google Mobile Ads SDK 20+; the served
// 19.0.1 has only formats.MediaView). A plain frame that shows the content's main image.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        removeAllViews();
        // Only the main image is shown, as a plain ImageView, where the SDK's view also plays
        // video content.
        if (mediaContent != null && mediaContent.getMainImage() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(mediaContent.getMainImage());
            addView(image);
        }
    }
}
