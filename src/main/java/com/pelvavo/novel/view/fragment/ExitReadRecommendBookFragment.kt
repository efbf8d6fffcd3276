/*
 * Runs a non-cancelable dialog that offers book recommendations for a given book id. create stores
 * the id. initView reads it and asks the presenter for books, and the list comes back through
 * onDataLoaded. That list is kept in books, and up to three random entries are shown. The refresh
 * button redraws a new random selection from the same stored list. A missing id, an empty result
 * or an error dismisses the dialog and also finishes the host activity. Tapping a book dismisses
 * the dialog, records the choice, opens the reader and sends two tracking events.
 */
package com.pelvavo.novel.view.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.bean.database.table.BookInfo
import com.pelvavo.baselibrary.base.DataCallback
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.baselibrary.base.fragment.BaseDialogFragment
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentExitReadRecommendBookBinding
import com.pelvavo.novel.databinding.ItemExitReadRecommendBookBinding
import com.pelvavo.pv.presenter.ExitReadRecommendBookPresenter
import com.pelvavo.pv.presenter.RecommendBookRecordPresenter
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import image.CoverImageLoader
import utils.BrowserUtils

class ExitReadRecommendBookFragment :
        BaseDialogFragment<FragmentExitReadRecommendBookBinding, ExitReadRecommendBookPresenter>(),
        DataCallback<List<BookInfo>> {

    private var bookId = ""
    /**
     * Holds the full list from the last onDataLoaded; both setAdapter and the refresh button pick
     * from it.
     */
    private var books = mutableListOf<BookInfo>()

    /**
     * Created only in setAdapter, and only when books is non-empty; until then the refresh
     * handler's adapter?. call does nothing.
     */
    private var adapter: RecyclerViewBaseAdapter<BookInfo>? = null

    private fun setAdapter() {
        if (books.isNotEmpty()) {
            // At most three random books are shown
            val items = if (books.size > 3) books.shuffled().take(3) else books
            val activity = hostActivity
            adapter = object :
                    RecyclerViewBaseAdapter<BookInfo>(R.layout.item_exit_read_recommend_book, activity, items) {
                override fun convert(holder: MyViewHolder, position: Int, t: BookInfo) {
                    super.convert(holder, position, t)
                    val binding = holder.getBinding() as ItemExitReadRecommendBookBinding
                    CoverImageLoader.load(binding.cover, t.cover, 6)
                    binding.title.text = t.title
                    // A book whose finished equals STATUS_SERIAL_COMPELETED gets the first string,
                    // and any other value gets the second; the chosen string is appended after the
                    // category with a middle dot.
                    val status =
                            if (t.finished == BookInfo.STATUS_SERIAL_COMPELETED) context.getString(R.string.已完结)
                            else context.getString(R.string.连载中)
                    binding.category.text = "${t.book_category} · $status"
                    binding.tvViewNum.text = BrowserUtils.formatCount(t.views_count)
                    // The view count is hidden when views_count is zero or negative.
                    binding.tvViewNum.setVisible(t.views_count > 0)
                    binding.marketing.bind(t.marketing_type, t.discount, 1)
                }

                override fun onItemClick(holder: MyViewHolder, position: Int, t: BookInfo) {
                    super.onItemClick(holder, position, t)
                    // The dialog closes before the record call and before the reader opens.
                    dismiss()
                    RecommendBookRecordPresenter()
                            .record(t.getBook_id(), 3)
                    ReadActivity.openFromRecommend(hostActivity, t)
                    SensorsConfig.trackItemClick(
                            t.getCom_book_id(), "reader",
                            "Reader_quit_recommend_books", "", position
                    )
                    SensorsConfig.trackElementClick(
                            "Reader_quit_recommend_books", "", position, "read_quit"
                    )
                }
            }
            binding.recyclerView.adapter = adapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exit_read_recommend_book
    }

    override fun initView() {
        binding.icon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.main_color), PorterDuff.Mode.SRC_ATOP)
        binding.recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        // If the "bookId" argument is absent or empty, the dialog is dismissed and the host
        // activity finished, and no request is made.
        arguments?.let {
            bookId = it.getString("bookId", "")
            if (bookId.isEmpty()) {
                dismiss()
                hostActivity.finish()
            } else {
                presenter.getRecommendBooks(bookId)
            }
        }
        SensorsConfig.trackPageEvent("reader", "40001", "", hostActivity.getString(R.string._神策个性推荐弹窗))
    }

    override fun initListener() {
        binding.refreshButton.setOnClickListener {
            if (books.isNotEmpty()) {
                // Reuses the existing adapter. Each tap draws a fresh random three when more than
                // three books exist; with three or fewer, the same list is set again.
                adapter?.replaceData(if (books.size > 3) books.shuffled().take(3) else books)
            }
        }

        binding.closeButton.setOnClickListener {
            dismiss()
            hostActivity.finish()
        }
    }

    override fun onDataLoaded(list: List<BookInfo>) {
        // Replaces the stored list with the delivered one. An empty result ends both the dialog
        // and the host activity instead of showing an empty list.
        books = list as MutableList<BookInfo>
        if (books.isEmpty()) {
            dismiss()
            hostActivity.finish()
        } else {
            setAdapter()
        }
    }

    override fun onError(e: ApiException?) {
        // The base error handling runs first; the dialog and host activity are then closed just as
        // for an empty result.
        super.onError(e)
        dismiss()
        hostActivity.finish()
    }

    /**
     * Together with getTouchOutside returning false, this leaves the close button and an item tap
     * as the ways to leave the dialog.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun getTouchOutside(): Boolean {
        return false
    }

    override fun initWindow() {
    }

    override fun getThemeResId(): Int {
        return R.style.CenterDialogStyle
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWidth(): Int {
        val context = hostActivity
        // The width is the screen width minus 70dp. For example, if dp2px turns 70dp into 210px on
        // a 1080px-wide screen, the dialog is 870px wide.
        return DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 70f)
    }

    companion object FACTORY {
        fun create(bookId: String): ExitReadRecommendBookFragment {
            val fragment = ExitReadRecommendBookFragment()
            val args = Bundle()
            args.putString("bookId", bookId)
            fragment.arguments = args
            return fragment
        }
    }
}
