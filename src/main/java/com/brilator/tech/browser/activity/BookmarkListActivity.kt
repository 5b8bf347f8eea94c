/*
 * Lists stored bookmarks and returns the one the user taps to the caller as an EXTRA_URL result.
 * Bookmarks are read from DatabaseProvider.bookmarkDao on a background thread and handed to the
 * SelectableAdapter on the main thread through handler. Both delete paths, the bottom-bar button
 * and the per-item popup, write to the DAO and then reload or trim the adapter. A selection mode,
 * switched from the options menu, shows the select and bottom bars, and onPrepareOptionsMenu reads
 * the adapter state again each time invalidateOptionsMenu is called. Rows can be reordered by
 * dragging, which swaps them in the list and writes both back to the DAO.
 */
package com.brilator.tech.browser.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.base.DatabaseProvider
import app.browser.base.PageTypeActivity
import app.browser.window2.ColorRes
import app.browser.window2.IdRes
import app.browser.window2.LayoutRes
import core.MenuRes
import app.browser.window2.StringRes
import app.model.Bookmark
import popup.PopupMenuWindow
import app.ui.adapter.SelectableAdapter
import app.util2.AppHelper
import app.util2.FaviconCache
import viewbinding.ActivityBookmarkListBinding
import java.util.Collections

class BookmarkListActivity : PageTypeActivity() {

    lateinit var binding: ActivityBookmarkListBinding
    lateinit var adapter: SelectableAdapter
    lateinit var menuWindow: PopupMenuWindow
    /**
     * Tracks whether the toggle has everything selected and drives only the toggle tint; it is
     * separate from adapter.isSelectionMode(), which drives the bars and the menu.
     */
    private var selectMode = false

    companion object Launcher {
        @JvmStatic
        fun launch(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, BookmarkListActivity::class.java)
            PageTypeActivity.putPageTypeExtra(intent, activity)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarkListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar becomes the action bar before any menu is built, and the adapter must exist
        // before setupRecyclerView attaches it and reloadBookmarks fills it.
        setupToolbar()
        menuWindow = PopupMenuWindow(this)
        adapter = SelectableAdapter()
        setupRecyclerView()
        reloadBookmarks()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Attaches the drag handling defined in touchCallback; its swipe directions are 0, so rows
        // can only be moved, never swiped away.
        ItemTouchHelper(touchCallback).attachToRecyclerView(binding.recyclerView)
        // The adapter reports a selection boolean, which is stored in selectMode so the toggle
        // tint follows it.
        adapter.setSelectionListener { selected ->
            setSelectMode(selected)
            updateToggleTint()
        }
        adapter.setItemClickListener { bookmark, _ ->
            val intent = Intent()
            intent.putExtra("EXTRA_URL", bookmark.url)
            setResult(Activity.RESULT_OK, intent)
            finishBack()
        }
        adapter.setActionListener { bookmark, pos, view ->
            showItemMenu(bookmark, pos, view)
        }
        binding.deleteButton.setOnClickListener {
            val selected = adapter.getSelectedItems() as MutableList<Bookmark>
            if (selected.isNotEmpty()) {
                // All selected items are deleted in one DAO call off the main thread; favicon
                // cleanup and the reload are posted back to the main thread once the delete
                // returns.
                AppHelper.runOnBackground {
                    DatabaseProvider.bookmarkDao.delete(*selected.toTypedArray())
                    handler.post {
                        FaviconCache.cleanUnusedFavicons(this@BookmarkListActivity, selected.toList())
                        selected.clear()
                        reloadBookmarks()
                    }
                }
            } else {
                // With nothing selected there is only a short toast and no database call.
                Toast.makeText(this@BookmarkListActivity, StringRes.noSelection, Toast.LENGTH_SHORT).show()
            }
        }
        binding.toggleButton.setOnClickListener {
            // Flipping selectMode also selects or clears every item at once: from false it selects
            // all items and tints the toggle with colorActive.
            selectMode = !selectMode
            adapter.setAllSelected(selectMode)
            updateToggleTint()
        }
    }

