/*
 * Shows shelf books in a normal mode and an edit mode for picking books. convert binds the cover,
 * title, marketing labels and click handlers. A long press enters edit mode, and in edit mode each
 * click toggles that position in selectedPositions while selectedCount tracks the total and is
 * reported to listener. An entry whose book_id equals RECOMMEND_BOOK_ID gets a default cover and
 * no title, cannot be long-pressed or selected, and sends its clicks to onRecommendBookClicked.
 */
package com.pelvavo.novel.view.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import image.CoverImageLoader

class BookShelfListAdapter(
    datas: List<BookInfo>?
) : BaseQuickAdapter<BookInfo, BaseViewHolder>(
    R.layout.item_book_shelf,
    datas
) {

    /**
     * Receives mode changes, the running selection count after each change, and clicks on real
     * books or on the recommend entry.
     */
    interface SelectionListener {
        fun onEditModeEntered()
        fun onSelectionCountChanged(selectionCount: Int)
        fun onNormalModeEntered()
        fun onBookClicked(book: BookInfo?)
        fun onRecommendBookClicked()
    }

    /**
     * Values compared against mode; the adapter uses only these two.
     */
    object ListMode {
        val NORMAL_MODE: Int = 1
        val EDIT_MODE: Int = 3
    }

    /**
     * Keyed by adapter position rather than by book; a key that is missing reads as false.
     */
    private val selectedPositions: SparseBooleanArray = SparseBooleanArray()
    private var mode = ListMode.NORMAL_MODE
    /**
     * Updated by every toggle, selectAll and clearSelection, and passed to onSelectionCountChanged
     * each time.
     */
    private var selectedCount = 0
    var listener: SelectionListener? = null

    override fun convert(viewHolder: BaseViewHolder, item: BookInfo) {
        val imageView = viewHolder.getView(R.id.iv_book_cover) as ImageView
        val bookNameTv = viewHolder.getView(R.id.tv_book_name) as TextView
        val bookOptimizationIv = viewHolder.getView(R.id.iv_book_optimization_icon) as ImageView
        val bookUpdateFrameLayout = viewHolder.getView(R.id.fl_book_update) as FrameLayout
        val bookMarketingLabelUpdate = viewHolder.getView(R.id.tv_book_shelf_marketing_label_update) as TextView
        val bookMarketingLabelDiscount = viewHolder.getView(R.id.tv_book_shelf_marketing_label_discount) as TextView

        // Here the recommend entry is detected by book_id; the mode branch below uses the item's
        // isRecommendBook flag instead.
        val isRecommendBook = isRecommendBook2(item.book_id)
        if (isRecommendBook) {
            bookUpdateFrameLayout.visibility = View.GONE
            bookOptimizationIv.visibility = View.GONE
            imageView.setImageResource(R.drawable.icon_book_cover_default_wu)
            // Clearing the listener keeps a recycled view from letting the recommend entry start
            // edit mode.
            viewHolder.itemView.setOnLongClickListener(null)
            bookNameTv.text = ""
        } else {
            bookUpdateFrameLayout.visibility = View.VISIBLE
            bookOptimizationIv.visibility = View.VISIBLE
            CoverImageLoader.load(imageView, item.cover)
            viewHolder.itemView.setOnLongClickListener { view ->
                onItemLongClick(
                    viewHolder,
                    view
                )
            }
            bookNameTv.text = item.title
        }

        // In edit mode real books show a selection icon; in normal mode, or for items flagged
        // isRecommendBook, the icon is hidden.
        if (mode == ListMode.EDIT_MODE && !item.isRecommendBook) {
            bindSelectionState(viewHolder, item)
        } else if (mode == ListMode.NORMAL_MODE || item.isRecommendBook) {
            bindNormalState(viewHolder, item)
        }

        // Types 0 and 4 show the update label only when the book has an update, and every other
        // type always shows it. For example, type 2 without an update still shows its limit-free
        // label.
        setVisible(
            bookMarketingLabelUpdate,
            if (item.marketing_type == 0 || item.marketing_type == 4) item.bookIsUpdate else true
        )
        // Shown only for type 4 with a discount above 0; for example, type 4 with discount 30
        // shows it.
        setVisible(
            bookMarketingLabelDiscount,
            item.marketing_type == 4 && item.discount > 0
        )

        bindMarketingLabel(
            bookMarketingLabelUpdate,
            bookMarketingLabelDiscount,
            item.marketing_type,
            item.discount
        )

        // Runs after bindMarketingLabel, so an update replaces the background and text that types
        // 1 to 3 put on the update label.
        if (item.bookIsUpdate) {
            bookMarketingLabelUpdate.setBackgroundResource(R.drawable.book_shelf_marketing_book_update)
            bookMarketingLabelUpdate.text = bookMarketingLabelUpdate.context.getString(R.string.book_update)
        }

        // Set again on every bind so the click handler holds the item currently bound to this row.
        viewHolder.itemView.setOnClickListener { view -> onItemClick(item, viewHolder, view) }
    }

    private fun bindSelectionState(helper: BaseViewHolder, item: BookInfo) {
        helper.setVisible(R.id.iv_book_selection, true)
        // This final visibility call hides the icon for the recommend id even in edit mode.
        helper.setVisible(R.id.iv_book_selection, !isRecommendBook2(item.book_id))
        val selectionIcon = helper.getView(R.id.iv_book_selection) as ImageView
        // Reads by adapterPosition, the same key that toggleItemSelection writes.
        if (selectedPositions[helper.adapterPosition]) {
            selectionIcon.setImageResource(R.drawable.shape_oval_book_selection_state_on)
        } else {
            selectionIcon.setImageResource(R.drawable.shape_oval_book_selection_state_off)
        }
    }

    private fun bindNormalState(helper: BaseViewHolder, item: BookInfo?) {
        helper.setVisible(R.id.iv_book_selection, false)
    }

    /**
     * Returning true consumes the long press, so a normal click does not also fire.
     */
    private fun onItemLongClick(helper: BaseViewHolder, view: View?): Boolean {
        switchToEditMode(helper)
        return true
    }

    @SensorsDataInstrumented
    private fun onItemClick(item: BookInfo, helper: BaseViewHolder, view: View) {
        // In edit mode the recommend entry only tracks the click and returns; real books toggle
        // their selection instead of opening.
        val isRecommendBook = isRecommendBook2(item.book_id)
        if (isRecommendBook) {
            if (isEditMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            } else if (listener != null) {
                listener!!.onRecommendBookClicked()
            }
        } else {
            if (isEditMode) {
                toggleItemSelection(helper)
            } else if (listener != null) {
                listener!!.onBookClicked(item)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun switchToEditMode(helper: BaseViewHolder?) {
        if (mode != ListMode.EDIT_MODE) {
            mode = ListMode.EDIT_MODE
            if (helper != null) {
                // Select the long-pressed item; the full refresh below redraws it
                val position: Int = helper.adapterPosition
                selectedPositions.put(helper.adapterPosition, !selectedPositions[position])
                // After the flip, a position that is now true adds 1 and one that is now false
                // subtracts 1.
                selectedCount += if (!selectedPositions[position]) -1 else 1
                listener?.onSelectionCountChanged(selectedCount)
            }
            notifyDataSetChanged()

            listener?.onEditModeEntered()
        }
    }

    /**
     * Leaving edit mode clears every selection, which redraws the list and reports a count of 0
     * before onNormalModeEntered.
     */
    fun switchToNormalMode() {
        if (mode != ListMode.NORMAL_MODE) {
            mode = ListMode.NORMAL_MODE
            this.clearSelection()

            listener?.onNormalModeEntered()
        }
    }

    /**
     * Scans positions 0 to itemCount-1 in order and returns those marked true; the list is empty
     * when nothing is selected.
     */
    fun getSelectedPositions(): ArrayList<Int> {
        val selectionPositions: ArrayList<Int> = ArrayList()
        var i = 0
        val size: Int = itemCount
        while (i < size) {
            if (selectedPositions[i]) {
                selectionPositions.add(i)
            }
            i++
        }
        return selectionPositions
    }

    /**
     * Marks every position except the last one and any item flagged isRecommendBook, then sets the
     * count from this pass. For example, 5 unflagged items mark positions 0 to 3, giving a count
     * of 4.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        var selectCount = 0
        val k: Int = itemCount
        for (i in 0 until k) {
            if (!(i == k - 1 || this.data[i].isRecommendBook)) {
                selectedPositions.put(i, true)
                selectCount++
            }
        }

        selectedCount = selectCount
        notifyDataSetChanged()
        listener?.onSelectionCountChanged(selectedCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        val k: Int = itemCount
        for (i in 0 until k) {
            selectedPositions.put(i, false)
        }

        selectedCount = 0
        notifyDataSetChanged()

        listener?.onSelectionCountChanged(selectedCount)
    }

    /**
     * Flips one position and redraws only that row; for example, an unselected row becomes
     * selected and adds 1 to selectedCount.
     */
    private fun toggleItemSelection(helper: BaseViewHolder) {
        val position: Int = helper.adapterPosition
        selectedPositions.put(helper.adapterPosition, !selectedPositions[position])
        notifyItemChanged(position)

        val selectionCount = if (!selectedPositions[position]) -1 else 1
        selectedCount += selectionCount

        listener?.onSelectionCountChanged(selectedCount)
    }

    /**
     * A text comparison, so a null book_id never matches the recommend id.
     */
    private fun isRecommendBook2(book_id: String?): Boolean {
        return TextUtils.equals(book_id, RECOMMEND_BOOK_ID)
    }

    private fun bindMarketingLabel(
        marketingUpdateLabel: TextView, marketingDiscountLabel: TextView,
        marketingType: Int, discount: Int
    ) {
        // Type 0 sets no text or background here, leaving the update label to the bookIsUpdate
        // step in convert.
        if (marketingType == 0) return
        // Types 1 to 4 each map to a background and a string; any other type yields -1 for both,
        // so neither is set.
        val bg: Int = when (marketingType) {
            1 -> R.drawable.book_shelf_marketing_recommend
            2 -> R.drawable.book_shelf_marketing_limit_free
            3 -> R.drawable.book_shelf_marketing_new_user
            4 -> R.drawable.book_shelf_marketing_book_discount
            else -> -1
        }
        val labelStr: Int = when (marketingType) {
            1 -> R.string.book_recommend
            2 -> R.string.book_limit_free
            3 -> R.string.book_new_user
            4 -> R.string.book_discount
            else -> -1
        }

        if (labelStr != -1) {
            // Type 1 also sets a text color. Type 2 pads the text with leading spaces. Type 4
            // writes to the discount label as percent, newline and label text, so discount 30
            // gives "30%" followed by the discount string. Type 3 uses the plain string.
            when (marketingType) {
                1 -> {
                    marketingUpdateLabel.text = marketingUpdateLabel.context.getString(labelStr)
                    marketingUpdateLabel.setTextColor(
                        ContextCompat.getColor(mContext, R.color.color_ff)
                    )
                }

                2 -> marketingUpdateLabel.text =
                    "        " + marketingUpdateLabel.context.getString(
                        labelStr
                    )

                4 -> marketingDiscountLabel.text =
                    discount.toString() + "%\n" + marketingDiscountLabel.context.getString(
                        labelStr
                    )

                else -> marketingUpdateLabel.text = marketingUpdateLabel.context.getString(
                    labelStr
                )
            }
        }
        if (bg != -1) {
            // Type 4 styles the discount label; types 1 to 3 style the update label.
            if (marketingType == 4) {
                marketingDiscountLabel.setBackgroundResource(bg)
            } else {
                marketingUpdateLabel.setBackgroundResource(bg)
            }
        }
    }

    /**
     * onItemClick reads this to choose between toggling a selection and forwarding the click.
     */
    val isEditMode: Boolean
        get() = mode == ListMode.EDIT_MODE

    companion object {
        //推荐的书id
        val RECOMMEND_BOOK_ID: String = "9999"
    }
}
