package app.browser.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.browser.base.BaseActivity
import app.browser.window2.AppController
import app.util2.ViewUtils
import com.blankj.utilcode.util.UriUtils
import java.net.URL

/**
 * Base web browser controller.
 * Core instances: [appActivity], [webView].
 * Orchestrates WebView lifecycle, navigation, chrome clients, file chooser and fullscreen video.
 */
abstract class BaseWebController {
    protected val appActivity: BaseActivity
    private var webView: WebView? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var customViewContainer: FullscreenContainer? = null
    private val container: FrameLayout
    private var progressListener: ((Int) -> Unit)? = null
    private var pageStartedListener: ((WebView, String) -> Unit)? = null
    private var pageFinishedListener: ((WebView, String) -> Unit)? = null
    private var resourceLoadListener: ((WebView, String) -> Unit)? = null

    /**
     * Constructs a new web browser controller.
     * Initializes with the app activity and sets up the container and WebView.
     *
     * @param activity the app activity to use
     */
    constructor(activity: BaseActivity) {
        this.appActivity = activity
        // The container must exist before attachWebView, which adds the view to it. createWebView
        // runs here, before subclass property initializers, so it must not rely on them.
        this.container = FrameLayout(activity)
        attachWebView(ensureWebView())
    }

    /**
     * Gets the activity for this controller.
     * Returns the app activity instance.
     */
    fun getActivity(): BaseActivity {
        return appActivity
    }

    /**
     * Gets the container view for this controller.
     * Returns the container after passing it to [ViewUtils.removeFromParent].
     */
    fun getContainerView(): FrameLayout {
        // The container is detached from any previous parent so the caller can add it elsewhere.
        // Android rejects adding a view that already has a parent.
        ViewUtils.removeFromParent(container)
        return container
    }

    /**
     * Gets the container for this controller.
     * Returns the container FrameLayout.
     */
    fun getContainer(): FrameLayout {
        return container
    }

    /**
     * Clears all views in the container.
     * Iterates through child views, destroys the WebViews, and removes them.
     */
    fun clearViews() {
        try {
            val count = container.childCount
            for (i in 0 until count) {
                // Every child is expected to be a WebView: the main one plus popups added by
                // attachWebView. Any other child throws here, and the catch then skips
                // removeAllViews.
                val child = container.getChildAt(i) as WebView
                destroyWebView(child)
            }
            container.removeAllViews()
        } catch (_: Exception) {
        }
    }

