/*
 * Animates a bitmap between two rectangles as a short-lived overlay. show and hide each store the
 * bitmap, place drawnRect at the start rectangle, make the view visible and run four 300 ms
 * ValueAnimators together, one per edge. Each animator's update listener writes its edge into the
 * shared drawnRect and invalidates the view, and onDraw stretches the whole bitmap into drawnRect
 * on each frame. When the set finishes, the view goes GONE and the matching callback, doOnShowEnd
 * or doOnHideEnd, runs.
 */
package com.brilator.tech.browser.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The constructor takes a non-null AttributeSet, so the view is built by layout inflation and not
 * from a Context alone.
 */
class BrowserPhotoView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private var bitmap: Bitmap? = null
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap as it is scaled into a drawnRect whose size changes on
     * each frame.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * The source rectangle covers the whole bitmap. show and hide reset it to the bitmap's width
     * and height, so every frame draws the full image.
     */
    private val imageBounds = Rect()
    /**
     * This is read only when the show set finishes, after the view is already GONE, so it can be
     * assigned any time before then.
     */
    var doOnShowEnd: (() -> Unit)? = null
    var doOnHideEnd: (() -> Unit)? = null
    /**
     * This is the destination for onDraw, changed in place one edge at a time by the updaters. The
     * updaters read this property on every frame, so assigning a new Rect mid-animation sends
     * their later writes to the new object.
     */
    var drawnRect: Rect = Rect()

    init {
        init(context)
    }

    private fun init(context: Context) {

    }

    /**
     * Example with startRect (0,0,100,100) and endRect (0,200,1080,1280): the
     * accelerate-decelerate curve maps half the time to half the distance, so at 150 ms drawnRect
     * is (0,100,590,690).
     */
    fun show(image: Bitmap, startRect: Rect, endRect: Rect) {
        bitmap = image
        imageBounds.set(0, 0, image.width, image.height)
        // The drawn rectangle is seeded with the start position, so the first frame appears where
        // the image came from. The animators below read the endRect parameter.
        this.drawnRect.set(startRect)
        invalidate()
        visibility = View.VISIBLE

        // The four edge animators share the same duration and interpolator, so the edges stay in
        // step and the rectangle moves as one. The set's listener fires once, after all four
        // animators finish.
        AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofInt(startRect.left, endRect.left).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(ShowLeftUpdater(this@BrowserPhotoView))
                },
                ValueAnimator.ofInt(startRect.top, endRect.top).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(ShowTopUpdater(this@BrowserPhotoView))
                },
                ValueAnimator.ofInt(startRect.right, endRect.right).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(ShowRightUpdater(this@BrowserPhotoView))
                },
                ValueAnimator.ofInt(startRect.bottom, endRect.bottom).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(ShowBottomUpdater(this@BrowserPhotoView))
                }
            )
            addListener(ShowEndListener(this@BrowserPhotoView))
            start()
        }
    }

    /**
     * This updater writes only the left edge, and the other three updaters fill in the rest of the
     * same frame. Each one calls invalidate, and the view system merges these calls into one
     * redraw per frame.
     */
    class ShowLeftUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                left = valueAnimator.animatedValue as Int
            }
            photoView.invalidate()
        }
    }

    class ShowTopUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                top = valueAnimator.animatedValue as Int

            }
            photoView.invalidate()
        }
    }

    class ShowRightUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                right = valueAnimator.animatedValue as Int

            }
            photoView.invalidate()
        }
    }

    class ShowBottomUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                bottom = valueAnimator.animatedValue as Int

            }
            photoView.invalidate()
        }
    }

    /**
     * On completion, the view is hidden before doOnShowEnd runs, so it is already GONE when the
     * callback sees it. The repeat, cancel and start hooks do nothing.
     */
    class ShowEndListener(private val photoView: BrowserPhotoView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            photoView.visibility = View.GONE
            photoView.doOnShowEnd?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
    }

    /**
     * This runs the same edge animation as show, from start to end. Only the end listener differs,
     * and it calls doOnHideEnd instead.
     */
    fun hide(bitmap: Bitmap, start: Rect, end: Rect) {
        this.bitmap = bitmap
        imageBounds.set(0, 0, bitmap.width, bitmap.height)
        this.drawnRect.set(start)
        invalidate()
        visibility = View.VISIBLE

        AnimatorSet().apply {
            playTogether(
                ValueAnimator.ofInt(start.left, end.left).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(HideLeftUpdater(this@BrowserPhotoView))
                },
                ValueAnimator.ofInt(start.top, end.top).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(HideTopUpdater(this@BrowserPhotoView))
                },
                ValueAnimator.ofInt(start.right, end.right).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(HideRightUpdater(this@BrowserPhotoView))
                },
                ValueAnimator.ofInt(start.bottom, end.bottom).apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    duration = 300
                    addUpdateListener(HideBottomUpdater(this@BrowserPhotoView))
                }
            )
            addListener(HideEndListener(this@BrowserPhotoView))
            start()
        }
    }

    /**
     * The hide updaters match the show updaters edge for edge, each writing one side of drawnRect
     * and invalidating.
     */
    class HideLeftUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                left = valueAnimator.animatedValue as Int
            }
            photoView.invalidate()
        }
    }

    class HideTopUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                top = valueAnimator.animatedValue as Int

            }
            photoView.invalidate()
        }
    }

    class HideRightUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                right = valueAnimator.animatedValue as Int
            }
            photoView.invalidate()
        }
    }

    class HideBottomUpdater(private val photoView: BrowserPhotoView) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            photoView.drawnRect.apply {
                bottom = valueAnimator.animatedValue as Int

            }
            photoView.invalidate()
        }
    }

    /**
     * Like ShowEndListener, this sets the view to GONE first and then runs doOnHideEnd.
     */
    class HideEndListener(private val photoView: BrowserPhotoView) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            photoView.visibility = View.GONE
            photoView.doOnHideEnd?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationStart(animator: Animator) {
        }
    }

    /**
     * Before any call to show or hide, bitmap is null and nothing is drawn. The bitmap is
     * stretched to drawnRect without keeping its aspect ratio: a 400x200 image in a (0,0,1080,540)
     * rect scales by 2.7 on both axes, but in a square rect it would be squashed.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bitmap?.let {
            canvas.drawBitmap(it, imageBounds, drawnRect, paint)
        }
    }
}
