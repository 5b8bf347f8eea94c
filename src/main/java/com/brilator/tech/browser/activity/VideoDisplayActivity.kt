/*
 * Plays a downloaded video file and draws its playback controls. The task arrives through the
 * AppController pending store under the key that start and readFileInfo share, and it is kept
 * across configuration changes. Two handler message loops keep the UI current: one polls every 500
 * ms until playback begins, and the other refreshes the seekbar and time labels while the video
 * plays. The seekbar uses a fixed 0..1000 scale that is mapped to milliseconds in both directions.
 * The app bar and seekbar rows fade in and out together, and only one fade runs at a time.
 */
package com.brilator.tech.browser.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar
import app.browser.base.PageTypeActivity
import app.browser.window2.AppController
import app.browser.window2.DrawableRes
import app.browser.window2.IdRes
import core.MenuIds
import app.model.DownloadTask
import app.util2.AppHelper
import util.TimeUtils
import app.viewbinding.VideoPlayerBinding
import download.DownloadManager

class VideoDisplayActivity : PageTypeActivity(), SeekBar.OnSeekBarChangeListener {
    /**
     * True while the user drags the seekbar; the update loop then stops rescheduling so it does
     * not move the thumb under the finger.
     */
    private var seeking: Boolean = false
    /**
     * The last fade started; a new fade starts only when this one is not running.
     */
    private var animator: ValueAnimator? = null
    private lateinit var binding: VideoPlayerBinding
    private var fileInfo: DownloadTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readFileInfo()
        setupToolbar()
        setupListeners()
        startPlayback()
    }

    /**
     * If there is no task, nothing plays and no loop starts. Otherwise the after-start poll runs
     * every 500 ms until the video is playing, then switches to the regular update loop.
     */
    private fun startPlayback() {
        fileInfo?.let {
            binding.videoview.setVideoPath(it.path)
            binding.videoview.start()
            handler.sendEmptyMessageDelayed(MSG_VIDEO_UPDATE_AFTER_START, 500)
        }
    }

    private fun readFileInfo() {
        fileInfo = AppController.getInstance().takePending(EXTRA_FILE_INFO) as DownloadTask?
        // A screen recreated after a configuration change goes on with the task of the one before.
        if (fileInfo == null) fileInfo = lastCustomNonConfigurationInstance as DownloadTask?
    }

    @Deprecated("Deprecated in Java")
    override fun onRetainCustomNonConfigurationInstance(): Any? = fileInfo

    private fun setupListeners() {
        with(binding) {
            root.setOnTouchListener { v, event -> onControlsTouch(v, event) }
            seekbar.setOnSeekBarChangeListener(this@VideoDisplayActivity)
            videoview.setOnCompletionListener { mp -> onCompletion(mp) }
            videoview.setOnErrorListener { mp, what, extra -> onError(mp, what, extra) }
            videoview.setOnPreparedListener { mp -> onPrepared(mp) }
            moreButton.setOnClickListener { v -> onRewindClick(v) }
            forwardButton.setOnClickListener { v -> onPlayPauseClick(v) }
            backButton.setOnClickListener { v -> onFastForwardClick(v) }
        }

        // Asks for toggleControls after 3500 ms under MSG_CONTROLS_HIDE; this hides the controls
        // if the app bar is visible at that time.
        postDelayed(MSG_CONTROLS_HIDE, 3500) { toggleControls() }
    }

    // Event Handlers
    private fun onControlsTouch(v: View?, event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed, so each press only flips the controls.
        if (event.action == MotionEvent.ACTION_DOWN) toggleControls()
        return false
    }

    private fun onCompletion(mp: MediaPlayer?) {
        updatePlayPauseIcon()
        handler.removeMessages(MSG_VIDEO_UPDATE)
        // The last progress tick can land short of the end, so the bar is pinned to its maximum
        // here.
        binding.seekbar.progress = binding.seekbar.max
    }

    private fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Clears both update loops and any pending controls toggle. Returning false leaves
        // VideoView's own error handling in place.
        handler.removeCallbacksAndMessages(null)
        return false
    }

    private fun onPrepared(mp: MediaPlayer?) {
        updatePlayPauseIcon()
    }

    /**
     * Moves back 5000 ms, so from 3000 ms it asks for -2000. When paused, one update message
     * redraws the bar once; the loop does not reschedule because nothing is playing.
     */
    private fun onRewindClick(v: View?) {
        if (binding.videoview.canSeekBackward()) {
            binding.videoview.seekTo(binding.videoview.currentPosition - 5000)
            if (!binding.videoview.isPlaying) {
                handler.sendEmptyMessage(MSG_VIDEO_UPDATE)
            }
        }
    }

    /**
     * The update loop ends whenever playback is not running, so starting playback must restart it
     * with a message.
     */
    private fun onPlayPauseClick(v: View?) {
        if (binding.videoview.isPlaying) {
            binding.videoview.pause()
        } else {
            binding.videoview.start()
            handler.sendEmptyMessage(MSG_VIDEO_UPDATE)
        }
        updatePlayPauseIcon()
    }

    private fun onFastForwardClick(v: View?) {
        if (binding.videoview.canSeekForward()) {
            binding.videoview.seekTo(binding.videoview.currentPosition + 5000)
            if (!binding.videoview.isPlaying) {
                handler.sendEmptyMessage(MSG_VIDEO_UPDATE)
            }
        }
    }

    private fun setupToolbar() {
        fileInfo?.let {
            binding.toolbar.title = it.name
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View?) {
        onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.VIDEO_DISPLAY, menu)
        return true
    }

    /**
     * Returns true for every item. Only the item with id IdRes.SAVE acts, and it deletes the
     * current task off the main thread.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        fileInfo?.apply {
            if (menuItem.itemId == IdRes.SAVE) {
                AppHelper.runOnBackground {
                    // deleteAndExit runs off the main thread; it posts back to the handler to
                    // finish. Its !! holds because this block runs only when fileInfo is non-null.
                    deleteAndExit()
                }
            }
        }
        return true
    }

    /**
     * setResult and finishing have to happen on the main thread, hence the post back to the
     * handler after the delete.
     */
    private fun deleteAndExit() {
        DownloadManager.getInstance().deleteTask(this.fileInfo!!)
        handler.post { finishWithResult() }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finishBack()
    }

    // UI Control Methods
    private fun showControls() {
        // A toggle that arrives during a 300 ms fade is ignored rather than reversing it.
        if (animator == null || !animator!!.isRunning) {
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener { updateAlphaShowing(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Views become visible at the start so the fade-in can be seen. The
                        // fade-out sets them GONE only at its end, which keeps appBar VISIBLE
                        // until toggleControls can show them again.
                        binding.appBar.visibility = View.VISIBLE
                        binding.seekBarLayout.visibility = View.VISIBLE
                        binding.seekBarRight.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animator?.start()
        }
    }

    private fun updateAlphaShowing(valueAnimator: ValueAnimator) {
        val alpha = valueAnimator.animatedValue as Float
        binding.appBar.alpha = alpha
        binding.seekBarLayout.alpha = alpha
        binding.seekBarRight.alpha = alpha
    }

    private fun hideControls() {
        if (animator == null || !animator!!.isRunning) {
            animator = ValueAnimator.ofFloat(1f, 0f)
            animator?.apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener { updateAlphaFading(it) }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        binding.appBar.visibility = View.GONE
                        binding.seekBarLayout.visibility = View.GONE
                        binding.seekBarRight.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
            animator?.start()
        }
    }

    private fun updateAlphaFading(valueAnimator: ValueAnimator) {
        val alpha = valueAnimator.animatedValue as Float
        binding.appBar.alpha = alpha
        binding.seekBarLayout.alpha = alpha
        binding.seekBarRight.alpha = alpha
    }

    fun toggleControls() {
        // App bar visibility stands for the state of all three control rows.
        if (binding.appBar.visibility == View.VISIBLE) hideControls() else showControls()
    }

    // SeekBar Change Listener
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set by updateProgress is ignored here; only drags seek. For example, a 120000
        // ms video at progress 250 goes to 120000 * 250 / 1000 = 30000 ms. Long arithmetic avoids
        // Int overflow on long videos.
        if (fromUser) {
            val newPosition = binding.videoview.duration.toLong() * progress / 1000L
            // The seek runs only when both directions are allowed, but the position label follows
            // the thumb either way.
            if (binding.videoview.canSeekBackward() && binding.videoview.canSeekForward()) {
                binding.videoview.seekTo(newPosition.toInt())
            }
            binding.tvPosition.text = TimeUtils.formatTime(newPosition)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seeking = true
        handler.removeMessages(MSG_VIDEO_UPDATE)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seeking = false
        updateProgress()
        updatePlayPauseIcon()
        // Restarts the loop stopped by onStartTrackingTouch; its first tick redraws at once and
        // reschedules only if the video is playing.
        handler.sendEmptyMessage(MSG_VIDEO_UPDATE)
    }

    // Update UI
    fun updatePlayPauseIcon() {
        val icon = if (binding.videoview.isPlaying) DrawableRes.PAUSE else DrawableRes.PLAY
        binding.forwardButton.setImageResource(icon)
    }

    private fun updateProgress(): Int {
        val currentPosition = binding.videoview.currentPosition
        val duration = binding.videoview.duration

        if (duration > 0) {
            // The same 0..1000 scale as onProgressChanged. With the factor in Long, a 40-minute
            // video at 2,400,000 ms stays in range, although 1000 times that exceeds Int. When the
            // duration is unknown (0 or less), the bar is left as it was.
            val progress = 1000L * currentPosition / duration
            binding.seekbar.progress = progress.toInt()
        }

        val percent = binding.videoview.bufferPercentage
        // bufferPercentage is 0..100, so multiplying by 10 fits the 0..1000 bar.
        binding.seekbar.secondaryProgress = percent * 10

        binding.tvDuration.text = TimeUtils.formatTime(duration.toLong())
        binding.tvPosition.text = TimeUtils.formatTime(currentPosition.toLong())

        // The caller uses this value to time the next tick. A return of 0 makes 1000 - 0 % 1000 a
        // delay of 1000 ms.
        return 0
    }

    // Lifecycle Methods
    override fun onPause() {
        super.onPause()
        // Once the video is paused, the update loop stops rescheduling on its next tick.
        binding.videoview.pause()
        updatePlayPauseIcon()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoview.stopPlayback()
    }

    override fun onHandleMessage(message: Message) {
        super.onHandleMessage(message)
        when (message.what) {
            // Playback may not have begun 500 ms after start(). This re-polls every 500 ms and
            // hands over to the regular loop once the video plays.
            MSG_VIDEO_UPDATE_AFTER_START -> {
                if (binding.videoview.isPlaying) {
                    updatePlayPauseIcon()
                    handler.sendEmptyMessage(MSG_VIDEO_UPDATE)
                } else {
                    handler.sendEmptyMessageDelayed(MSG_VIDEO_UPDATE_AFTER_START, 500)
                }
            }
            MSG_VIDEO_UPDATE -> {
                val pos = updateProgress()
                // The loop keeps going only while the video plays and no drag is in progress.
                // Play, seek-end and rewind/forward handlers restart it.
                if (!seeking && binding.videoview.isPlaying) {
                    handler.sendEmptyMessageDelayed(MSG_VIDEO_UPDATE, (1000 - (pos % 1000)).toLong())
                }
            }
        }
    }

    companion object {
        private const val EXTRA_FILE_INFO = "EXTRA_FILE_INFO"
        private const val MSG_VIDEO_UPDATE_AFTER_START = 10
        private const val MSG_VIDEO_UPDATE = 11
        private const val MSG_CONTROLS_HIDE = 12

        /**
         * The task goes through the AppController pending store under EXTRA_FILE_INFO instead of
         * intent extras, and readFileInfo takes it back under the same key. The caller receives
         * RESULT_OK after a delete.
         */
        fun start(activity: Activity, requestCode: Int, downloadTask: DownloadTask) {
            AppController.getInstance().putPending(EXTRA_FILE_INFO, downloadTask)
            val intent = Intent(activity, VideoDisplayActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
