/*
 * Connects one Indicator configuration to the controllers that draw, measure and read XML
 * attributes for it. The owning view forwards attribute inflation, measure specs, canvas drawing,
 * touch events and value updates here. The draw and attribute controllers receive the same
 * Indicator at construction, and the measurer is handed it on each measure call.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import controller.AttributeController;
import controller.DrawController;
import controller.MeasureController;
import indicator.Indicator;
import values.Value;

public class OverlayLayer {
    private Indicator config;
    private DrawController renderer;
    private MeasureController sizer;
    private AttributeController attributeReader;

    public OverlayLayer() {
        config = new Indicator();
        renderer = new DrawController(config);
        sizer = new MeasureController();
        attributeReader = new AttributeController(config);
    }

    public void draw(Canvas canvas) {
        renderer.draw(canvas);
    }

    public Indicator getConfig() {
        if (config == null) {
            config = new Indicator();
        }
        return config;
    }

    public void inflateAttributes(Context context, AttributeSet attrs) {
        attributeReader.init(context, attrs);
    }

    public Pair<Integer, Integer> measure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the current config on each call, since the measure controller is built without
        // one.
        return sizer.measureViewSize(config, widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(DrawController.ClickListener listener) {
        renderer.setClickListener(listener);
    }

    public void handleTouchEvent(MotionEvent event) {
        // Touch events go to the draw controller, which also holds the click listener set through
        // setListener.
        renderer.touch(event);
    }

    public void setSource(Value source) {
        renderer.updateValue(source);
    }
}
