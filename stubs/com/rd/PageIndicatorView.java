// Stand-in for com.rd.PageIndicatorView (library "com.romandanylyk:pageindicatorview", not served).
// Only what the app uses: inflation from a layout with app:piv_count, app:piv_selectedColor,
// app:piv_unselectedColor, and setSelection(int). It draws one dot per page, the selected one in
// its own colour.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int count = 3;
    private int selection = 0;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    private final float radius;
    private final float spacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Dot radius and gap are fixed at 3dp and 8dp, and the library's own attributes for them,
        // such as piv_radius and piv_padding, are ignored.
        radius = 3 * density;
        spacing = 8 * density;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Attributes are matched by bare name, whatever their namespace, where the library
                // reads them through its declared styleable.
                String name = attrs.getAttributeName(i);
                if ("piv_count".equals(name)) {
                    count = attrs.getAttributeIntValue(i, count);
                } else if ("piv_selectedColor".equals(name)) {
                    selectedColor = readColor(context, attrs, i, selectedColor);
                } else if ("piv_unselectedColor".equals(name)) {
                    unselectedColor = readColor(context, attrs, i, unselectedColor);
                }
            }
        }
    }

    private static int readColor(Context context, AttributeSet attrs, int index, int defValue) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return context.getResources().getColor(res);
        }
        return attrs.getAttributeIntValue(index, defValue);
    }

    public void setSelection(int position) {
        if (position < 0 || position >= count) {
            return;
        }
        selection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * spacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
