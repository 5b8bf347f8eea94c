/*
 * Only the two constructors are added, one for creation in code and one for inflation from XML
 * with attributes.
 */
package com.fenralin.fast.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small text label shown over an app's icon in the app grid (item layout of
 * fragments.AppListAdapter); it carries no behaviour of its own beyond a TextView.
 */
public class LabelView extends AppCompatTextView {
    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
