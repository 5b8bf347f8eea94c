/*
 * Runs a browser WebView that stores each page's favicon by host, opens a long-press menu for
 * images, queues page downloads and turns typed text into a URL or a search. createWebView
 * installs the long-press handler, and onWebViewAttached registers this object as the download
 * listener. Page downloads and menu image downloads both build a DownloadTask on a background
 * thread, start it, then open the download list on the UI thread.
 */
package app.browser.webview

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebView.HitTestResult
import android.widget.Toast
import app.browser.base.BaseActivity
import app.model.DownloadTask
import app.util2.AppHelper
import app.util2.FaviconCache
import app.util2.FileValidator
import com.brilator.tech.browser.R
import com.brilator.tech.browser.activity.DownloadListActivity
import download.DownloadManager
import popup.PopupMenuWindow
import settings.SettingsInitializer
import java.io.File

class BrowserWebController(baseActivity: BaseActivity) : BaseWebController(baseActivity), DownloadListener {

	override fun onIconReceived(view: WebView, favicon: Bitmap?) {
		super.onIconReceived(view, favicon)
		// Favicons are keyed by host, so all pages of one site share one entry; a URL without a
		// host saves nothing.
		val host = Uri.parse(view.url).host
		if (host != null) FaviconCache.saveFavicon(appActivity, host, favicon)
	}

	@SuppressLint("JavascriptInterface", "AddJavascriptInterface")
	override fun onWebViewAttached(view: WebView) {
		super.onWebViewAttached(view)
		view.setDownloadListener(this)
	}

	fun buildSearchUrl(word: String): String {
		// Uri.encode turns "a&b c" into "a%26b%20c", so the typed text cannot add extra query
		// parameters.
		return "https://www.google.com/search?q=${Uri.encode(word)}"
	}

	fun showImageContextMenu(webView: WebView, result: HitTestResult) {
		val menu = PopupMenuWindow(appActivity)
		val view = menu.createMenu(webView, R.layout.menu_longclick_image)

		// image url
		val url = result.extra ?: return

		view.findViewById<View>(R.id.menu_cancel)!!.setOnClickListener {
			menu.dismiss()
		}

		view.findViewById<View>(R.id.menu_download_image)!!.setOnClickListener {
			startDownload(url)
			menu.dismiss()
		}

		view.findViewById<View>(R.id.menu_copy_image_url)!!.setOnClickListener {
			val clipboard = appActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip = ClipData.newPlainText("Image URL", url)
			clipboard.setPrimaryClip(clip)
			Toast.makeText(appActivity, "Image URL is copied", Toast.LENGTH_SHORT).show()
			menu.dismiss()
		}

	}

	override fun createWebView(): WebView {
		val webView = SettingsInitializer.createBrowserWebView(appActivity)!!

		webView.setOnLongClickListener {
			val result = webView.hitTestResult
			// Returning true consumes the long press, so the WebView's default handling is
			// skipped; every other hit type returns false.
			when (result.type) {
				HitTestResult.IMAGE_TYPE,
				HitTestResult.SRC_IMAGE_ANCHOR_TYPE,
				-> {
					showImageContextMenu(webView = webView, result = result)
					true
				}

				else -> {
					false
				}
			}
		}

		return webView
	}

	override fun onDownloadStart(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
		val name = URLUtil.guessFileName(url, contentDisposition, mimetype)
		val path = DownloadManager.getInstance().getFileDownloadPath(appActivity, name)

		// Size and target file are checked before any task exists, so a rejected download only
		// shows a toast.
		if (!FileValidator.validateFile(appActivity, contentLength, File(path))) {
			val message = appActivity.getString(R.string.download_failed_format, appActivity.getString(R.string.download_failed_reason))
			Toast.makeText(appActivity, message, Toast.LENGTH_SHORT).show()
			return
		}

		AppHelper.runOnBackground {
			val task = DownloadTask(
				AppHelper.INSTANCE.generateUniqueId(),
				name,
				path,
				url,
				contentLength,
				System.currentTimeMillis(),
				DownloadManager.STATE_NONE, 0L, 0L,
			)
			DownloadManager.getInstance().startTask(task)
			appActivity.runOnUiThread {
				DownloadListActivity.start(appActivity)
			}
		}
	}

	private fun startDownload(url: String) {
		// With no header or MIME type, the name comes from the URL alone, and the size is given as
		// 0L.
		val name = URLUtil.guessFileName(url, null, null)
		val path = DownloadManager.getInstance().getFileDownloadPath(appActivity, name)

		AppHelper.runOnBackground {
			val task = DownloadTask(
				AppHelper.INSTANCE.generateUniqueId(),
				name,
				path,
				url,
				0L,
				System.currentTimeMillis(),
				DownloadManager.STATE_NONE, 0L, 0L,
			)
			DownloadManager.getInstance().startTask(task)
			appActivity.runOnUiThread {
				DownloadListActivity.start(appActivity)
			}
		}
	}

	fun loadUrlOrSearch(word: String) {
		val url: String = if (word.startsWith("http://", false) ||
			word.startsWith("https://", false) ||
			word.startsWith("ftp://", false)
		) {
			word
		} else {
			val index = word.indexOf(".")
			if (index >= 0) {
				val suffix = word.substring(index)
				if (suffix.length - 1 > 0) {
					"http://$word"
				} else {
					buildSearchUrl(word)
				}
			} else {
				buildSearchUrl(word)
			}
		}
		loadUrl(url)
	}
}
