package app.ui.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.window2.ColorRes
import app.browser.window2.DrawableRes
import app.browser.window2.IdRes
import app.browser.window2.LayoutRes
import app.model.Bookmark
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Adapter for a list of bookmarks that supports a multi-select mode.
 */
class SelectableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    // Initialize the item list
    private var items: ArrayList<Bookmark> = ArrayList()

    // Click listener for items
    private var itemClickListener: ((Bookmark, Int) -> Unit)? = null

    // Action listener for menu clicks
    private var actionListener: ((Bookmark, Int, View) -> Unit)? = null

    // Selection listener
    private var selectionListener: ((Boolean) -> Unit)? = null

    // List of selected items
    private val selectedItems: ArrayList<Bookmark> = ArrayList()

    // Flag for selection mode
    private var selectionMode = false

    /**
     * Sets a new list of items and refreshes the adapter.
     */
    fun setItems(items: List<Bookmark>)
    {
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // caller's list do not reach the adapter. Only the selected items still in the list stay
        // selected.
        this.items.clear()
        this.items.addAll(items)
        selectedItems.retainAll(items)
        notifyDataSetChanged()
    }

    /** Removes an item at the specified position from the list. */
    fun removeAt(position: Int)
    {
        // A position of -1 marks a row that is no longer bound, so nothing is removed.
        if (position == -1) return
        // The removed item leaves the selection too.
        selectedItems.remove(items.removeAt(position))
        notifyItemRemoved(position)
        // The rows after the removed one are rebound so they pick up their new positions. This
        // also hides the divider on the row that has just become last.
        notifyItemRangeChanged(position, itemCount)

    }

    /** Returns the current list of items. */
    fun getItems(): List<Bookmark>
    {
        // Returns the backing list itself, so it reflects every later setItems or removeAt.
        return items
    }

    /** Returns the current list of items. */
    fun getData(): List<Bookmark>
    {
        return items
    }

    /** Returns the listener for action button clicks. */
    fun getActionListener(): ((Bookmark, Int, View) -> Unit)? {
        return actionListener
    }

    /** Returns the item at the specified position. */
     fun getItem(position: Int): Bookmark
    {
        return items[position]
    }

    /** Returns the list of currently selected items. */
    fun getSelectedItems(): List<Bookmark> {
        // This is the live selection list, not a snapshot.
        return selectedItems
    }

    /** Returns true if selection mode is active. */
    fun isSelectionMode(): Boolean {
        return selectionMode
    }

    /** Returns true if the position is the last one in the list. */
    fun isLastPosition(position: Int): Boolean {
        // On an empty list itemCount - 1 is -1, so only -1 matches.
        return position == itemCount - 1
    }

    /**
     * Sets the listener for item click events.
     */
    fun setItemClickListener(listener: ((Bookmark, Int) -> Unit)?) {
        this.itemClickListener = listener
    }

    /**
     * Sets the listener for action button clicks.
     */
    fun setActionListener(listener: ((Bookmark, Int, View) -> Unit)?) {
        this.actionListener = listener
    }

    /**
     * Sets the listener for "all selected" state changes.
     */
    fun setSelectionListener(listener: ((Boolean) -> Unit)?) {
        this.selectionListener = listener
    }

    /**
     * Sets the selection mode for the adapter.
     */
    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        notifyDataSetChanged() // Refresh adapter when entering/exiting selection mode
    }

    /**
     * Toggles the selection of an item, or reports a click outside selection mode.
     */
    fun toggleSelection(position: Int) {
        val item = items[position]
        if (selectionMode) {
            // isAll is read before the toggle. When every item was selected, the tapped item is
            // removed and the listener hears false. Otherwise it hears true only when this add
            // makes the sizes equal: with 2 of 3 selected, a tap on the third gives 3 == 3. "All"
            // is judged by count alone.
            val isAll = selectedItems.size == items.size
            if (selectedItems.contains(item)) selectedItems.remove(item) else selectedItems.add(item)
            notifyItemChanged(position) // Update selection icon

            // Handle "Select All" state change
            if (isAll) {
                selectionListener?.invoke(false) // No longer all selected
             } else if (selectedItems.size == items.size) {
                selectionListener?.invoke(true) // All items now selected
            }
        } else {
            // Outside selection mode a tap is a plain item click and leaves the selection
            // unchanged.
            itemClickListener?.invoke(item, position)
        }
    }

    /**
     * Selects or deselects all items.
     */
    fun setAllSelected(selectAll: Boolean) {
        // Clearing first means select-all never adds duplicates, and false leaves nothing
        // selected. selectionListener is not called from here.
        selectedItems.clear()
        if (selectAll) {
            selectedItems.addAll(items)
        }
        notifyDataSetChanged() // Update all items in the adapter
    }

    /** Returns the total number of items in the adapter. */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Binds an item to the ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only makes ItemViewHolder, so every bound holder takes this branch.
        if (holder is ItemViewHolder) {
            holder.bind(items[position])
        }
    }

    /**
     * Creates a new ViewHolder for an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.itemBookmark, parent, false)
        return ItemViewHolder(this@SelectableAdapter, view)
    }

    /**
     * UI component for displaying an item.
     * Click handlers: [onClick].
     */
    private inner class ItemViewHolder(private val adapter: SelectableAdapter, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val siteIcon: ImageView
        private val titleText: TextView
        private val selectionIcon: ImageView

        private val menuButton: ImageButton

        private val urlText: TextView
        private val divider: View

        /**
         * Initializes the ViewHolder.
         */
         init {
            // This replaces the inflated params, so each row spans the list width and takes its
            // height from its content.
            itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            siteIcon = itemView.findViewById<ImageView>(IdRes.siteIcon)!! // Site icon
            titleText = itemView.findViewById<TextView>(IdRes.titleText)!! // Title text
            selectionIcon = itemView.findViewById<ImageView>(IdRes.selectIcon)!! // Selection icon
            menuButton = itemView.findViewById<ImageButton>(IdRes.menuButton)!! // Menu button
            urlText = itemView.findViewById<TextView>(IdRes.urlText)!! // URL text
            divider = itemView.findViewById<View>(IdRes.dividerBottom)!! // Divider
            itemView.setOnClickListener(this) // Set click listener for item
            menuButton.setOnClickListener(this) // Set click listener for menu button
        }

        /** Binds item data to the ViewHolder. */
        fun bind(item: Bookmark) {
            // INVISIBLE keeps the icon's space in the row, while the menu button uses GONE and
            // frees its space in selection mode.
            selectionIcon.visibility = if (adapter.isSelectionMode()) View.VISIBLE else View.INVISIBLE
            menuButton.visibility = if (!adapter.isSelectionMode()) View.VISIBLE else View.GONE

            // Update selection icon tint based on selection state
            val tintColor = if (adapter.getSelectedItems().contains(item)) ColorRes.selectedTint else ColorRes.unselectedTint
            // Membership is checked with contains, so Bookmark equality decides which rows are
            // tinted as selected.
            selectionIcon.imageTintList = ColorStateList.valueOf(itemView.resources.getColor(tintColor))

            titleText.text = item.getDomain() // Set title
            urlText.text = item.getUrl() // Set URL
            // adapterPosition is used here, not the position passed to onBindViewHolder.
            divider.visibility = if (adapter.isLastPosition(adapterPosition)) View.GONE else View.VISIBLE // Hide divider on last item
            val context = itemView.context
            // Loading into the same ImageView replaces any earlier request for it, so a recycled
            // row never shows the previous row's favicon.
            Glide.with(context)
                .load(item.getFaviconPath(context))
                .placeholder(DrawableRes.art_favicon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(siteIcon)
        }

        /**
         * Handles click events for the item and its menu button.
         */
        override fun onClick(v: View) {
            if (adapterPosition < 0) return // Ignore invalid positions
            if (v === itemView) {
                adapter.toggleSelection(adapterPosition) // Toggle selection for item
            } else if (v === menuButton) {
                val item = adapter.getItems()[adapterPosition]
                // The whole row is passed as the anchor view, not the menu button.
                getActionListener()?.invoke(item, adapterPosition, itemView) // Trigger action listener
            }
        }
    }
}
