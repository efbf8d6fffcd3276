/*
 * Shows one discovery page made of a module list and a paged list of update books, filling both
 * from presenter callbacks. getBookStoreData delivers the modules to showBookStore, which also
 * keeps the modules of type 19 and 6 for the lower list. Later pages of that list arrive through
 * showNewUpdateBooks or showModuleBooks. The fields page, hasMore and moduleTypeCode are shared by
 * those callbacks and by both load-more paths: each result resets hasMore and may advance page,
 * and moduleTypeCode picks which request fetches the next page. onShow and onHide set the flags
 * that decide whether errors are drawn and whether onResume reloads.
 */
package com.pelvavo.novel.faxian

import app.analytics.FacebookEventLogger
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import com.bumptech.glide.Glide
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.AppContextUtil
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.NetworkUtil
import com.pelvavo.baselibrary.util.RefreshUtil
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.util.visibleOrGone
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentListToolbarBinding
import com.pelvavo.novel.shipei.NewUpdateShuAdapter
import com.pelvavo.novel.view.actvitity.SearchActivity
import com.pelvavo.pv.presenter.BookStorePresenter
import com.pelvavo.sensors.RecyclerViewTrack
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.viewmodel.SwitchPageViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import contract.BookStoreView
import event.SelectFragmentEvent
import helper.BookStoreConverter
import app.ui.LoadingDialogHelper
import app.log.Logger
import app.login.AccountManager
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import scroll.OnListScrollListener

class BookstoreSubFragment: BaseCustomFragment<FragmentListToolbarBinding, BookStorePresenter>(), BookStoreView, ScreenAutoTracker {
    /**
     * Read from the "pageCode" argument; passed to every getBookStoreData call and matched against
     * SelectFragmentEvent.pageCode.
     */
    private var pageCode: String = "1"
    private var pageName: String = ""
    /**
     * Next page of the lower list to request; reset to 1 by pull-to-refresh and raised only when a
     * full page of at least 10 items arrives.
     */
    private var page = 1
    /**
     * Cleared by each page result and set again only for a full page, so one short or empty page
     * stops further loading.
     */
    private var hasMore = true
    /**
     * Last module list from showBookStore; the visibility tracker indexes it by the position it
     * reports.
     */
    private var bookStores: List<BookStore> = ArrayList()
    private var adapter: BookStoreSubAdapter? = null
    private var updateAdapter:NewUpdateShuAdapter? = null
    /**
     * Handed to updateAdapter in initViews and cleared whenever a first page arrives.
     */
    private var updateBooks: MutableList<BookStore.DataBean> = ArrayList()
    /**
     * Last module of this type found by showBookStore; given to updateAdapter with a first page
     * from showModuleBooks.
     */
    private var module6:BookStore.ModuleBean? = null//module_type_code：6
    /**
     * Last module of this type found by showBookStore; given to updateAdapter with a first page
     * from showNewUpdateBooks.
     */
    private var module19:BookStore.ModuleBean? = null//module_type_code：19
    private var hidden = false
    private var visible = false
    /**
     * 0 routes the next page to getNewUpdateBooks, any other value to getRowNColumn1Books; set by
     * showModuleBooks, where null becomes 0.
     */
    private var moduleTypeCode:Int = 0
    private var switchPageViewModel: SwitchPageViewModel? = null
    private var recyclerViewTrack: RecyclerViewTrack? = null
    private var scrollListener: OnListScrollListener? = null
    private var pageIndex = 0

    override fun needsEventBus() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageCode = arguments?.getString("pageCode") ?: "1"
        pageName = arguments?.getString("pageName") ?: BookstoreSubFragment::class.java.getSimpleName()
        pageIndex = arguments?.getInt("pageIndex", 0) ?: 0
        // Scoped to the host activity, so other fragments of that activity share it; the host must
        // be a FragmentActivity or this cast throws.
        switchPageViewModel = ViewModelProvider(mContext as FragmentActivity).get(
            SwitchPageViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the last module list so returning to the page redraws it from the current data.
        if (bookStores.isNotEmpty()) adapter?.setNewData(BookStoreConverter.convert(bookStores))
        SensorsConfig.trackPageView("discover_" + pageName)
        // Reloads only after onShow and before onHide. onShow clears hidden; visible is never set
        // back to false.
        if(visible && !hidden){
            mPresenter.getBookStoreData(pageCode,false,false)
        }
    }

