/*
 * Base for pages that carry a page type (101 to 103) through intents. onCreate reads the type from
 * the starting intent before BaseActivity.onCreate runs, and putPageTypeExtra copies the current
 * page's type into an outgoing intent. Back hides the keyboard and finishes after any
 * shared-element transition.
 */
package app.browser.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import app.util2.KeyboardUtils;

public abstract class PageTypeActivity extends BaseActivity {

    public static int PAGE_TYPE_PRIMARY = 101;
    public static int PAGE_TYPE_SECONDARY = 102;
    public static int PAGE_TYPE_TERTIARY = 103;

    /**
     * Overwritten in onCreate, so this default never reaches the page.
     */
    private int pageType = PAGE_TYPE_PRIMARY;

    public static void putPageTypeExtra(Intent intent, Context context) {
        if (context instanceof PageTypeActivity) {
            // From a tertiary page this writes 103; from any other context nothing is written, and
            // the target then reads 102.
            intent.putExtra("EXTRA_PAGE_TYPE", ((PageTypeActivity) context).getPageType());
        }
    }

    public void finishBack() {
        ActivityCompat.finishAfterTransition(this);
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isTertiaryPage() {
        return pageType == PAGE_TYPE_TERTIARY;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        // BaseActivity.onBackPressed is skipped; finishBack ends the page instead.
        finishBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An intent without the extra makes the page secondary (102).
        pageType = getIntent().getIntExtra("EXTRA_PAGE_TYPE", PAGE_TYPE_SECONDARY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