    /**
     * Drag is allowed up and down only, and the swipe directions are 0, which is why onSwiped has
     * nothing to do.
     */
    private val touchCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isItemViewSwipeEnabled(): Boolean {
            return adapter.getItems().isNotEmpty()
        }
        // A long press does not start a drag.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Positions are read before the in-memory swap. For a row at 2 dragged onto 3, the
            // items at 2 and 3 change places and notifyItemMoved(2, 3) animates it; returning true
            // accepts the move.
            val posFrom = viewHolder.adapterPosition
            val posTo = target.adapterPosition
            AppHelper.runOnBackground { swapStored(posFrom, posTo) }
            Collections.swap(adapter.getItems(), posFrom, posTo)
            adapter.notifyItemMoved(posFrom, posTo)
            return true
        }
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
        private fun swapStored(posFrom: Int, posTo: Int) {
            // Writes both bookmarks found at the two positions through insertAll, on the
            // background task that onMove starts.
            DatabaseProvider.bookmarkDao.insertAll(adapter.getItem(posFrom), adapter.getItem(posTo))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.bookmarkList, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val selectMenuItem = menu.findItem(IdRes.actionSelect)
        val cancelMenuItem = menu.findItem(IdRes.actionCancel)
        // With no items, Select is disabled and its icon is drawn at alpha 85 of 255, about a
        // third of full opacity. The icon must exist, because it is dereferenced with !!.
        if (adapter.getItems().isEmpty()) {
            selectMenuItem.isEnabled = false
            selectMenuItem.icon!!.alpha = 85
        } else {
            selectMenuItem.isEnabled = true
            selectMenuItem.icon!!.alpha = 255
        }
        // Select and Cancel trade places, so exactly one of them is shown.
        if (adapter.isSelectionMode()) {
            selectMenuItem.isVisible = false
            cancelMenuItem.isVisible = true
        } else {
            selectMenuItem.isVisible = true
            cancelMenuItem.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            IdRes.actionCancel -> exitSelectMode()
            IdRes.actionSelect -> {
                // Entering selection mode shows both bars and rebuilds the menu so that Cancel
                // replaces Select.
                adapter.setSelectionMode(true)
                binding.selectBar.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                invalidateOptionsMenu()
            }
        }
        // Every item, matched or not, is reported as handled.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10 is the request code showItemMenu passes to BookmarkEditActivity. On success the rows
        // are redrawn from the adapter's current items, without a new database read.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // The first back press leaves selection mode and only a second one leaves the screen; the
        // toolbar's navigation button takes the same path.
        if (adapter.isSelectionMode()) {
            exitSelectMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // The popup is closed on every configuration change this activity receives.
        menuWindow.dismiss()
    }

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
    }

    /**
     * The tint follows selectMode only: colorActive when it is true, colorInactive otherwise.
     */
    fun updateToggleTint() {
        if (selectMode) {
            binding.toggleButton.imageTintList = ColorStateList.valueOf(resources.getColor(ColorRes.colorActive))
        } else {
            binding.toggleButton.imageTintList = ColorStateList.valueOf(resources.getColor(ColorRes.colorInactive))
        }
    }

    fun showItemMenu(bookmark: Bookmark, pos: Int, view: View) {
        // Builds the per-item popup anchored to view; both entries close it after acting.
        val menuView = menuWindow.createMenu(view, LayoutRes.menuBookmarkList)
        menuView.findViewById<View>(IdRes.menuEdit)!!.setOnClickListener {
            BookmarkEditActivity.launch(this, 10, bookmark)
            menuWindow.dismiss()
        }
        menuView.findViewById<View>(IdRes.menuDelete)!!.setOnClickListener {
            // The row leaves the adapter at once while the DAO delete runs in the background. If
            // it was the last row, updateEmptyState then shows the empty view and leaves selection
            // mode.
            AppHelper.runOnBackground {
                DatabaseProvider.bookmarkDao.deleteById(bookmark.bookmarkId)
            }
            adapter.removeAt(pos)
            updateEmptyState()
            menuWindow.dismiss()
        }
    }

    fun updateEmptyState() {
        if (adapter.getItems().isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            exitSelectMode()
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    /**
     * Clears the selection before turning selection mode off, hides both bars and rebuilds the
     * menu so that Select is shown again.
     */
    private fun exitSelectMode() {
        selectMode = false
        updateToggleTint()
        adapter.setAllSelected(false)
        adapter.setSelectionMode(false)
        binding.selectBar.visibility = View.GONE
        binding.bottomBar.visibility = View.GONE
        invalidateOptionsMenu()
    }

    fun reloadBookmarks() {
        // The DAO read runs off the main thread, and the adapter, empty view and menu are updated
        // on the main thread through handler. The menu refresh enables or disables Select
        // according to the new item count.
        AppHelper.runOnBackground {
            val list = DatabaseProvider.bookmarkDao.all
            handler.post {
                adapter.setItems(list)
                updateEmptyState()
                invalidateOptionsMenu()
            }
        }
    }
}
