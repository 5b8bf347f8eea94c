package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup menu shown at a view. The caller gets the menu's content view, finds its items
 * and sets their click listeners; each item dismisses the menu itself.
 */
public class PopupMenuWindow {
    private final Context context;
    private PopupWindow window;

    public PopupMenuWindow(Context context) {
        this.context = context;
    }

    /** Inflates the menu layout, shows it at the anchor and returns the inflated view. */
    public View createMenu(View anchor, int layoutRes) {
        View content = LayoutInflater.from(context).inflate(layoutRes, null, false);
        show(anchor, content);
        return content;
    }

    /**
     * Shows the content at the anchor, replacing a menu still shown. Under a small anchor, such as
     * a list row or a toolbar, the menu drops down at its end; over a large one, such as a whole
     * page, it is centred in the window. A touch outside the menu closes it.
     */
    public void show(View anchor, View content) {
        dismiss();
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setElevation(8 * context.getResources().getDisplayMetrics().density);
        window = popup;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (anchor.getHeight() > screenHeight / 2) {
            popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else {
            popup.showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    /** Closes the menu if it is shown. */
    public void dismiss() {
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            }
            window = null;
        }
    }
}
