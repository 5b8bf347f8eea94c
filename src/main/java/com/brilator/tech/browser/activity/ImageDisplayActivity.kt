/*
 * Displays one downloaded image, whose DownloadTask arrives through AppController's pending store
 * rather than the intent. onCreate loads that task first, because the toolbar title, the image and
 * the menu action all read fileInfo, and the task is kept across recreation through the
 * non-configuration instance. Tapping the image toggles an overlay of controls that fades over 300
 * ms, and a timer does the same once, 3.5 seconds after loading. fadeIn and fadeOut share one
 * animator field, so a new fade is ignored while another is running.
 */
package com.brilator.tech.browser.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import app.browser.base.PageTypeActivity
import app.browser.window2.AppController
import app.browser.window2.IdRes
import core.MenuRes
import download.DownloadManager
import app.model.DownloadTask
import app.util2.AppHelper
import viewbinding.ActivityImageDisplayBinding
import com.bumptech.glide.Glide

/**
 * Shows a downloaded image. Its menu item deletes the download, then returns RESULT_OK.
 */
class ImageDisplayActivity : PageTypeActivity() {

    lateinit var binding: ActivityImageDisplayBinding
    private var animator: ValueAnimator? = null
    private var fileInfo: DownloadTask? = null

    companion object Launcher {
        /**
         * The task is stored under EXTRA_FILE_INFO for loadFileInfo to take, and the intent itself
         * carries no extras.
         */
        fun launch(activity: Activity, requestCode: Int, downloadTask: DownloadTask) {
            AppController.getInstance().putPending("EXTRA_FILE_INFO", downloadTask)
            val intent = Intent(activity, ImageDisplayActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // fileInfo must be loaded before setupToolbar and loadImage run, because both of them read
        // it.
        loadFileInfo()
        setupToolbar()
        loadImage()
    }

    private fun loadFileInfo() {
        // If nothing is pending, fileInfo stays null, and the title, image and delete action are all
        // skipped.
        fileInfo = AppController.getInstance().takePending("EXTRA_FILE_INFO") as DownloadTask?
        // A screen recreated after a configuration change goes on with the task of the one before.
        if (fileInfo == null) fileInfo = lastCustomNonConfigurationInstance as DownloadTask?
    }

    /**
     * Hands the current task to the next instance, which loadFileInfo reads back as
     * lastCustomNonConfigurationInstance.
     */
    @Deprecated("Deprecated in Java")
    override fun onRetainCustomNonConfigurationInstance(): Any? = fileInfo

    private fun setupToolbar() {
        val info = fileInfo
        if (info != null) {
            binding.toolbar.title = info.name
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.imageDisplay, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val info = fileInfo
        if (info != null) {
            when (menuItem.itemId) {
                // The task is deleted off the main thread. Setting the result and finishing are
                // posted back to the main thread after the delete returns.
                IdRes.actionSave -> AppHelper.runOnBackground {
                    DownloadManager.getInstance().deleteTask(info)
                    handler.post {
                        setResult(Activity.RESULT_OK)
                        finishBack()
                    }
                }
            }
        }
        // Any item is reported as handled, even when there is no task or the id does not match.
        return true
    }

    private fun loadImage() {
        val info = fileInfo
        if (info != null) {
            // Glide loads the file at the task's path into the image view asynchronously.
            Glide.with(this)
                .load(info.path)
                .into(binding.imageView)
            binding.imageView.setOnClickListener { toggleOverlay() }
            // 3500 ms after loading, toggleOverlay runs once and flips whatever state the controls
            // are in at that moment.
            Handler(Looper.getMainLooper()).postDelayed(
                { toggleOverlay() },
                3500
            )
        }
    }

    fun toggleOverlay() {
        // The choice is made by visibility, not alpha. During a fade-out the controls stay VISIBLE
        // until it ends, so a tap then calls fadeOut again, which is ignored while the animator
        // runs.
        if (binding.controls.visibility == View.VISIBLE) {
            fadeOut()
        } else {
            fadeIn()
        }
    }

    private fun fadeIn() {
        // A new animator is made for each fade, but only when none is running, whether it was
        // fading in or out. Alpha rises linearly from 0 to 1 over 300 ms, so after 150 ms it is
        // 0.5.
        if (animator == null || !animator!!.isRunning) {
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator!!.setDuration(300)
            animator!!.setInterpolator(LinearInterpolator())
            animator!!.addUpdateListener { binding.controls.alpha = it.animatedValue as Float }
            animator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The controls become visible at the start, so the rising alpha can be seen.
                    binding.controls.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator!!.start()
        }
    }

    private fun fadeOut() {
        // This mirrors fadeIn, with alpha falling linearly from 1 to 0 over 300 ms.
        if (animator == null || !animator!!.isRunning) {
            animator = ValueAnimator.ofFloat(1f, 0f)
            animator!!.setDuration(300)
            animator!!.setInterpolator(LinearInterpolator())
            animator!!.addUpdateListener { binding.controls.alpha = it.animatedValue as Float }
            val listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The controls are hidden only at the end, so they stay visible and still take
                    // taps while fading out.
                    binding.controls.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }
            animator!!.addListener(listener)
            animator!!.start()
        }
    }
}
