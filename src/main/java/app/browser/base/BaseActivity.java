/*
 * Base activity that keeps the saved app locale applied and routes background work through one
 * Handler. The locale is wrapped into the base context on attach and reapplied to resources on
 * create, resume and configuration change. onCreate builds the Handler that feeds messages to
 * onHandleMessage and runs keyed delayed actions, and onDestroy clears it. A flag set in onCreate
 * lets onResume tell the first resume (onFirstResume) from later ones (onResumed). It also shows
 * at most one loading dialog at a time and requests storage or media permissions by SDK level,
 * passing the result to callbacks.
 */
package app.browser.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;
import java.util.Locale;

import p8.AnalyticsTracker;

import app.dialog.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import res.StringRes;

import app.util2.KeyboardUtils;
import app.util2.LocaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until onCreate assigns it, so getHandler and postDelayed need onCreate to have
     * run.
     */
    public Handler handler;
    // True from onCreate until the first onResume has run.
    private boolean resumePending;
    /**
     * Requested below Android 13 (TIRAMISU); mediaPermissions are requested from 13 on.
     */
    private final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};
    /**
     * The currently shown loading dialog, or null when none is shown.
     */
    private MessageDialog loadingDialog;

    public final Handler getHandler() {
        return handler;
    }

    public void onFirstResume() {
    }

    public void onResumed() {
    }

    public void dismissLoading() {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(() -> dismissLoadingDialog(this));
    }

    public void showLoading(String message) {
        runOnUiThread(() -> showLoadingDialog(this, message));
    }

    // Uses an empty message when bit 0 of the mask is set.
    public static void showLoadingDefault(BaseActivity activity, String message, int defaultsMask, Object marker) {
        // Any non-null marker is rejected; only a null marker reaches the call below.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
        }
        activity.showLoading((defaultsMask & 1) != 0 ? "" : message);
    }

    public void onHandleMessage(Message message) {
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected void attachBaseContext(Context context) {
        Locale savedLocale = LocaleUtils.getSavedLocale(context);
        // Wrapping before super.attachBaseContext makes resources resolve in the saved locale from
        // the start.
        Context wrapContextWithLocale = LocaleUtils.wrapContextWithLocale(context, savedLocale);
        super.attachBaseContext(wrapContextWithLocale);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Resources resources = getResources();
        Locale savedLocale = LocaleUtils.getSavedLocale(this);
        // Reapplied so the saved locale, not the new configuration's, stays in effect.
        LocaleUtils.updateResourcesLocale(resources, savedLocale);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built on the thread running onCreate; plain messages go to onHandleMessage.
        setHandler(new Handler(message -> handleHandlerMessage(this, message)));
        Resources resources = getResources();
        Locale savedLocale = LocaleUtils.getSavedLocale(this);
        LocaleUtils.updateResourcesLocale(resources, savedLocale);
        // Makes the next onResume call onFirstResume instead of onResumed.
        resumePending = true;
    }

    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending message and callback, so no postDelayed action runs
        // after destroy.
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.tracker;
        String simpleName = getClass().getSimpleName();
        // Reports the concrete subclass name on every resume, not only the first.
        analyticsTracker.trackScreen(simpleName);
        Resources resources = getResources();
        Locale savedLocale = LocaleUtils.getSavedLocale(this);
        LocaleUtils.updateResourcesLocale(resources, savedLocale);
        if (resumePending) {
            resumePending = false;
            onFirstResume();
        } else {
            onResumed();
        }
    }

    public void requestStoragePermissions(Function0<Unit> onGranted, Function0<Unit> onDenied) {
        PermissionMediator request = PermissionX.init(this);
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = mediaPermissions;
        } else {
            permissions = storagePermissions;
        }
        // Denied permissions get a reason dialog first; the final outcome goes to
        // onPermissionsResult.
        request.permissions(permissions)
                .onExplainRequestReason((scope, deniedList) -> showDeniedPermissionsDialog(this, scope, deniedList))
                .request((allGranted, grantedList, deniedList) -> onPermissionsResult(onGranted, onDenied, allGranted, grantedList, deniedList));

    }

    /**
     * The code what identifies the job: a pending job with the same code is cancelled first, so
     * only the latest call runs.
     */
    public final void postDelayed(int what, long delayMillis, Function0<Unit> action) {
        getHandler().removeMessages(what);
        // The Runnable becomes the message callback, so the Handler runs it directly and
        // onHandleMessage never sees it; for example postDelayed(1, 500, a) then postDelayed(1,
        // 200, b) runs only b, after 200 ms.
        Message message = Message.obtain(getHandler(), () -> invokeFunction(action));
        message.what = what;
        getHandler().sendMessageDelayed(message, delayMillis);
    }

    private static final void invokeFunction(Function0<Unit> action) {
        action.invoke();
    }

    private static final void dismissLoadingDialog(BaseActivity activity) {
        MessageDialog messageDialog = activity.loadingDialog;
        if (messageDialog != null) {
            messageDialog.dismissQuietly();
        }
        // Cleared so a second dismiss finds nothing to close.
        activity.loadingDialog = null;
    }

    private static final boolean handleHandlerMessage(BaseActivity activity, Message message) {
        activity.onHandleMessage(message);
        // Returning true marks every message as handled.
        return true;
    }

    private static final void showLoadingDialog(BaseActivity activity, String message) {
        // Already on the UI thread here, so runOnUiThread runs the dismiss at once and the old
        // dialog closes before the new one is created.
        activity.dismissLoading();
        activity.loadingDialog = MessageDialog.FACTORY.create(activity.getSupportFragmentManager(), message);
        activity.loadingDialog.setCancelable(false);
        // Neither an outside tap nor back closes it; only dismissLoading does.
        activity.loadingDialog.setBackDismissible(false);
    }

    private static final void showDeniedPermissionsDialog(BaseActivity activity, ExplainScope scope, List<String> deniedList) {
        String reason = activity.getString(StringRes.storage_permission_reason);
        String settingsText = activity.getString(StringRes.go_settings);
        scope.showRequestReasonDialog(deniedList, reason, settingsText, activity.getString(android.R.string.cancel));
    }

    private static final void onPermissionsResult(Function0<Unit> onGranted, Function0<Unit> onDenied, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // onGranted runs only when every requested permission is granted; a partial grant goes to
        // onDenied, and a null callback is skipped.
        if (allGranted) {
            if (onGranted != null) {
                onGranted.invoke();
            }
        } else if (onDenied != null) {
            onDenied.invoke();
        }
    }
}
