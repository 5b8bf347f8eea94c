/*
 * Shows a titled five-column grid of websites and reports taps, edits and deletions to the host
 * through the doOn* properties. The outer view owns the website list and the edit and own-list
 * flags. The inner adapter and its holders read those flags on every count and bind, so a changed
 * flag only shows after a rebind. In the own list, a trailing add tile appears while fewer than
 * eight websites are held and edit mode is off. There, a long press enters edit mode and a row's
 * edit button deletes it.
 */
package app.browser.window

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.browser.window2.R

import app.model.Website

import app.viewbinding.ListItemBinding

import com.bumptech.glide.Glide

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class WebsiteGroupView(context: Context) : FrameLayout(context) {
    /**
     * Set by setUpList during init, so it is ready before any other member runs.
     */
    lateinit var binding: ListItemBinding
    private val adapter: WebsiteAdapter
    private var editable = false
    private var myWebsite = false
    /**
     * Optional host callbacks. Each one is skipped while it is null.
     */
    var doOnEnterEdit: (() -> Unit)? = null
    var doOnClickAdd: ((Int) -> Unit)? = null
    var doOnExitEdit: (() -> Unit)? = null
    var doOnItemClick: ((Website) -> Unit)? = null
    var doOnItemDeleted: ((Website) -> Unit)? = null
    var doOnTitleClick: (() -> Unit)? = null
    /**
     * Owned by this view. The adapter indexes into it directly, and getWebsiteList returns this
     * same list rather than a copy.
     */
    private val websiteList = mutableListOf<Website>()

    /**
     * The adapter must exist before setUpList, which hands it to the RecyclerView.
     */
    init {
        this.adapter = WebsiteAdapter()
        setUpList(context)
    }

    private fun setUpList(context: Context) {
        this.binding = ListItemBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding.recyclerView.setHasFixedSize(true)
        // A GridLayoutManager typed as LinearLayoutManager, which it extends. For example, seven
        // websites plus the add tile fill one row of five and three cells of the next.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(context, 5)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        this.binding.recyclerView.layoutManager = linearLayoutManager
        this.binding.recyclerView.adapter = this.adapter
        this.binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun updateHeader() {
        if (this.myWebsite) {
            ViewCompat.setBackground(this.binding.layout, null)
            this.binding.layout.setOnClickListener(null)
            // The own list hides the header icon and the header takes no clicks.
            this.binding.logo.visibility = View.GONE
            return
        }
        // Other lists forward header taps to doOnTitleClick.
        this.binding.layout.setOnClickListener { v -> onTitleClick(v) }
        this.binding.logo.visibility = View.VISIBLE
    }

    /**
     * v is unused. The call only forwards to doOnTitleClick when that is set.
     */
    private fun onTitleClick(v: View) {
        if (this.doOnTitleClick != null) {
            this.doOnTitleClick?.invoke()
        }
        return
    }

    fun isMyWebsite(): Boolean {
        return this.myWebsite
    }

    fun getWebsiteList(): List<Website> {
        return websiteList
    }

    /**
     * notifyDataSetChanged rebinds every row, which shows or hides the edit buttons and lets
     * getItemCount add or drop the add tile.
     */
    private fun setEditable(editable: Boolean) {
        this.editable = editable
        this.adapter.notifyDataSetChanged()
    }

    /**
     * groupView is the same outer instance that the inner class already sees, and holders read its
     * flags at bind time.
     */
    private inner class WebsiteViewHolder(private val groupView: WebsiteGroupView, itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
        View.OnLongClickListener {
        /**
         * The !! turns a missing view id in item_website_view into a failure when the holder is
         * created, not at bind time.
         */
        private val editButton: ImageButton = itemView.findViewById<ImageButton>(R.id.edit)!!
        private val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
        private val subtitle: TextView = itemView.findViewById<TextView>(R.id.subtitle)!!
        private val title: TextView = itemView.findViewById<TextView>(R.id.title)!!

        init {
            itemView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            itemView.setOnClickListener(this)
            // The long-click listener is attached only when the holder is created, so setMyWebsite
            // or setIsMywebsite must run before rows are first laid out.
            if (groupView.isMyWebsite()) {
                itemView.setOnLongClickListener(this)
            }
            editButton.setOnClickListener(this)
        }

        fun bind(website: Website) {
            title.text = website.getName()
            // Rows only pick up a change of the edit flag when rebound, which setEditable forces
            // through notifyDataSetChanged.
            editButton.visibility = if (groupView.isEditable()) View.VISIBLE else View.GONE
            if (groupView.isMyWebsite()) {
                // Own websites show a type background instead of an image, so the drawable is
                // cleared to drop one left from a recycled add tile.
                icon.setImageDrawable(null)
                icon.setBackgroundResource(website.getIconTypeRes())
                subtitle.text = website.getInitial()
            } else {
                // Other lists load the icon from its path. The default image shows while loading
                // and on failure, and the cropped, rounded result is what gets cached on disk.
                Glide.with(itemView.context)
                    .load(website.getIconPath())
                    .error(R.drawable.image_default)
                    .placeholder(R.drawable.image_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(
                        MultiTransformation(CenterCrop(), RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.radius_corner)))
                    )
                    .into(icon)
            }
        }

        fun getEditButton(): ImageButton {
            return editButton
        }

        fun getIcon(): ImageView {
            return icon
        }

        fun getSubtitle(): TextView {
            return subtitle
        }

        fun getTitleView(): TextView {
            return title
        }

        /**
         * The row and its edit button share this listener. Both called methods range-check the
         * position they get.
         */
        override fun onClick(v: View) {
            when (v) {
                itemView -> groupView.onItemClick(adapterPosition)
                editButton -> groupView.deleteItem(adapterPosition)
            }
        }

        override fun onLongClick(v: View): Boolean {
            // A long press on the add tile (position equal to the list size) never enters edit
            // mode; returning false leaves the press unconsumed.
            if (!groupView.isEditable() && adapterPosition != groupView.websiteList.size) {
                groupView.enterEdit()
            }
            return false
        }
    }

    /**
     * Keeps no state of its own. Counts and items come from the outer websiteList and flags.
     */
    private inner class WebsiteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun addItem(item: Website) {
            websiteList.add(item)
            // Rebinds every row rather than inserting one, so an add tile that must vanish at
            // eight websites is dropped too.
            notifyDataSetChanged()
        }

        /**
         * After the one row is removed, the range change rebinds the rows from position on, whose
         * indexes shifted down by one.
         */
        fun removeItem(position: Int) {
            websiteList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, getItemCount())
        }

        // One extra slot for the add button while the own list is not full and not being edited
        override fun getItemCount(): Int {
            val size = websiteList.size
            // For example, an own list of 5 outside edit mode gives 6 slots, an own list of 8
            // gives 8, and any list in edit mode gives its plain size.
            return if (!isMyWebsite() || size >= 8 || isEditable()) size else size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return WebsiteViewHolder(
                this@WebsiteGroupView,
                layoutInflater.inflate(R.layout.item_website_view, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var text = ""
            if (holder is WebsiteViewHolder) {
                // The add tile is only ever the trailing slot that getItemCount adds, so every
                // other position indexes into websiteList directly.
                if (!isMyWebsite() || websiteList.size >= 8 || isEditable() || position != getItemCount() - 1) {
                    holder.bind(websiteList[position])
                    return
                }

                holder.getTitleView().text = holder.itemView.context.getString(R.string.add)
                holder.getEditButton().visibility = View.GONE
                holder.getIcon().setImageResource(R.drawable.ic_btn_add)
                // Clears a subtitle left over from a recycled website row.
                holder.getSubtitle().text = text
            }
        }
    }

    fun onItemClick(position: Int) {
        if (isEditable()) {
            return
        }

        // In the own list, position equal to the list size is the add tile, and edit mode ignores
        // all item clicks.
        if (isMyWebsite() && position == websiteList.size) {
            // An empty list has no previous website, so the new one starts at icon type 0.
            if (websiteList.isEmpty()) {
                if (doOnClickAdd != null) {
                    doOnClickAdd?.invoke(0)
                    return
                }
                return
            }

            // Next icon type after the last website's, wrapping back to 0 after 3
            val lastWebsite = websiteList[position - 1]
            // For example, a last type of 2 gives 3, and a last type of 3 gives 0.
            var nextIconType = 0
            // Any type of 3 or above also wraps to 0, since only a type below 3 is incremented.
            if (lastWebsite.getIconType() < 3) {
                nextIconType = lastWebsite.getIconType() + 1
            }
            if (doOnClickAdd != null) {
                doOnClickAdd?.invoke(nextIconType)
                return
            }
            return
        }

        // adapterPosition can be -1 for a detached row, so out-of-range positions are dropped.
        if (position in 0..(websiteList.size - 1)) {
            doOnItemClick?.invoke(websiteList[position])
        }
    }

    /**
     * Leaves edit mode without calling doOnExitEdit. Only deleteItem calls that, after emptying
     * the list.
     */
    fun exitEdit() {
        if (isEditable()) {
            setEditable(false)
        }
    }

    /**
     * Sets the flag and rebinds even when already editing, and calls doOnEnterEdit on every call.
     */
    fun enterEdit() {
        setEditable(true)
        if (doOnEnterEdit != null) {
            doOnEnterEdit?.invoke()
        }
    }

    /**
     * No limit is enforced here, so a ninth website is added. getItemCount only stops showing the
     * add tile once eight are held.
     */
    fun addWebsite(website: Website) {
        adapter.addItem(website)
    }

    /**
     * Drops -1 and positions past the end, so a stale position deletes nothing.
     */
    fun deleteItem(position: Int) {
        if (position !in 0..(websiteList.size - 1)) {
            return
        }

        // Read before removal, because removeAt shifts the remaining items down.
        val deletedWebsite = websiteList[position]
        // removeItem both removes the website from websiteList and notifies the adapter.
        adapter.removeItem(position)
        if (doOnItemDeleted != null) {
            doOnItemDeleted?.invoke(deletedWebsite)
        }
        // Deleting the last website leaves edit mode, which brings the add tile back through
        // getItemCount.
        if (websiteList.isEmpty()) {
            exitEdit()
            if (doOnExitEdit != null) {
                doOnExitEdit?.invoke()
            }
        }
        return
    }

    fun setTitle(title: String) {
        this.binding.title.text = title
    }

    /**
     * Copies the given items into this view's own list, so later changes to the caller's list do
     * not reach the grid.
     */
    fun setWebsiteList(list: List<Website>) {
        websiteList.clear()
        websiteList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Only sets the flag; unlike setEditable, visible rows are not refreshed.
     */
    fun setEditableFlag(editable: Boolean) {
        this.editable = editable
        return
    }

    fun setIsMywebsite(myWebsite: Boolean) {
        this.myWebsite = myWebsite
        updateHeader()
        return
    }

    /**
     * Unlike setIsMywebsite, the header click and icon are left unchanged.
     */
    fun setMyWebsite(myWebsite: Boolean) {
        this.myWebsite = myWebsite
    }

    fun isEditable(): Boolean {
        return editable
    }
}