    /**
     * Picks the no-network or generic error only while the page is shown, but always dismisses the
     * loading dialog.
     */
    override fun onLoadError(e: ApiException?) {
        if(visible && !hidden){
            if (!NetworkUtil.isConnected(mContext)) {
                mBinding.emptyView.showError(
                    R.string.load_failed,
                    R.drawable.default_no_net
                )
            } else {
                mBinding.emptyView.showError(
                    R.string.error_load,
                    R.drawable.default_load_fail
                )
            }
        }
        LoadingDialogHelper.dismissLoadingOnMainThread()
    }
    /**
     * errorCleanMode drives both load-more and the visibility of rvUpdate, while the label shows
     * only for a non-empty message; for example (false, null) disables load-more and hides both
     * list and label.
     */
    override fun setUpdateSectionVisible(errorCleanMode: Boolean, message: String?) {
        mBinding.refreshLayout.setEnableLoadMore(errorCleanMode)
        if(TextUtils.isEmpty(message)){
            mBinding.tvUpdateBooks.visibleOrGone(false)
        }else{
            mBinding.tvUpdateBooks.visibleOrGone(true)
        }
        mBinding.rvUpdate.visibleOrGone(errorCleanMode)
        mBinding.tvUpdateBooks.text = message ?: ""
    }
    /**
     * Ends both indicators because it is called from the refresh and the load-more paths alike.
     */
    override fun finishRefreshing() {
        mBinding.refreshLayout.finishRefresh()
        mBinding.refreshLayout.finishLoadMore()
    }
    override fun initListeners() {
        // Without network only a warning shows; without a token it only triggers auto-login and
        // does not reload; otherwise the empty view hides and the page reloads.
        mBinding.emptyView.setOnClickListener{
            if (NetworkUtil.isConnected(mContext)) {
                if(TextUtils.isEmpty(UserUtils.getToken())){
                    AccountManager.getInstance().autoLogin()
                }else{
                    mBinding.emptyView.visibility = View.GONE
                    mPresenter.getBookStoreData(pageCode,true,false)
                }
            } else {
                showWarningMessage(this@BookstoreSubFragment.getString(R.string.nonet_tip))
            }
        }
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (NetworkUtil.isConnected(mContext)) {
                    // Resets paging on rvUpdate as well, so the next lower-list request starts
                    // again from page 1.
                    page = 1
                    mBinding.rvUpdate.setCurPage(page)
                    mPresenter.getBookStoreData(pageCode,false,true)
                } else {
                    finishRefreshing()
                    showRefreshTip(getString(R.string.nonet_tip), DensityUtil.dp2px(mContext, 70f))
                }
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (NetworkUtil.isConnected(context)){
                    if(hasMore){
                        // Requests only when rvUpdate accepts this page, marking it as loading
                        // first.
                        if(mBinding.rvUpdate.canLoad(page)){
                            mBinding.rvUpdate.startLoading(page)
                            if(moduleTypeCode == 0){
                                mPresenter.getNewUpdateBooks(page)
                            }else{
                                mPresenter.getRowNColumn1Books(page,moduleTypeCode)
                            }
                        }
                    }else{
                        // Nothing left to fetch, so only the indicator is stopped.
                        mBinding.refreshLayout.finishLoadMore()
                    }
                }else{
                    finishRefreshing()
                    showLoadMoreTip(getString(R.string.nonet_tip),DensityUtil.dp2px(mContext, 65f))
                }
            }
        })
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Image loads pause during any scroll state and resume once the list is idle.
                updateGlideState(newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollListener?.onScroll(dx, dy)
            }
        })
        // This path checks only hasMore, without the network and canLoad checks of onLoadMore.
        mBinding.rvUpdate.setOnLoadMoreListener { loadNextPage() }
        // Any vertical scroll reports scrolling to the shared view model.
        mBinding.scrollView.setOnVerticalScrollChangeListener { _, _, _, _ ->
            switchPageViewModel?.setScrolling(true)
        }
        mBinding.recyclerView.setItemAnimator(null) // 取消 item 刷新动画
        adapter?.setModuleListener(object : BookStoreSubAdapter.OnModuleChangeListener {})
        mBinding.searchBar.setOnClickListener {
            startActivity(Intent(context, SearchActivity::class.java))
        }
        // Tied to the activity lifecycle, not to this fragment's.
        recyclerViewTrack = RecyclerViewTrack(mBinding.recyclerView)
        recyclerViewTrack?.bind((mContext as AppCompatActivity).lifecycle, object :RecyclerViewTrack.OnItemVisibilityListener{
            override fun onItemViewVisible(position: Int) {
                Logger.debug("onItemViewVisible==>$position")
            }
            override fun onItemViewInvisible(position: Int, showTime: Long) {
                Logger.debug("onItemViewInvisible==>$position,showTime==>$showTime")
                if (bookStores.isNullOrEmpty()) return
                if (bookStores.size > position){
                    // Only positions inside bookStores that carry a module and stayed visible over
                    // 2000 ms are reported; for example 2500 ms is tracked and 1500 ms is ignored.
                    if (showTime > 2000) {
                        val module = bookStores[position].module ?: return
                        SensorsConfig.trackModuleExposure(pageName,module.name,module.module_id.toString())
                        FacebookEventLogger.getInstance().trackModuleExpose(module.name)
                    }
                }
            }
        })
    }

    /**
     * Same routing by moduleTypeCode as onLoadMore.
     */
    private fun loadNextPage() {
        if (hasMore) {
            if(moduleTypeCode == 0){
                mPresenter.getNewUpdateBooks(page)
            }else{
                mPresenter.getRowNColumn1Books(page,moduleTypeCode)
            }
        }
    }
    /**
     * Uses the application context so the pause or resume applies beyond this fragment.
     */
    private fun updateGlideState(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(AppContextUtil.getContext()).resumeRequests()
        } else {
            Glide.with(AppContextUtil.getContext()).pauseRequests()
        }
    }
    /**
     * page 1 replaces the list and sets module19, while later pages append; for example 10 items
     * on page 1 leave hasMore true and page 2, while 7 items leave hasMore false and page 1.
     */
    override fun showNewUpdateBooks(data: List<BookStore.DataBean>) {
        hasMore = false
        // Set before any increment, so rvUpdate holds the page just received.
        mBinding.rvUpdate.curPage = page
        if (data.isNotEmpty()) {
            if (page == 1) {
                updateBooks.clear()
                updateAdapter?.setData(data)
                updateAdapter?.setModuleBean(module19)
            } else {
                updateAdapter?.addData(data)
            }
            if (data.size >= 10) {
                hasMore = true
                page++
            }
        }
        RefreshUtil.updateLoadMore(
            hasMore,
            mBinding.refreshLayout
        )
    }
    override fun getScreenUrl(): String = pageName

    override fun shouldLazyLoad(): Boolean = true

    override fun setLayoutId(): Int = R.layout.fragment_list_toolbar
    /**
     * First load of the module list, before any pull-to-refresh.
     */
    override fun initData() {
        mPresenter.getBookStoreData(pageCode,true,false)
    }

    protected override fun initViews() {
        super.initViews()
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Built on the initial empty list; later results reach it only through setNewData.
        adapter = BookStoreSubAdapter(bookStores, mContext as FragmentActivity, pageIndex).apply {
            bindToRecyclerView(mBinding.recyclerView)
        }
        mBinding.rvUpdate.layoutManager = LinearLayoutManager(mContext)
        updateAdapter = NewUpdateShuAdapter(R.layout.item_optimize, mContext, updateBooks)
        mBinding.rvUpdate.adapter = updateAdapter
        // Lets rvUpdate move with the surrounding scroll view instead of scrolling on its own.
        mBinding.rvUpdate.isNestedScrollingEnabled = false
    }


    /**
     * Tracking and error display follow these flags; visible stays true once set.
     */
    override fun onShow() {
        visible = true
        hidden = false
        adapter?.setTrackEnabled(true)
    }
    override fun onHide() {
        adapter?.setTrackEnabled(false)
        hidden = true
    }
    /**
     * The loop keeps the last module of each type, so a later duplicate replaces an earlier one.
     */
    override fun showBookStore(data: List<BookStore>) {
        bookStores = data
        adapter?.setNewData(BookStoreConverter.convert(bookStores))
        if (bookStores.isNotEmpty()) {
            for (i in bookStores.indices) {
                val moduleCode = bookStores[i].module?.module_type_code
                if (moduleCode == 19 && bookStores[i].module != null) {
                    module19 = bookStores[i].module
                }
                if(moduleCode == 6 && bookStores[i].module != null){
                    module6 = bookStores[i].module
                }
            }
        }else{
            // An empty result shows the error only while the page is shown.
            if(visible && !hidden){
                showLoading(false)
                mBinding.emptyView.showError(R.string.one_failed,R.drawable.default_no_data)
            }
        }
        // Dismissed on both the filled and the empty branch.
        LoadingDialogHelper.dismissLoadingOnMainThread()
    }

    /**
     * Runs on the main thread; only the fragment whose pageCode matches redraws its modules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectFragmentEvent(event: SelectFragmentEvent) {
        if(pageCode == event.pageCode){
            if (bookStores.isNotEmpty()) adapter?.setNewData(BookStoreConverter.convert(bookStores))
        }
    }

    /**
     * Same paging rules as showNewUpdateBooks, but a first page sets module6 and the call also
     * records which request later pages use.
     */
    override fun showModuleBooks(
        data: List<BookStore.DataBean>,
        moduleTypeCode: Int?
    ) {
        if(moduleTypeCode == null){
            this.moduleTypeCode = 0
        }else{
            this.moduleTypeCode = moduleTypeCode
        }
        hasMore = false
        if (data.isNotEmpty()) {
            if (page == 1) {
                updateBooks.clear()
                updateAdapter?.setData(data)
                updateAdapter?.setModuleBean(module6)
            } else {
                updateAdapter?.addData(data)
            }
            if (data.size >= 10) {
                hasMore = true
                page++
            }
        }
        RefreshUtil.updateLoadMore(
            hasMore,
            mBinding.refreshLayout
        )
    }

    /**
     * page_type is always "2" for this page.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        put("page_exposure_name", pageName)
        put("page_id", pageCode)
        put("page_type", "2")
    }
    fun getScrollListener(): OnListScrollListener? = scrollListener

    companion object
}
