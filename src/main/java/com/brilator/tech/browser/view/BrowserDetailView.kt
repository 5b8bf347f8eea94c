/*
 * Shows the browser's open windows as a grid of thumbnails and animates between a window and its
 * thumbnail. A caller sets windowList and itemRatio, then calls setVisible, which plays the show
 * animation from the window's web area to its thumbnail and reports back through DetailListener.
 * Tapping a thumbnail or pressing back runs animateOpen, which plays the reverse animation and
 * hides the view. Rows are found by the tag onBindViewHolder sets to each adapter position, so
 * rows must be rebound whenever positions shift. selected is shared by the border drawing, removal
 * and both animations, and openingWindow blocks a second open until the current one ends.
 */
package com.brilator.tech.browser.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView
import app.browser.view.BaseBrowserView
import app.viewbinding.PhotoViewerBinding
import app.grid.GridSpacingDecoration
import app.browser.window2.DimenRes
import app.browser.window2.DrawableRes
import app.browser.window2.IdRes
import app.browser.window2.LayoutRes
import app.util2.AppHelper
import app.util2.RecyclerUtils
import app.util2.ViewUtils
import app.browser.window.BrowserWindowView

class BrowserDetailView(context: Context, attributeSet: AttributeSet) : BaseBrowserView(context, attributeSet) {

    /**
     * Callbacks to the owner. onDetailClosed fires once the view is hidden after an open animation
     * or its instant fallback. onDismiss fires when the grid closes with no window opened, which
     * happens on the close button or when the last window is removed.
     */
    interface DetailListener {
        fun onDetailClosed(view: BrowserDetailView)
        fun onWindowOpening(window: BrowserWindowView)
        fun onAddWindow(view: BrowserDetailView)
        fun onDismiss(view: BrowserDetailView)
        fun onWindowSelected(window: BrowserWindowView)
        fun onWindowRemoved(window: BrowserWindowView)
    }

    lateinit var binding: PhotoViewerBinding
    lateinit var itemTouchCallback: SimpleCallback

    /**
     * Set by openWindow and cleared only by animateOpen, either at once or in photoView's hide
     * callback; while it is true, openWindow does nothing.
     */
    var openingWindow = false
    /**
     * Stays -1 until initView reads it; it is then used as a negative vertical offset whenever a
     * thumbnail's rectangle is measured.
     */
    private var statusBarHeight = -1

    private val adapter = WindowAdapter()
    var listener: DetailListener? = null

    /**
     * Assigning a new list rebinds every row. Changes made to the list in place show only through
     * the adapter's own notify calls, as in removeWindowAt.
     */
    var windowList = mutableListOf<BrowserWindowView>()
        set(value) {
            field = value
            refreshList(false)
        }
    /**
     * The ratio is applied only when a WindowViewHolder is constructed, so this setter passes true
     * to refreshList, which clears the RecyclerView before rebinding.
     */
    var itemRatio: Float = 0F
        set(value) {
            field = value
            refreshList(true)
        }
    /**
     * Index of the window drawn with the selected border. scrollToPosition sets it without a range
     * check, so handleBack checks it against windowList before using it.
     */
    var selected = 0

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        statusBarHeight = AppHelper.getStatusBarHeight(context)

