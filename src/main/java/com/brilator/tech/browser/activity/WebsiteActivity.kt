/*
 * Shows the websites of one category as a grid of tiles and returns the tapped site's URL to the
 * caller as an activity result. start passes the category in EXTRA_TYPE. onCreate builds the touch
 * helper and adapter, then setupToolbar reads the type before loadWebsites fetches the list on a
 * background thread and posts a refresh. Edit mode is switched from the options menu or left with
 * back; it attaches the ItemTouchHelper so tiles can be dragged, and each move reorders websites
 * in place and sets changed. On destroy, a changed list gets new sort keys and a
 * WebsiteChangedEvent is posted on the EventBus default bus.
 */
package com.brilator.tech.browser.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.base.PageTypeActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import event.WebsiteChangedEvent
import app.model.Website
import app.browser.window2.ColorRes
import app.browser.window2.DrawableRes
import app.browser.window2.IdRes
import app.browser.window2.LayoutRes
import res.MenuRes
import app.util2.AppHelper
import app.util2.RecyclerUtils
import app.viewbinding.ListScreenBinding
import app.website.WebsiteManager
import java.util.Collections

class WebsiteActivity : PageTypeActivity() {

    companion object {
        /**
         * Opens the screen for a result, so the caller receives EXTRA_URL in its activity result
         * under the given requestCode.
         */
        @JvmStatic
        fun start(activity: Activity, requestCode: Int, type: Int) {
            val intent = Intent(activity, WebsiteActivity::class.java)
            intent.putExtra("EXTRA_TYPE", type)
            PageTypeActivity.putPageTypeExtra(intent, activity)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Attached to the grid only while editing, so drags are possible only in edit mode.
     */
    private var touchHelper: ItemTouchHelper? = null
    var adapter: WebsiteAdapter? = null
        private set
    private var type: Int = 0
    /**
     * Set by every drag move and read in onDestroy; nothing here clears it.
     */
    var changed = false

    /**
     * Allows dragging in all four directions with no swipe directions. Long-press dragging is
     * turned off, so drags begin only through startDrag in WebsiteViewHolder.
     */
    private val dragCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Drags happen only in edit mode, where updateSpacer has removed the spacer, so these
            // adapter positions index websites directly.
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition

            // Adjacent swaps carry the item one slot at a time. For from 2 and to 5, the swaps
            // (2,3), (3,4) and (4,5) put the dragged item at 5 and shift the items from 3 to 5 up
            // by one. When from equals to, neither branch runs.
            if (from < to) {
                for (i in from until to) {
                    Collections.swap(websites, i, i + 1)
                }
            } else if (from >= to + 1) {
                for (i in from downTo to + 1) {
                    Collections.swap(websites, i, i - 1)
                }
            }

            // Reports a move rather than a full refresh, so RecyclerView animates the tile to its
            // new slot.
            adapter!!.notifyItemMoved(from, to)
            changed = true

            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }
    lateinit var binding: ListScreenBinding
    var websites: MutableList<Website> = ArrayList()
        private set

    /**
     * setEditing removes the spacer and rebinds the tiles before the helper attaches.
     * invalidateOptionsMenu then makes onPrepareOptionsMenu swap the edit and done items.
     */
    private fun enableEditing() {
        adapter!!.setEditing(true)
        touchHelper!!.attachToRecyclerView(binding.recyclerView)
        invalidateOptionsMenu()
    }

    private fun disableEditing() {
        adapter!!.setEditing(false)
        touchHelper!!.attachToRecyclerView(null)
        invalidateOptionsMenu()
    }

    /**
     * Gives 6 columns in landscape and 4 otherwise. It is used at setup and again after
     * configuration changes.
     */
    private val spanCount: Int
        get() = if (AppHelper.INSTANCE.isLandscape(this)) 6 else 4

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        // GridLayoutManager extends LinearLayoutManager, so the orientation setter is available
        // through this type.
        val layoutManager: LinearLayoutManager = GridLayoutManager(this, spanCount)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        // The adapter must be set after the layout manager, because its onAttachedToRecyclerView
        // casts recyclerView.layoutManager to GridLayoutManager.
        binding.recyclerView.adapter = adapter
    }

