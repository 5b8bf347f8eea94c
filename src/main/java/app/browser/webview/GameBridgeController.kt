/*
 * Exposes this controller to page script as a JavaScript bridge, so a game page can change screen
 * orientation, trigger vibration and report level events, which are routed to overridable hook
 * methods. Each bridged call posts its work to the main looper, because WebView runs these methods
 * on a thread of its own, and posting moves the work onto the UI thread. The current Game is kept
 * in state, replaced through updateState and reloaded from its url by loadCurrentState.
 */
package app.browser.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.browser.base.BaseActivity
import app.model.Game
import app.util2.AppHelper
import settings.SettingsInitializer

class GameBridgeController(private val activity: BaseActivity) : BaseWebController(activity) {
	
	private var vibrator: Vibrator? = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
	var state: Game = Game()
		private set
	
	fun updateState(game: Game) {
		state = game
	}

	override fun isBridgeEnabled(): Boolean {
		return true
	}

	override fun createWebView(): WebView {
		return SettingsInitializer.createWebView(appActivity)
	}

	override fun isGameMode(): Boolean {
		return super.isGameMode()
	}

	@SuppressLint("JavascriptInterface", "AddJavascriptInterface")
	override fun onWebViewAttached(view: WebView) {
		super.onWebViewAttached(view)
		// Every @JavascriptInterface method in this class becomes callable from page script
		// through the "brilator" object.
		view.addJavascriptInterface(this, "brilator")
	}

	override fun dispatchPageStarted(view: WebView, url: String) {
		super.dispatchPageStarted(view, url)
		if (url == state.url) {
			System.currentTimeMillis()
		}
	}
	
	override fun dispatchPageFinished(view: WebView, url: String) {
		super.dispatchPageFinished(view, url)
	}

	@JavascriptInterface
	fun changeOrientation(status: Int) {
		// Status 0 selects portrait; any other value selects landscape.
		Handler(Looper.getMainLooper()).post {
			if (status == 0) {
				AppHelper.INSTANCE.setPortrait(appActivity)
			} else {
				AppHelper.INSTANCE.setLandscape(appActivity)
			}
		}
	}

	@JavascriptInterface
	fun invokeVibrate() {
		Handler(Looper.getMainLooper()).post {
			if (vibrator != null) AppHelper.INSTANCE.vibrate(vibrator!!, VIBRATE_PATTERN)
		}
	}

	@JavascriptInterface
	fun onGameStateChanged(status: Int, stage: String) {
		Handler(Looper.getMainLooper()).post {
			// Codes 0 to 4 map to reset, start, win, loss and stage change; stage is read only for
			// code 4, and other codes do nothing.
			when (status) {
				0 -> onLevelReset()
				1 -> onLevelStarted()
				2 -> onLevelWon()
				3 -> onLevelLost()
				4 -> onStageChanged(stage)
			}
		}
	}

	@JavascriptInterface
	fun loadInterstitialAd() {
	}

	@JavascriptInterface
	fun showInterstitialAd() {
		Handler(Looper.getMainLooper()).post { }
	}

	@JavascriptInterface
	fun loadRewardedVideo() {
		Handler(Looper.getMainLooper()).post { }
	}

	@JavascriptInterface
	fun showRewardedVideoAd(adId: String) {
		Handler(Looper.getMainLooper()).post { }
	}

	@JavascriptInterface
	fun stopRewardedVideoAd() {
		Handler(Looper.getMainLooper()).post { }
	}

	fun onStageChanged(stage: String) {
	}

	fun onLevelReset() {
	}

	fun onLevelStarted() {
	}

	fun onLevelLost() {
	}

	fun onLevelWon() {
	}

	fun loadCurrentState() {
		// Loads the URL of the last Game given to updateState, or of the default Game before any
		// update.
		loadUrl(state.url)
	}

	companion object {
		private val VIBRATE_PATTERN = longArrayOf(0, 1, 26, 30)

		@JvmStatic
		fun warmUp() {
		}
	}
}
