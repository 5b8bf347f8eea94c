/*
 * Runs one browser window that switches between a home page of websites and a web page driven by a
 * BrowserWebController, and passes user actions on to a BrowserWindowListener. The constructor
 * inflates the layout, registers this view as the listener for the home view, the navigator bar
 * and the app bar, and wires up the search bar. createController must run before any page can
 * load, and every navigation helper does nothing when there is no controller. Page start and
 * finish callbacks update the search bar action and call setNavigator, which sets the navigator
 * buttons based on whether the home view is showing. Bookmark reads and writes run through
 * AppHelper.runOnBackground and post their UI changes back with post.
 */
package app.browser.window

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.view.ViewCompat

import app.browser.base.BaseActivity
import app.browser.base.DatabaseProvider

import app.model.Bookmark
import app.model.Website

import app.util2.AppHelper
import app.util2.ViewUtils

import app.browser.window2.DimenRes
import app.browser.window2.DrawableRes
import app.browser.window2.IdRes
import app.browser.window2.LayoutRes
import app.browser.window2.StringRes

import app.browser.webview.BrowserWebController

import app.viewbinding.BrowserBinding

import app.browser.view.BaseBrowserView
import popup.PopupMenuWindow
import com.brilator.tech.browser.view.BrowserHomeView
import com.brilator.tech.browser.view.BrowserNavigatorView
import com.google.android.material.appbar.AppBarLayout
import com.fenralin.fast.R