    private fun loadWebsites() {
        // The list is replaced off the main thread, and the adapter is notified through
        // handler.post so the refresh runs on the main thread.
        AppHelper.runOnBackground {
            websites = WebsiteManager.getWebsitesByCategory(this, type).toMutableList()
            "load websites :" + type + " / " + websites.size
            handler.post { adapter!!.notifyDataSetChanged() }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Falls back to type 0 when the extra is absent, and loadWebsites then queries that
        // category.
        type = intent.getIntExtra("EXTRA_TYPE", 0)
        title = WebsiteManager.getCategoryTitle(this, type)
    }

    fun selectWebsite(position: Int) {
        // Ignores taps while editing and rejects out-of-range positions. For example,
        // RecyclerView.NO_POSITION (-1) is rejected when there is no spacer.
        if (adapter!!.isEditing || position < 0 || position > websites.size - 1) {
            return
        }
        val data = Intent()
        val website = websites[position]
        data.putExtra("EXTRA_URL", website.url)
        setResult(Activity.RESULT_OK, data)
        finishBack()
    }

    /**
     * The first back press only leaves edit mode; a second one closes the screen.
     */
    override fun onBackPressed() {
        if (this.adapter!!.isEditing) {
            this.disableEditing()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count after rotation, because spanCount depends on orientation.
        RecyclerUtils.setGridColumnCount(binding.recyclerView, spanCount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The helper and adapter must exist before setupRecyclerView and the editing methods,
        // which dereference both with !!.
        touchHelper = ItemTouchHelper(dragCallback)
        adapter = WebsiteAdapter()
        AppHelper.INSTANCE.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.status_bar))
        setupToolbar()
        setupRecyclerView()
        loadWebsites()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.menu_website, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (changed) {
            // Sort keys are assigned from the current in-memory order, which drags have
            // rearranged.
            WebsiteManager.assignSortKeys(websites)
            org.greenrobot.eventbus.EventBus.getDefault().post(WebsiteChangedEvent())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            IdRes.menu_done -> disableEditing()
            IdRes.menu_edit -> enableEditing()
        }
        // Returns true for every item, including ones neither branch handles.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val editItem = menu.findItem(IdRes.menu_edit)
        val doneItem = menu.findItem(IdRes.menu_done)
        val icon = editItem.icon!!
        // Resets the edit icon to full opacity each time the menu is prepared.
        icon.alpha = 0xFF
        if (adapter!!.isEditing) {
            editItem.isVisible = false
            doneItem.isVisible = true
        } else {
            editItem.isVisible = true
            doneItem.isVisible = false
        }

        return true
    }

    override fun onResume() {
        AppHelper.INSTANCE.setPortrait(this)
        super.onResume()
    }

    /**
     * Can insert one full-width spacer row at grid position 8 outside edit mode; the websites
     * after it then sit one grid position later.
     */
    inner class WebsiteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var spacerView: View? = null
        /**
         * A value of -1 means there is no spacer row, and grid positions equal website positions.
         */
        private var spacerPosition = -1
        var isEditing = false
            private set

        fun toWebsitePosition(position: Int): Int {
            // With the spacer at 8, grid position 10 maps to website 9 and grid position 7 stays
            // 7.
            return if (spacerPosition == -1) position else if (position >= spacerPosition) position - 1 else position
        }

        fun isSpacerPosition(position: Int): Boolean {
            return getItemViewType(position) == 101
        }

        /**
         * Edit mode always removes the spacer. Otherwise the spacer is placed at 8 only when there
         * are more than 8 websites and a spacerView exists; in any other case spacerPosition keeps
         * its current value.
         */
        fun updateSpacer() {
            if (isEditing) {
                spacerPosition = -1
            } else if (websites.size > 8 && spacerView != null) {
                spacerPosition = 8
            }
        }

        fun setEditing(editing: Boolean) {
            this.isEditing = editing
            updateSpacer()
            // Rebinds everything, because the item count, the spacer and the checkbox visibility
            // may all change.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Adds one row for the spacer when it is present.
            return if (spacerPosition == -1) websites.size else websites.size + 1
        }

        // 101 marks the full-width spacer row
        override fun getItemViewType(position: Int): Int {
            return if (position == spacerPosition) 101 else 0
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            // Makes the spacer fill a whole row while each website takes one column.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(gridPosition: Int): Int {
                    return if (isSpacerPosition(gridPosition)) layoutManager.spanCount else 1
                }
            }
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Spacer rows have no website to bind.
            if (viewHolder.itemViewType == 101 || viewHolder !is WebsiteViewHolder) {
                return
            }
            val item = websites[toWebsitePosition(position)]
            viewHolder.bind(item, isEditing)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 101) {
                // Safe to dereference only because updateSpacer sets a spacer position only when
                // spacerView is non-null.
                return SpacerViewHolder(this@WebsiteActivity, spacerView!!)
            }
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(LayoutRes.item_website, viewGroup, false)
            return WebsiteViewHolder(this@WebsiteActivity, view)
        }
    }

    /**
     * Wraps the spacer view and stretches it to the full width.
     */
    private inner class SpacerViewHolder(
        websiteActivity: WebsiteActivity,
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private inner class WebsiteViewHolder(
        private val activity: WebsiteActivity,
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val icon: ImageView
        private val title: TextView
        private val checkbox: ImageView

        override fun onClick(view: View) {
            // Only itemView has this listener, so the id check passes for taps on the tile.
            if (itemView.id == view.id) {
                // Converts the grid position to a website index before selecting.
                activity.selectWebsite(activity.adapter!!.toWebsitePosition(adapterPosition))
            }
        }

        fun bind(website: Website, editing: Boolean) {
            this.title.text = website.name

            // The checkbox is shown only in edit mode.
            checkbox.visibility = if (editing) View.VISIBLE else View.GONE

            val placeholder = DrawableRes.ic_website_placeholder
            // Uses the placeholder both while loading and on failure, and caches all Glide
            // resources on disk.
            Glide.with(itemView.context)
                .load(website.iconPath)
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(icon)
        }

        init {
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            this.icon = itemView.findViewById<ImageView>(IdRes.website_icon)!!
            this.title = itemView.findViewById<TextView>(IdRes.website_title)!!
            val url: TextView = itemView.findViewById<TextView>(IdRes.website_url)!!
            this.checkbox = itemView.findViewById<ImageView>(IdRes.website_check)!!

            itemView.setOnClickListener(this)
            // In edit mode (the only time the helper is attached) a long press picks the tile up.
            itemView.setOnLongClickListener {
                if (adapter!!.isEditing) touchHelper!!.startDrag(this)
                // Consumes the long press only in edit mode; otherwise the event is left
                // unhandled.
                adapter!!.isEditing
            }
        }
    }
}
