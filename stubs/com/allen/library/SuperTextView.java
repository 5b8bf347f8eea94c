// Stand-in for com.allen.library.SuperTextView (the SuperTextView library, not served from Maven
// Central): a row view with only the click listener the app calls.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SuperTextView extends RelativeLayout {

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        // Shows no texts; the library builds left, centre and right texts from these attrs.
        super(context, attrs);
    }

    /** A click on the row is reported with the row itself. */
    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClickListener(this));
        return this;
    }
}
