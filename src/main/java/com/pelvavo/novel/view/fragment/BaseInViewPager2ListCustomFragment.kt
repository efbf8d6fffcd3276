package com.pelvavo.novel.view.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayout2Binding
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment
import com.pelvavo.pv.presenter.CategoryPresenter

/**
 * The genre list page, shown as a Discover tab or on its own, on the common list layout. Each page
 * of items the presenter delivers is kept in dataList and handed to setData; pulling down asks
 * for the first page again and pulling up for the next, both through initData.
 */
open class BaseInViewPager2ListCustomFragment :
    BaseCustomFragment<CommonListLayout2Binding, CategoryPresenter>(), BaseView<List<*>> {

    protected var currentPage = 1
    protected val dataList: MutableList<Any?> = ArrayList()

    open fun getLayoutManager(): RecyclerView.LayoutManager? = LinearLayoutManager(context)

    open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    open fun createAdapter(): RecyclerView.Adapter<*>? = null

    /** A page shorter than this is the last one. */
    open fun getPageSize(): Int = 10

    /** Shows a delivered page: the first replaces the list, later ones are added to it. */
    open fun setData(data: List<*>) {
    }

    override fun getLayoutId(): Int = R.layout.common_list_layout2

    override fun initView() {
        mBinding.recyclerView.layoutManager = getLayoutManager()
        getItemDecoration()?.let { mBinding.recyclerView.addItemDecoration(it) }
        mBinding.recyclerView.adapter = createAdapter()
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            currentPage = 1
            initData()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            currentPage++
            initData()
        }
    }

    override fun onDataLoaded(data: List<*>) {
        if (currentPage == 1) {
            dataList.clear()
        }
        dataList.addAll(data)
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore(0, true, data.size < getPageSize())
        if (dataList.isEmpty()) {
            mBinding.emptyView.setEmpty(R.string.base_list_empty, R.drawable.default_load_fail)
        } else {
            mBinding.emptyView.visibility = View.GONE
        }
        setData(data)
    }

    /** Shows, while a login runs that the list waits for, or hides the loading dialog. */
    fun loginDialog(show: Boolean) {
        showLoading(show)
    }
}
