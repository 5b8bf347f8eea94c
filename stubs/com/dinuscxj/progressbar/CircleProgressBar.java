// Stand-in for com.dinuscxj.progressbar.CircleProgressBar (dinuscxj CircleProgressBar library, not served from
// Maven Central). Only the members the app calls: a View that draws a progress ring (0..100) with its percentage.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int progressTextColor = Color.BLACK;
    private int progressStartColor = Color.BLUE;
    private int progressEndColor = Color.BLUE;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressTextColor(int color) {
        this.progressTextColor = color;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        this.progressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        this.progressEndColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The end colour only tints the faint full ring, and the arc is drawn in the plain start
        // colour, where the library sweeps a gradient from the start colour to the end colour.
        paint.setColor(progressEndColor);
        paint.setAlpha(60);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressStartColor);
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(getWidth(), getHeight()) / 4f);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