    /**
     * Loads the specified URL in the WebView.
     * Reports the visited host, loads the URL in the current WebView and dispatches the page start.
     *
     * @param url the URL to load
     */
    fun loadUrl(url: String) {
        try {
            // A string that java.net.URL cannot parse, such as one without a scheme, throws here,
            // and nothing is loaded or tracked.
            val parsedUrl = URL(url)
            AppController.getInstance().trackEvent("pb_visit", "value", parsedUrl.host)
            if (getCurrentWebView() != null) {
                getCurrentWebView()!!.loadUrl(url)
                // The page-start listener is called here and again from WebClient.onPageStarted,
                // so it can see the same start twice.
                dispatchPageStarted(getCurrentWebView()!!, url)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Gets the current WebView in the container.
     * Returns the topmost WebView, or the main one if there is at most one child.
     */
    fun getCurrentWebView(): WebView? {
        val count = container.childCount
        // With zero or one child this is the main WebView, created if needed. Otherwise the last
        // child, the newest popup, is current; with 3 children it is index 2.
        if (count <= 1) {
            return ensureWebView()
        }
        return container.getChildAt(count - 1) as WebView
    }

    /**
     * Gets the current URL of the WebView.
     * Returns the URL or an empty string if not available.
     */
    val url: String
        get()                 {
                    try {
            if (getCurrentWebView() == null) return ""
            val orig = getCurrentWebView()!!.url
            return orig ?: ""
        } catch (e: Exception) {
        return ""
    }
                }

    /**
     * Gets the title of the WebView.
     * Returns the title or an empty string if not available.
     */
    fun getTitle(): String? {
                    try {
            if (getCurrentWebView() == null) return ""
            val orig = getCurrentWebView()!!.title
            return orig ?: ""
        } catch (e: Exception) {
        return ""
    }
        }

    /**
     * Navigates to a previous page in the WebView, or closes a popup window.
     * Returns true if navigation is possible, false otherwise.
     */
    open fun goBack(): Boolean {
                    try {
            val count = container.childCount
            // For the main view, false means there is no history left, so the caller decides what
            // happens next.
            if (count <= 1) {
                if (ensureWebView() == null) return false
                if (ensureWebView()!!.canGoBack()) {
                    ensureWebView()!!.goBack()
                } else {
                    return false
                }
                return true
            }
            val popup = container.getChildAt(count - 1) as WebView
            if (popup.canGoBack()) {
                popup.goBack()
            } else {
                // A popup with no history is closed and destroyed, and this still counts as a
                // handled back press.
                container.removeView(popup)
                destroyWebView(popup)
            }
            return true
        } catch (ex: Exception) {
        return false
    }
        }

    /**
     * Navigates forward in the WebView.
     * Does nothing if forward navigation is not possible.
     */
    fun goForward() {
        if (getCurrentWebView() == null) return
        if (getCurrentWebView()!!.canGoForward()) {
            getCurrentWebView()!!.goForward()
        }
    }

    /**
     * Checks if the WebView can navigate forward.
     * Returns true if forward navigation is possible, false otherwise.
     */
    fun canGoForward(): Boolean {
        if (getCurrentWebView() == null) return false
        return getCurrentWebView()!!.canGoForward()
    }

    /**
     * Resumes the WebView and timers if specified.
     * Calls WebView resume and timer resume methods.
     *
     * @param timers whether to resume timers
     */
    fun resume(timers: Boolean) {
        if (getCurrentWebView() != null) {
            getCurrentWebView()!!.onResume()
        }
        if (timers) if (getCurrentWebView() != null) {
            // WebView timers are process-wide, so resuming or pausing them affects every WebView
            // in the app, not just this one.
            getCurrentWebView()!!.resumeTimers()
        }
    }

    /**
     * Pauses the WebView and timers if specified.
     * Calls WebView pause and timer pause methods.
     *
     * @param timers whether to pause timers
     */
    fun pause(timers: Boolean) {
        if (getCurrentWebView() != null) {
            getCurrentWebView()!!.onPause()
        }
        if (timers) if (getCurrentWebView() != null) {
            getCurrentWebView()!!.pauseTimers()
        }
    }

    /**
     * Stops loading in the current WebView.
     * Does nothing if no WebView is available.
     */
    fun stopLoading() {
        if (getCurrentWebView() == null) return
        getCurrentWebView()!!.stopLoading()
    }

    /**
     * Reloads the current WebView.
     * Does nothing if no WebView is available.
     */
    fun reload() {
        if (getCurrentWebView() == null) return
        getCurrentWebView()!!.reload()
    }

    /**
     * Sets the callback for file chooser results.
     * Stores the callback for handling file selection.
     *
     * @param callback the file callback
     */
    fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
        this.fileCallback = callback
    }

    /**
     * Gets the current file callback.
     * Returns the file callback or null.
     */
    fun getFileCallback(): ValueCallback<Array<Uri>>? {
        return fileCallback
    }

    /**
     * Enters fullscreen mode with a custom view.
     * Sets up the custom view container, switches to fullscreen and landscape.
     *
     * @param view the custom view
     * @param callback the custom view callback
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun enterFullscreen(view: View?, callback: WebChromeClient.CustomViewCallback) {
        // Only one custom view is shown at a time. A second request is refused by calling its
        // callback as hidden right away.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val fullscreenContainer = FullscreenContainer(this, getActivity())
        customViewContainer = fullscreenContainer
        fullscreenContainer.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // The fullscreen container covers the whole window because it is added to the decor view,
        // which is cast to FrameLayout.
        getActivity().window.decorView.let {
            (it as FrameLayout).addView(
                customViewContainer,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
        customView = view
        setFullscreen(false)
        customViewCallback = callback
        getActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Exits fullscreen mode.
     * Removes the custom view and restores the normal window and portrait orientation.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFullscreen() {
        if (customView != null) {
            // Fullscreen flags are cleared first, then the overlay is removed and the page is told
            // the view is hidden.
            setFullscreen(true)

            val decorView = getActivity().window.decorView as FrameLayout
            decorView.removeView(customViewContainer)
            customViewContainer = null
            customView = null
            if (customViewCallback != null) {
                customViewCallback?.onCustomViewHidden()
            }
            // The orientation is always set to portrait on exit, whatever it was before entering.
            getActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Sets the fullscreen state of the activity.
     * Adjusts window flags for fullscreen or normal mode.
     *
     * @param restore true to leave fullscreen, false to enter it
     */
    private fun setFullscreen(restore: Boolean) {
        if (restore) {
            // setFlags(0, FLAG_FULLSCREEN) clears only the fullscreen bit and leaves all other
            // window flags untouched.
            getActivity().window.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            getActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Adds the WebView to the container.
     * Configures its settings and installs the clients.
     *
     * @param view the WebView to attach
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun attachWebView(view: WebView?) {
        if (view == null) {
            return
        }
        // Adding the view to the container first makes it the topmost child, so getCurrentWebView
        // returns it, including a new popup.
        container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val settings = view.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.useWideViewPort = true
        settings.allowFileAccess = true
        settings.setSupportZoom(true)
        settings.loadWithOverviewMode = true
        // Scripted window opening and multiple-window support are what make WebView call
        // onCreateWindow for popups.
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.builtInZoomControls = true
        settings.setSupportMultipleWindows(true)
        settings.setGeolocationEnabled(true)

        settings.setDisplayZoomControls(false)
        val ua = getUserAgent()
        if (ua != null) settings.userAgentString = ua
        view.webViewClient = WebClient()

        view.webChromeClient = if (usePlainChrome()) ChromeClient() else FullscreenChromeClient()

        // Popup views start with no back history, so goBack on them closes the popup.
        view.clearHistory()
        onWebViewAttached(view)
    }

    /**
     * Ensures the WebView exists, creating it if necessary.
     * Returns the WebView instance.
     */
    private fun ensureWebView(): WebView? {
        // The main WebView is created once and reused after that. Popups are created directly in
        // onCreateWindow.
        if (webView == null) {
            webView = createWebView()
        }
        return webView
    }

    /**
     * Destroys a WebView and its resources.
     * Stops loading and destroys the WebView safely.
     *
     * @param view the WebView to destroy
     */
    private fun destroyWebView(view: WebView?) {
        try {
            view?.stopLoading()
            view?.destroy()
        } catch (_: Exception) {
        }
    }

    /**
     * Custom WebViewClient for handling page loading events.
     * Overrides methods for page start, finish, resource load, and URL handling.
     */
    private inner class WebClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            dispatchPageStarted(view, url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            dispatchPageFinished(view, url)
        }

        /**
         * Every non-null URL is handled here, with true returned, so WebView never navigates on
         * its own. http and https are loaded back into the same view, and other schemes are handed
         * to apps. A launch failure, such as no app for the scheme, is swallowed.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
            if (url == null) return false
            if (shouldOverrideUrl(webView, url)) return true

            try {
                when {
                    url.startsWith("http://") || url.startsWith("https://") ->
                        webView.loadUrl(url)

                    url.startsWith("intent://") ->
                        openIntentUrl(url)

                    url.startsWith("market://") ->
                        startIntentUrl(url)

                    else ->
                        getActivity().startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                }
            } catch (_: Throwable) {
            }
            return true
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
            dispatchLoadResource(view, url)
        }
    }

    /**
     * Custom WebChromeClient for handling WebView chrome events.
     * Overrides methods for close window, create window, progress, icon, and title changes.
     */
    private open inner class ChromeClient : WebChromeClient() {
        override fun onCloseWindow(window: WebView) {
            super.onCloseWindow(window)
            getContainer().removeView(window)
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            try {
                // The popup is attached on top before the transport hands it to WebView, which
                // then loads the new window's content into it.
                val newWebView = createWebView()
                attachWebView(newWebView)

                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
            } catch (_: Throwable) {
                // Returning false tells WebView that no window was created.
                return false
            }
            return true
        }

        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            dispatchProgress(newProgress)
        }

        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
            super.onReceivedIcon(view, icon)
            onIconReceived(view, icon)
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }

    /**
     * ChromeClient that also handles fullscreen video and the file chooser.
     * Overrides methods for custom views, hiding custom views, and displaying file chooser.
     */
    private inner class FullscreenChromeClient : ChromeClient() {
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            enterFullscreen(view, callback)
        }

        override fun onHideCustomView() {
            exitFullscreen()
        }

        override fun getVideoLoadingProgressView(): View {
            val layout = FrameLayout(getActivity())
            layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            return layout
        }

        @SuppressLint("NewApi")
        override fun onShowFileChooser(
            webView: WebView,
            callback: ValueCallback<Array<Uri>>,
            params: WebChromeClient.FileChooserParams?
        ): Boolean {
            // WebView needs every file callback to be answered. A pending one is completed with
            // null before it is replaced.
            if (getFileCallback() != null) {
                getFileCallback()!!.onReceiveValue(null)
            }
            setFileCallback(callback)
            val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE)
            // The chooser params are ignored, and any openable file type is offered.
            pickIntent.type = "*/*"
            val chooser = Intent(Intent.ACTION_CHOOSER)
            chooser.putExtra(Intent.EXTRA_INTENT, pickIntent)

            getActivity().startActivityForResult(chooser, FILE_PICKER_REQUEST_CODE)
            return true
        }
    }

    /**
     * Custom FrameLayout for fullscreen video content.
     * Consumes all touch events and has a black background.
     */
    private class FullscreenContainer(
        controller: BaseWebController,
        context: Context
    ) : FrameLayout(context) {
        init {
            this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // All touches are consumed so they never reach the page under the fullscreen overlay.
            return true
        }
    }

    /**
     * Gets the user agent string.
     * Returns null (no custom string).
     */
    fun getUserAgent(): String? {
        return null
    }

    /**
     * Determines which chrome client is used.
     * When true, the plain client without fullscreen video and file chooser support is used.
     * By default, returns false.
     */
    open fun usePlainChrome(): Boolean {
        return false
    }

    /**
     * Whether the page talks to the app through a script bridge. The game controller turns it on;
     * by default there is none.
     */
    open fun isBridgeEnabled(): Boolean {
        return false
    }

    /**
     * Whether the page holds the screen as a game does, so that the host ignores the back key.
     * By default it does not, and back leaves the page.
     */
    open fun isGameMode(): Boolean {
        return false
    }

    /**
     * Abstract method to create a new WebView.
     * Must be implemented by subclasses.
     */
    abstract fun createWebView(): WebView

    /**
     * Handles the result of an activity for file chooser.
     * Processes the result and updates the file callback.
     *
     * @param requestCode the request code
     * @param resultCode the result code
     * @param data the result data
     * @return true if handled, false otherwise
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Results for other request codes, or with no pending callback, return false so the caller
        // can handle them.
        if (requestCode == FILE_PICKER_REQUEST_CODE && fileCallback != null) {
            var result: Uri? = null
            if (data != null && resultCode == Activity.RESULT_OK) {
                // Only the single data Uri is read. A cancelled pick or missing data sends null.
                result = data.data
            }
            if (result == null) {
                if (fileCallback != null) {
                    fileCallback!!.onReceiveValue(null)
                }
                fileCallback = null
                return true
            }
            // A null from UriUtils.uri2File also sends null. Every path clears fileCallback so the next
            // chooser starts fresh.
            val file = UriUtils.uri2File(result)
            if (file == null) {
                if (fileCallback != null) {
                    fileCallback!!.onReceiveValue(null)
                }
                fileCallback = null
                return true
            }
            if (fileCallback != null) {
                fileCallback!!.onReceiveValue(arrayOf(result))
            }
            fileCallback = null
            return true
        }
        return false
    }

    /**
     * Callback for when the icon is received.
     * Default implementation is empty.
     */
    open fun onIconReceived(webView: WebView, icon: Bitmap?) {
    }

    /**
     * Callback when the WebView is ready.
     * Default implementation is empty.
     */
    open fun onWebViewAttached(view: WebView) {
    }

    /**
     * Determines whether to override URL loading.
     * Returns false.
     */
    fun shouldOverrideUrl(view: WebView, url: String?): Boolean {
        return false
    }

    /**
     * Opens a URL using an intent.
     * Parses the intent URL and starts the target app, or its store page if it is not installed.
     *
     * @param url the intent URL
     */
    fun openIntentUrl(url: String) {
        try {
            val intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME)
            // Web content must not target a specific component
            intent.component = null
            intent.selector = null
            // nor an activity that is not browsable, nor set its own launch flags
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.flags = 0

            // An intent URL without a package throws here, and the catch below opens nothing.
            val pkg = intent.getPackage()!!
            if (openGmsLink(url, pkg)) return
            val pm = getActivity().packageManager
            val app = pm.getLaunchIntentForPackage(intent.getPackage()!!)
            if (app != null) {
                getActivity().startActivity(intent)
            } else {
                val marketIntent = Intent(Intent.ACTION_VIEW)
                marketIntent.setData("market://details?id=$pkg".toUri())
                getActivity().startActivity(marketIntent)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Opens a Google Play Services link if applicable.
     * Checks if the link is from Google Play Services and handles it.
     *
     * @param url the URL to check
     * @param pkg the package name
     * @return true if handled, false otherwise
     */
    private fun openGmsLink(url: String, pkg: String): Boolean {
        try {
            // For this package the link query parameter is opened instead. true is returned even
            // without a link, so nothing else is launched.
            if ("com.google.android.gms" == pkg) {
                val uri = url.toUri()
                val link = uri.getQueryParameter("link")
                if (link != null) {
                    val intent = Intent(Intent.ACTION_VIEW, link.toUri())
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    getActivity().startActivity(intent)
                }
                return true
            }
        } catch (_: Throwable) {
        }
        return false
    }

    /**
     * Starts activity for a market URL.
     * Parses the URL and starts the appropriate activity.
     *
     * @param url the market URL
     */
    fun startIntentUrl(url: String?) {
        try {
            // A market URL without the intent scheme parses to an ACTION_VIEW intent carrying that
            // URL as its data.
            val intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME)
            if (intent != null) {
                // Web content must not target a specific component
                intent.component = null
                intent.selector = null
                // nor an activity that is not browsable, nor set its own launch flags
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.flags = 0
                getActivity().startActivity(intent)
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Dispatches a progress update.
     * Notifies the progress listener with the new progress value.
     *
     * @param progress the progress value
     */
    fun dispatchProgress(progress: Int) {
        if (progressListener != null) {
            progressListener?.invoke(progress)
        }
    }

    /**
     * Dispatches page started event.
     * Notifies the page started listener.
     */
    open fun dispatchPageStarted(view: WebView, url: String) {
        if (pageStartedListener != null) {
            pageStartedListener?.invoke(view, url)
        }
    }

    /**
     * Dispatches page finished event.
     * Notifies the page finished listener.
     */
    open fun dispatchPageFinished(view: WebView, url: String) {
        if (pageFinishedListener != null) {
            pageFinishedListener?.invoke(view, url)
        }
    }

    /**
     * Dispatches resource loaded event.
     * Notifies the resource load listener.
     */
    fun dispatchLoadResource(view: WebView, url: String) {
        if (resourceLoadListener != null) {
            resourceLoadListener?.invoke(view, url)
        }
    }

    /**
     * Sets the progress listener.
     * Stores the listener for progress updates.
     *
     * @param listener the progress listener
     */
    fun setProgressListener(listener: ((Int) -> Unit)?) {
        this.progressListener = listener
    }

    /**
     * Sets the page started listener.
     * Stores the listener for page started events.
     *
     * @param listener the page started listener
     */
    fun setPageStartedListener(listener: ((WebView, String) -> Unit)?) {
        this.pageStartedListener = listener
    }

    /**
     * Sets the page finished listener.
     * Stores the listener for page finished events.
     *
     * @param listener the page finished listener
     */
    fun setPageFinishedListener(listener: ((WebView, String) -> Unit)?) {
        this.pageFinishedListener = listener
    }

    companion object {
        /**
         * This code must stay distinct from other request codes used by the hosting activity, or
         * results would be routed to the wrong handler.
         */
        private const val FILE_PICKER_REQUEST_CODE = 99910
    }
}
