/*
 * Builds a full-width, content-height popup from a fixed layout that closes from its close button
 * or from a touch released above that button. The constructor inflates the content before
 * configuring the popup, because setupPopup installs that view and attaches the touch listener to
 * it.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenralin.fast.R;

public class DismissPopupWindow extends PopupWindow {

    private View contentView;

    public DismissPopupWindow(Context context) {
        super(context);
        initView(context);
        setupPopup();
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.fd, null);
        contentView.findViewById(R.id.kv).setOnClickListener(view -> onCloseClick(view));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @SuppressLint({"InlinedApi"})
    private void setupPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.a32);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Dismiss when a touch is released above the close button
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View view = contentView.findViewById(R.id.kv);
                int top = view.getTop();
                int y = (int) event.getY();
                // getTop() is relative to the button's parent: a release at y 40 with top 120
                // dismisses, one at y 150 does not.
                if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
                    dismiss();
                }
                // Consumes every touch on the content view, including ones that do not dismiss.
                return true;
            }
        });
    }
}