        binding = PhotoViewerBinding.inflate(LayoutInflater.from(context), this, true)
        binding.thumbnailsView.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)
            // Spacing from the window_spacing dimension is applied at the outer edges too, because
            // includeEdge is set.
            addItemDecoration(
                GridSpacingDecoration().apply {
                    spanCount = 1
                    includeEdge = true
                    spacing = context.resources.getDimensionPixelSize(DimenRes.window_spacing)
                }
            )
            adapter = this@BrowserDetailView.adapter
        }
        binding.run {
            backButton.setOnClickListener { onBackButtonClick(it) }
            // The buttons are wired by role: menuButton adds a window and downloadButton closes
            // the grid.
            menuButton.setOnClickListener { onAddButtonClick(context, it) }
            downloadButton.setOnClickListener { onCloseButtonClick(it) }
        }

        // Swiping a row left or right removes its window. Dragging is off, since the drag
        // directions are 0 and onMove returns false.
        itemTouchCallback = object : SimpleCallback(
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // adapterPosition is -1 (NO_POSITION) when the holder is no longer bound to an
                // item, so only real positions are removed.
                val position = viewHolder.adapterPosition

                if (position >= 0) {
                    removeWindow(position)
                }
            }
        }
        ItemTouchHelper(itemTouchCallback).attachToRecyclerView(binding.thumbnailsView)
    }

    private fun onAddButtonClick(context: Context, view: View) {
        // At most 8 windows: with 8 or more already open, a toast is shown and the listener is not
        // called.
        if (windowList.size >= 8) {
            Toast.makeText(context, "Open too many windows", Toast.LENGTH_SHORT).show()
        } else {
            // The grid is hidden before onAddWindow, so the listener runs with this view already
            // invisible.
            hide()
            listener?.onAddWindow(this)
        }
    }

    private fun onCloseButtonClick(view: View) {
        hide()
        listener?.onDismiss(this)
    }

    private fun onBackButtonClick(view: View) {
        handleBack()
    }

    private fun refreshList(hasRatio: Boolean) {
        if (hasRatio) {
            RecyclerUtils.clearRecyclerView(binding.thumbnailsView)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * An empty list gives the range 0..-1, so nothing happens. selected is moved before the
     * listener is told, and animateOpen clears openingWindow when it finishes.
     */
    fun openWindow(position: Int) {
        if (position in 0..windowList.size - 1 && !openingWindow) {
            openingWindow = true
            selected = position
            listener?.onWindowOpening(windowList[position])
            animateOpen(windowList[position])
        }
    }

    /**
     * Removes the window at position and keeps selected pointing at a sensible window. Removing
     * the last window hides the grid and calls onDismiss instead of onWindowRemoved.
     */
    fun removeWindow(position: Int) {
        if (position in 0..windowList.size - 1) {
            val window = windowList[position]
            // remembered so its index can be looked up again once the list has shifted
            val selectedWindow = windowList.getOrNull(selected)
            adapter.removeWindowAt(position)
            if (windowList.isEmpty()) {
                hide()
                listener?.onDismiss(this)
            } else {
                listener?.onWindowRemoved(window)
                if (position != selected) {
                    // Example: windows [A,B,C,D] with selected 3 (D), remove 1; D now sits at
                    // index 2, so selected becomes 2.
                    if (selectedWindow != null) selected = windowList.indexOf(selectedWindow)
                } else {
                    // The selected window itself was removed, so the one before it is selected, or
                    // the new first one when position was 0. For example, removing index 2 from
                    // [A,B,C,D] leaves [A,B,D] with selected 1 (B).
                    selected = if (position == 0) 0 else position - 1
                    // Redraws the newly selected row with the selected border.
                    adapter.refreshWindowAt(selected)
                    listener?.onWindowSelected(windowList[selected])
                }
            }
        }
    }

    fun scrollToSelected() = scrollToPosition(selected)
    fun scrollToStart() = scrollToPosition(0)
    /**
     * Also makes position the selected index, so scrollToStart selects the first window.
     */
    fun scrollToPosition(position: Int) {
        selected = position
        RecyclerUtils.scrollToPosition(binding.thumbnailsView, position)
    }

    /**
     * Plays the thumbnail-to-window animation for window and hides the grid when it ends. Without
     * a row on screen or a thumbnail, it does the same steps at once.
     */
    fun animateOpen(window: BrowserWindowView) {
        val position = windowList.indexOf(window)
        // Without a row, its thumbnail view or a thumbnail there is nothing to animate: the window
        // opens at once, as at the animation's end.
        val row = binding.thumbnailsView.findViewWithTag<View>(position)
        if (!canAnimate(row, window)) {
            hide()
            listener?.onDetailClosed(this)
            openingWindow = false
            return
        }
        val holder = binding.thumbnailsView.findViewWithTag<View>(position) ?: return
        // The real row is hidden while the bitmap animates over it and is made visible again in
        // doOnHideEnd.
        holder.visibility = INVISIBLE
        val thumb = holder.findViewById<View>(IdRes.screenshot)
        thumb?.let {
            val end = window.webRect
            // The animation runs from the thumbnail's on-screen rectangle, offset by minus the
            // status bar height, to the window's webRect.
            val start = ViewUtils.getRectInWindow(it, 0, -statusBarHeight)
            val bitmap = window.thumb ?: return
            binding.photoView.doOnHideEnd = {
                hide()
                listener?.onDetailClosed(this)

                holder.visibility = VISIBLE
                openingWindow = false
            }
            binding.photoView.hide(bitmap, start, end)
        }
    }

    // The open and show animations need the window's row, its thumbnail view and a thumbnail.
    private fun canAnimate(row: View?, window: BrowserWindowView) =
        row?.findViewById<View>(IdRes.screenshot) != null && window.thumb != null

    /**
     * Does nothing if window is not in windowList. Otherwise it selects the window, rebinds the
     * rows, shows the view and keeps menuButton disabled until the show animation ends.
     */
    fun setVisible(window: BrowserWindowView) {
        selected = windowList.indexOf(window)
        if (selected != -1) {
            refreshList(false)
            visibility = VISIBLE

            binding.menuButton.isEnabled = false

            // The row is looked up by the position tag set in onBindViewHolder. When it is not
            // attached, holder is null and the fallback below runs.
            val holder = binding.thumbnailsView.findViewWithTag<View>(selected)
            holder?.let {
                holder.visibility = INVISIBLE
                val thumb: View? = holder.findViewById(IdRes.screenshot)
                if (thumb != null) {
                    binding.photoView.apply {
                        // The reverse of animateOpen: from the window's webRect to the thumbnail's
                        // rectangle.
                        val start = window.webRect
                        val end = ViewUtils.getRectInWindow(thumb, 0, -statusBarHeight)
                        window.thumb?.let { bitmap ->
                            doOnShowEnd = {
                                holder.visibility = VISIBLE
                                binding.backButton.isEnabled = true
                                binding.menuButton.isEnabled = true
                            }
                            show(bitmap, start, end)
                        }
                    }
                }
            }
            // Without a row, its thumbnail view or a thumbnail no show animation runs, so the
            // buttons are enabled at once.
            if (!canAnimate(holder, window)) {
                holder?.visibility = VISIBLE
                binding.backButton.isEnabled = true
                binding.menuButton.isEnabled = true
            }
        }
    }

    /**
     * Returns false when the grid is not showing, leaving the press to the caller. Otherwise it
     * always consumes the press, animating the selected window open, or just hiding when selected
     * is out of range. Unlike openWindow, it does not check openingWindow.
     */
    fun handleBack(): Boolean {
        if (visibility != VISIBLE) return false

        // The button found by photoBackButton is disabled here, and nothing in this method enables
        // it again.
        findViewById<ImageButton>(IdRes.photoBackButton)!!.isEnabled = false
        if (selected in 0..windowList.size - 1) {
            animateOpen(windowList[selected])
        } else {
            hide()
        }
        return true
    }

    fun hide() {
        visibility = INVISIBLE
    }

    inner class WindowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return windowList.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is WindowViewHolder) {
                // The tag is the position by which animateOpen and setVisible find this row, so
                // rows whose position shifts must be rebound.
                viewHolder.itemView.tag = position

                // thumb may be null, which leaves the ImageView with no image.
                viewHolder.thumbView.setImageBitmap(windowList[position].thumb)
                viewHolder.borderView.setBackgroundResource(
                    if (selected == position) DrawableRes.window_border_selected
                    else DrawableRes.window_border_normal
                )
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            WindowViewHolder(this@BrowserDetailView, LayoutInflater.from(viewGroup.context).inflate(LayoutRes.item_window, viewGroup, false))

        fun refreshWindowAt(position: Int) {
            notifyItemChanged(position)
        }

        /**
         * Removes from windowList directly, then notifies the removal and asks the rows from
         * position on to rebind, so their position tags and borders match the shifted list.
         */
        fun removeWindowAt(position: Int) {
            windowList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    private inner class WindowViewHolder(detailView: BrowserDetailView, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(IdRes.container)!!
        val borderView: View
        val thumbView: ImageView
        private val closeView: ImageView

        init {
            // Width fills the column and height wraps its content, which the ratio below derives
            // from the width.
            itemView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            borderView = itemView.findViewById<View>(IdRes.borderView)!!
            thumbView = itemView.findViewById<ImageView>(IdRes.screenshot)!!
            closeView = itemView.findViewById<ImageView>(IdRes.closeView)!!

            itemView.setOnClickListener(this)
            closeView.setOnClickListener(this)

            val constraintSet = ConstraintSet()
            constraintSet.clone(container)
            // ConstraintLayout reads the ratio as width:height, so itemRatio 1.5 gives "1:1.5",
            // making the content 1.5 times as tall as it is wide.
            constraintSet.setDimensionRatio(IdRes.contentLayout, "1:" + detailView.itemRatio)
            constraintSet.applyTo(container)
        }

        override fun onClick(view: View) {
            if (view === itemView) {
                // adapterPosition can be -1 while the row is being removed; openWindow and
                // removeWindow both ignore out-of-range positions.
                openWindow(adapterPosition)
            } else if (view === closeView) {
                removeWindow(adapterPosition)
            }
        }
    }
}
