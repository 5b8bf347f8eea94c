// Stand-in for material-shadows' MaterialShadowFrameLayoutWrapper (com.sdsmdg.harjot:materialshadows,
// not on Maven Central): a FrameLayout that would draw its children's shadow. Draws none here.
package com.sdsmdg.harjot.materialshadows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialShadowFrameLayoutWrapper extends FrameLayout {
    public MaterialShadowFrameLayoutWrapper(Context context) {
        super(context);
    }

    public MaterialShadowFrameLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
