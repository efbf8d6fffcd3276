/*
 * Shows one paged ranking list of books, filtered by a book status passed in through the fragment
 * arguments, and opens the reader when a book is tapped. newInstance stores the status.
 * loadInitialData reads it into bookStatus and asks RankPresenter for the current page, and
 * refreshData repeats that request with the stored value. Results arrive in showRankBooks, which
 * hides the empty view and fills the BookRankAdapter made in createAdapter.
 */
package com.pelvavo.novel.faxian.suipian

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.DataView
import com.pelvavo.baselibrary.base.fragment.BaseListCustomFragment
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.faxian.shipei.BookRankAdapter
import com.pelvavo.pv.presenter.RankPresenter
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig

class FragmentBookStoreTopChartsList : BaseListCustomFragment<BookStore.DataBean, RankPresenter>(), DataView<List<BookStore.DataBean>> {

    private var adapter: BookRankAdapter? = null
    /**
     * The status filter sent with every rank request; it stays 0 until loadInitialData reads the
     * argument.
     */
    private var bookStatus = 0

    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = BookRankAdapter(R.layout.item_rank_list)
        return adapter as BookRankAdapter
    }


    override fun showRankBooks(dataBeanList: List<BookStore.DataBean>) {
        binding.emptyView.setVisible(false)
        // 第一页替换数据，其余页追加数据
        if (getCurrentPage() == 1) {
            adapter?.setNewData(dataBeanList)
        } else {
            adapter?.addData(dataBeanList)
        }

    }

    override fun setItemClickListener() {
        super.setItemClickListener()
        adapter?.setOnItemClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as BookStore.DataBean?
            dataBean?.let {
                // Rows without a book_id are ignored, with no reader launch and no tracking.
                if(it.book_id != null ) {
                    ReadActivity.launchFromStore(requireContext(),it)
                    //进行埋点  从排行榜点击书籍进入阅读器
                    SensorsConfig.trackOpenBook(it.com_book_id, "discover_ranking", "", "", position)
                    //进行埋点 发现---排行榜
                    SensorsConfig.trackRankClick("", "", position, "discover_ranking")
                }
            }
        }
    }

    override fun refreshData() {
        presenter.getRankBooksV2(getCurrentPage(), bookStatus, true)
    }

    override fun loadInitialData() {
        val arguments = this.arguments
        // Missing arguments or a missing key both give status 0.
        bookStatus = arguments?.getInt(ARGUMENT_BOOK_STATUS) ?: 0
        presenter.getRankBooksV2(getCurrentPage(), bookStatus, true)
    }
    companion object {
        const val ARGUMENT_BOOK_STATUS = "ARGUMENT_BOOK_STATUS"

        @JvmStatic
        fun newInstance(status: Int): FragmentBookStoreTopChartsList {
            val bundle = Bundle()
            val fragment = FragmentBookStoreTopChartsList()
            // The status is kept in the arguments Bundle, so it is still there when the system
            // recreates the fragment.
            bundle.putInt(ARGUMENT_BOOK_STATUS, status)
            fragment.arguments = bundle
            return fragment
        }
    }
}