class BrowserWindowView : BaseBrowserView, BrowserHomeView.BrowserHomeListener,
    AppBarLayout.OnOffsetChangedListener, BrowserNavigatorView.BrowserNavigatorListener {
    lateinit var binding: BrowserBinding
    /**
     * Null means the window can only show its home page; hasController, canGoForward, title and
     * url then return false or an empty string.
     */
    var controller: BrowserWebController? = null
    /**
     * hide() sets this to null, so every callback checks for null and clicks after hide() reach
     * nobody until setListener runs again.
     */
    var windowListener: BrowserWindowListener? = null
    lateinit var menuWindow: PopupMenuWindow
    private var toast: Toast? = null
    /**
     * Kept by onOffsetChanged: true only while the app bar offset is zero or above.
     */
    var toolbarShown = true

    constructor(context: Context) : super(context) {
        binding = BrowserBinding.inflate(LayoutInflater.from(context), this, true)
        binding.toolbar.contentInsetStartWithNavigation = 0
        binding.homeView.setConfirmView(binding.titleView)
        binding.homeView.setListener(this)
        binding.navigatorView.setListener(this)
        // All buttons start disabled because no page or controller exists yet.
        binding.navigatorView.disableAllButtons()
        binding.appBar.addOnOffsetChangedListener(this as AppBarLayout.OnOffsetChangedListener)
        binding.searchBar.setOnClickListener { v: View? ->
            if (windowListener != null) {
                windowListener!!.onKeywordSubmitted(binding.searchBar.keyword)
            }
        }
        // action 1: page finished, action 2: page still loading
        binding.searchBar.setDoOnClickAction { action: Int ->
            if (action == 1) {
                if (controller != null) {
                    controller!!.reload()
                }
            } else if (action == 2) {
                if (controller != null) {
                    controller!!.stopLoading()
                }
                // While a page is loading, a click stops that load and then submits the search bar
                // keyword again as a new request.
                if (windowListener != null) {
                    windowListener!!.onKeywordSubmitted(binding.searchBar.keyword)
                }
            }
        }
        initToolbar()
    }

    /**
     * Puts the toolbar back in its home state: an empty, hidden search bar, an app bar expanded
     * without animation, and a close icon that asks the listener to close the window.
     * showKeywordView reverses the icon and the search bar visibility.
     */
    private fun initToolbar() {
        binding.searchBar.setText("")
        binding.searchBar.visibility = GONE
        binding.appBar.setExpanded(true, false)
        binding.toolbar.setNavigationIcon(DrawableRes.ic_close)
        binding.toolbar.setNavigationOnClickListener { v: View? ->
            if (windowListener != null) {
                windowListener!!.onCloseRequested()
            }
        }
    }

    fun setListener(browserWindowListener: BrowserWindowListener) {
        windowListener = browserWindowListener
        // Attaching a listener also makes the window visible, which is the reverse of hide().
        visibility = VISIBLE
    }

    override fun onSearchClick(view: View) {
        if (windowListener != null) {
            windowListener!!.onSearchRequested(view)
        }
    }

    override fun onWebsiteClick(site: Website) {
        binding.homeView.exitEditMode()
        if (windowListener != null) {
            windowListener!!.onWebsiteSelected(site)
        }
    }

    override fun onAddClick(iconType: Int) {
        if (windowListener != null) {
            windowListener!!.onAddWebsiteRequested(iconType)
        }
    }

    override fun onTitleClick(category: Int) {
        binding.homeView.exitEditMode()
        if (windowListener != null) {
            windowListener!!.onCategoryRequested(category)
        }
    }

    override fun onContainerClick(navigatorView: BrowserNavigatorView) {
        if (windowListener != null) {
            windowListener!!.onWindowListRequested(this)
        }
    }

    override fun onBackClick(navigatorView: BrowserNavigatorView) {
        // goBack returns false when there is no controller or no history. In that case the window
        // falls back to its home view instead of staying on the page.
        if (!goBack()) {
            resetState()
        }
    }

    override fun onBookmarkClick(navigatorView: BrowserNavigatorView) {
        // Both values are read here on the click thread, so the background task gets them as they
        // were at the click.
        val url = url
        val title = title
        AppHelper.runOnBackground(Runnable { toggleBookmark(url, this@BrowserWindowView, title) })
    }

    override fun onHomeClick(navigatorView: BrowserNavigatorView) {
        // resetState enables forward while a controller exists, but destroyController then
        // disables every button again, so Home leaves all navigation off.
        resetState()
        destroyController()
    }

    override fun onForwardClick(navigatorView: BrowserNavigatorView) {
        // When a live controller sits behind the visible home view, forward returns to that page
        // instead of stepping forward in history.
        if (hasController() && binding.homeView.visibility == VISIBLE) {
            hideHomeView()
        } else {
            goForward()
        }
    }

    /**
     * Runs on a background thread and toggles by url: any bookmark with this url is deleted,
     * otherwise a new one is inserted. The matching UI update is then posted to the view's thread.
     */
    private fun toggleBookmark(url: String, windowView: BrowserWindowView, title: String) {
        val action: Runnable
        if (DatabaseProvider.bookmarkDao.findByUrl(url) != null) {
            DatabaseProvider.bookmarkDao.deleteByUrl(url)
            action = Runnable { windowView.onBookmarkRemoved(this@BrowserWindowView) }
        } else {
            val bookmark = Bookmark()
            bookmark.bookmarkId = AppHelper.INSTANCE.generateUniqueId()
            bookmark.url = url
            // The page title is stored in the host field.
            bookmark.host = title
            bookmark.createTime = System.currentTimeMillis().toString()
            // The sort key is the creation time in milliseconds as a decimal string.
            bookmark.sort = bookmark.createTime
            DatabaseProvider.bookmarkDao.insert(bookmark)
            action = Runnable { windowView.onBookmarkAdded(this@BrowserWindowView) }
        }
        windowView.post(action)
    }

    private fun onBookmarkRemoved(windowView: BrowserWindowView) {
        windowView.binding.navigatorView.setBookmarked(false)
        val msg = windowView.context.getString(StringRes.cancel_collected)
        windowView.showToast(msg)
    }

    private fun onBookmarkAdded(windowView: BrowserWindowView) {
        windowView.binding.navigatorView.setBookmarked(true)
        val msg = windowView.context.getString(StringRes.has_collected)
        windowView.showToast(msg)
    }

    /**
     * Shows the home view over the page without destroying the controller. Forward stays enabled
     * while a controller exists, so onForwardClick can return to the page.
     */
    private fun resetState() {
        binding.homeView.visibility = VISIBLE
        if (controller != null) {
            controller!!.stopLoading()
        }
        binding.navigatorView.disableAllButtons()
        binding.navigatorView.setForwardEnabled(hasController())
        initToolbar()
    }

    fun goBack(): Boolean {
        // The navigator is refreshed even when no step back happened.
        val wentBack = controller != null && controller!!.goBack()
        setNavigator(url)
        return wentBack
    }

    fun setNavigator(url: String) {
        // With the home view showing, only forward can be enabled, and only if a controller exists
        // to return to. With a page showing, back is always enabled because onBackClick falls back
        // to home. Bookmark is enabled only for a non-empty url, and whether it is already
        // bookmarked is looked up on a background thread.
        if (binding.homeView.visibility == VISIBLE) {
            binding.navigatorView.disableAllButtons()
            binding.navigatorView.setForwardEnabled(hasController())
        } else {
            binding.navigatorView.setBackEnabled(true)
            binding.navigatorView.setForwardEnabled(canGoForward())
            if (url.isEmpty()) {
                binding.navigatorView.setBookmarkEnabled(false)
            } else {
                binding.navigatorView.setBookmarkEnabled(true)
                AppHelper.runOnBackground(Runnable { checkBookmark(url, this@BrowserWindowView) })
            }
        }
    }

    fun canGoForward(): Boolean {
        return controller != null && controller!!.canGoForward()
    }

    /**
     * Creates at most one controller. Its container view goes in at index 0, below the other
     * children of browserContainer. If construction throws, controller stays null and the method
     * returns before any listeners are set.
     */
    fun createController(activity: BaseActivity) {
        if (!hasController()) {
            try {
                controller = BrowserWebController(activity)
                binding.browserContainer.addView(
                    controller?.getContainerView(), 0, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            } catch (e: Throwable) {
                // a failed web view setup leaves the window without a controller
            }
            if (controller == null) return
            controller!!.setProgressListener { progress: Int ->
                if (progress == 100) {
                    binding.progressBar.visibility = GONE
                } else {
                    binding.progressBar.visibility = VISIBLE
                    binding.progressBar.setProgress(progress)
                }
            }
            controller!!.setPageStartedListener { v, url -> onPageStarted(v, url) }
            controller!!.setPageFinishedListener { v, url -> onPageFinished(v, url) }
        }
    }

    fun hasController(): Boolean = controller != null

    private fun checkBookmark(url: String, windowView: BrowserWindowView) {
        // The database lookup runs off the UI thread, and only the result is posted back to set
        // the bookmark icon.
        val exists = DatabaseProvider.bookmarkDao.findByUrl(url) != null
        windowView.post(Runnable { updateBookmarkState(windowView, exists) })
    }

    private fun updateBookmarkState(windowView: BrowserWindowView, exist: Boolean) {
        windowView.binding.navigatorView.setBookmarked(exist)
    }

    fun onPageStarted(view: WebView?, url: String) {
        binding.searchBar.setText(url)
        // Action 2 makes the next search bar click stop loading and resubmit; onPageFinished sets
        // action 1, which reloads instead.
        binding.searchBar.setAction(2)
        setNavigator(url)
    }

    fun onPageFinished(view: WebView?, url: String) {
        binding.searchBar.setText(url)
        binding.searchBar.setAction(1)
        setNavigator(url)
    }

    fun hideHomeView() {
        // Hiding the home view brings back the search bar and sets the navigator for page mode.
        binding.homeView.visibility = GONE
        showKeywordView()
        setNavigator(url)
    }

    fun hide() {
        visibility = GONE
        // After this, callbacks from the home view, navigator or menu reach no listener.
        windowListener = null
    }

    fun destroyController() {
        // The load is stopped and the container detached before clearViews. The cached thumbnail
        // is cleared too, since it showed the old page.
        if (controller != null) {
            controller!!.stopLoading()
            ViewUtils.removeFromParent(controller!!.getContainer())
            controller!!.clearViews()
        }
        controller = null
        clearThumb()
        binding.navigatorView.disableAllButtons()
    }

    fun initMenu() {
        binding.homeView.exitEditMode()
        // menuWindow is lateinit, so initMenu must run before anything else touches it. Each item
        // dismisses the popup before it acts.
        menuWindow = PopupMenuWindow(context)
        val popupView = menuWindow.createMenu(binding.appBar, LayoutRes.menu_browser)
        popupView.findViewById<View>(IdRes.menu_back)!!
            .setOnClickListener { v: View? ->
                menuWindow.dismiss()
                if (windowListener != null) {
                    windowListener!!.onBookmarksRequested(this@BrowserWindowView)
                }
            }
        popupView.findViewById<View>(IdRes.menu_new_window)!!
            .setOnClickListener { v: View? ->
                menuWindow.dismiss()
                if (windowListener != null) {
                    windowListener!!.onDownloadsRequested(this@BrowserWindowView)
                }
            }
        popupView.findViewById<View>(IdRes.menu_reload)!!
            .setOnClickListener { v: View? ->
                menuWindow.dismiss()
                if (controller != null) {
                    controller!!.reload()
                }
            }
    }

    private fun showKeywordView() {
        binding.toolbar.navigationIcon = null
        binding.searchBar.visibility = VISIBLE
    }

    fun goForward() {
        if (controller != null) {
            controller!!.goForward()
        }
        setNavigator(url)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so any
        // scroll away from the top counts as hidden.
        toolbarShown = verticalOffset >= 0
    }

    fun hideToolbarAnimated() {
        val params = binding.coordinator.layoutParams as FrameLayout.LayoutParams
        // Dropping the bottom margin to 0 lets the content fill the space the navigator used. The
        // navigator fades out over 100 ms and is set to GONE afterwards.
        params.bottomMargin = 0
        binding.coordinator.layoutParams = params
        ViewCompat.animate(binding.navigatorView).cancel()
        ViewCompat.animate(binding.navigatorView).alpha(0f).setDuration(100).start()
        // restoreBottomMargin removes messages with the same what value of 10, so the pending GONE
        // is dropped if the bar is restored within the delay.
        postDelayedAction(10, 100) { binding.navigatorView.visibility = GONE }
    }

    fun restoreBottomMargin() {
        mainHandler.removeMessages(10)
        // The fade itself is stopped too, or it would go on to leave the navigator transparent.
        ViewCompat.animate(binding.navigatorView).cancel()
        binding.navigatorView.visibility = VISIBLE
        binding.navigatorView.alpha = 1f
        val params = binding.coordinator.layoutParams as FrameLayout.LayoutParams
        // The margin equals the navigator height, so the content ends above the bar.
        params.bottomMargin = context.resources.getDimensionPixelSize(DimenRes.navigator_height)
        binding.coordinator.layoutParams = params
    }

    /**
     * Switches to page mode. Without a controller only the views change and nothing loads. The
     * search bar is shown only when the url is non-empty.
     */
    fun setBrowserViewMode(url: String) {
        binding.searchBar.setText(url)
        binding.homeView.visibility = GONE
        binding.navigatorView.visibility = VISIBLE
        if (controller != null) {
            controller!!.loadUrlOrSearch(url)
        }
        if (binding.searchBar.visibility != VISIBLE && url.isNotEmpty()) {
            showKeywordView()
        }
    }

    private fun showToast(message: String?) {
        // The previous toast is cancelled so that quick repeated bookmark toggles don't queue
        // messages.
        if (toast != null) {
            toast!!.cancel()
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        if (toast != null) {
            toast!!.show()
        }
    }

    interface BrowserWindowListener {
        fun onBookmarksRequested(view: BrowserWindowView?)
        fun onWindowListRequested(view: BrowserWindowView?)
        fun onCloseRequested()
        fun onSearchRequested(view: View?)
        fun onKeywordSubmitted(key: String?)
        fun onDownloadsRequested(view: BrowserWindowView?)
        fun onWebsiteSelected(site: Website?)
        fun onCategoryRequested(category: Int)
        fun onAddWebsiteRequested(iconType: Int)
    }

    val key: String
        get() = hashCode().toString()
    val title: String
        get() = controller?.getTitle() ?: ""
    val url: String
        get() = controller?.url ?: ""

    /**
     * The thumbnail is cached in the view tag under R.string.d2. captureThumb sets it, and
     * clearThumb, which destroyController also calls, removes it.
     */
    val thumb: Bitmap?
        get() = getTag(R.string.d2) as Bitmap?

    fun clearThumb() {
        setTag(R.string.d2, null)
    }

    val webRect: Rect
        get() = ViewUtils.getRectInWindow(binding.coordinator, 0, -statusBarHeight)

    private val statusBarHeight: Int
        get() = AppHelper.getStatusBarHeight(context)

    fun captureThumb(): Bitmap {
        // RGB_565 uses 2 bytes per pixel and no alpha. For example, a 1080 by 1920 area takes 1080
        // × 1920 × 2 = 4,147,200 bytes.
        val bitmap = ViewUtils.captureBitmap(binding.coordinator, Bitmap.Config.RGB_565)
        setTag(R.string.d2, bitmap)
        return bitmap
    }

    fun setWindowCount(count: Int) {
        binding.navigatorView.setWindowNumber(count)
    }
}
