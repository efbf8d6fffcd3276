/*
 * Loads the category list in a single request through the base fragment's presenter and shows it
 * either as a one-column list in tag mode or as a spaced two-column grid. Taps open the category's
 * book list, using the tag or the book category fields as AppConfig.isTagMode decides, and are
 * reported to Sensors. A RecyclerViewTrack bound to the host activity's lifecycle reports a
 * category as exposed once it has been on screen for over two seconds. The empty view either
 * retries or prompts for login. A LoginStateEvent received on the main thread then reloads the
 * list or shows the login dialog again.
 */
package com.pelvavo.novel.faxian

import app.analytics.FacebookEventLogger
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.bean.model.CategoryItem
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.NetworkUtil
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.novel.view.actvitity.CategoryBookListActivity
import com.pelvavo.novel.view.adapter.BookCategoryAdapter
import com.pelvavo.novel.view.fragment.BaseInViewPager2ListCustomFragment
import com.pelvavo.novel.view.widget.GridSpacingItemDecoration
import com.pelvavo.sensors.RecyclerViewTrack
import com.pelvavo.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.blankj.utilcode.util.ConvertUtils
import config.AppConfig
import app.log.Logger
import app.login.AccountManager
import message.LoginStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import common.LoginTracker
import com.pelvavo.novel.R

// Grid of book genres; a click opens the book list of that genre.
class BookGenresFragment : BaseInViewPager2ListCustomFragment(), ScreenAutoTracker {

    /**
     * Set only by createAdapter; the null-safe calls in setData and initListener do nothing if the
     * base class has not created it yet.
     */
    private var adapter: BookCategoryAdapter? = null

    /**
     * Read from the "type" argument in initData, 0 when absent; only the reload after a login uses
     * it, passing true to getCategoryList just when it is 0.
     */
    private var type = 0
    /**
     * Handed to the base list fragment through getPageSize, paired with load-more being switched
     * off in initData.
     */
    private var pageSize = 1000

    /**
     * Created in initListener and resumed from onResume; null before initListener runs, so
     * resumeTrack does nothing then.
     */
    private var tracker: RecyclerViewTrack? = null

    /**
     * Stays true until initView reads the "isSubTab" argument, where a missing argument means
     * false; it sets the status bar spacer height and, inverted, whether the status bar is
     * enabled.
     */
    private var isSubTab = true

    override fun initData() {
        type = arguments?.getInt("type") ?: 0
        mBinding.refreshLayout.setEnableLoadMore(false)
        // The first load always passes true as the second argument, whatever the type argument
        // holds.
        mPresenter.getCategoryList(currentPage, true)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        // Tag mode uses a single column; getItemDecoration must agree with this choice.
        return GridLayoutManager(context, if (AppConfig.isTagMode) 1 else 2)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        if (AppConfig.isTagMode) {
            return null
        }
        // The span count of 2 matches the two-column GridLayoutManager above; tag mode gets no
        // decoration because its list has one column.
        return GridSpacingItemDecoration(2, ConvertUtils.dp2px(26f), ConvertUtils.dp2px(18f), true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setData(data: List<*>) {
        // Page 1 replaces the adapter's list and later pages append to it; the unchecked casts
        // rely on the presenter delivering CategoryItem elements.
        if (currentPage == 1) {
            adapter?.setNewData(data as List<CategoryItem>)
        } else {
            adapter?.addData(data as List<CategoryItem>)
        }
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    override fun createAdapter(): BookCategoryAdapter? {
        adapter = BookCategoryAdapter()
        return adapter
    }

    override fun isStatusBarDarkFont(): Boolean {
        return resources.getBoolean(R.bool.genres_status_bar_dark_font)
    }

    override fun isStatusBarEnabled(): Boolean {
        // A sub tab returns false here and also gets a zero-height spacer in initView.
        return !isSubTab
    }

    override fun onResume() {
        super.onResume()
        LoginTracker.getInstance()
            .track(getString(R.string.discover_genres), BookGenresFragment::class.java.simpleName)
        SensorsConfig.trackPageView(getScreenUrl())
        // Exposure tracking is resumed 200 ms after onResume through the recycler view's message
        // queue rather than at once.
        mBinding.recyclerView.postDelayed({
            resumeTrack()
        }, 200)
        FacebookEventLogger.getInstance().trackPageExpose("genres", "genres")

    }

    override fun initListener() {
        super.initListener()
        // The lambda's adapter parameter shadows the field and is the adapter that was clicked.
        adapter?.setOnItemClickListener { adapter, view, position ->

            val categoryItem = adapter.data[position] as CategoryItem
            // Tag mode opens the list by tag_category_id and name, otherwise by book_category_id
            // and book_category.
            if (AppConfig.isTagMode) {
                CategoryBookListActivity.open(
                    mContext, categoryItem.tag_category_id,
                    categoryItem.name
                )
            } else {
                CategoryBookListActivity.open(
                    mContext, categoryItem.book_category_id,
                    categoryItem.book_category
                )
            }
            // The click event always carries book_category, in tag mode too.
            SensorsConfig.trackCategoryClick(categoryItem.book_category, position)
        }

        tracker = RecyclerViewTrack(mBinding.recyclerView)
        // Bound to the activity's lifecycle rather than the fragment's, so tracking follows the
        // host activity.
        tracker?.bind((mContext as FragmentActivity).lifecycle, object : RecyclerViewTrack.OnItemVisibilityListener {
            override fun onItemViewInvisible(position: Int, showTime: Long) {
                Logger.debug("onItemViewInvisible==>$position,showTime==>$showTime")
                // Only indexes inside dataList that were shown for more than 2000 ms are reported;
                // an item visible for 1500 ms sends nothing.
                if (dataList.isNotEmpty() && dataList.size > position && showTime > 2000L) {
                    SensorsConfig.trackCategoryExposure(
                        position,
                        (dataList[position] as CategoryItem).book_category
                    )
                }
            }

            override fun onItemViewVisible(position: Int) {
                Logger.debug("onItemViewVisible==>$position")
            }

        })

        // Online without a token, it shows the login dialog and starts autoLogin, whose result
        // returns through onEvent; online with a token, it hides the empty view and reloads;
        // offline, it only shows a toast.
        mBinding.emptyView.setOnClickListener {
            if (NetworkUtil.isConnected(mContext)) {
                if (TextUtils.isEmpty(UserUtils.getToken())) {
                    loginDialog(true)
                    AccountManager.getInstance().autoLogin()
                } else {
                    mBinding.emptyView.setVisibility(View.GONE)
                    mPresenter.getCategoryList(currentPage, true)
                }
            } else {
                showToast(getString(R.string.discover_no_network))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onError(e: ApiException?) {
        // Offline makes the empty view visible with the network message; online shows the data
        // error without changing its visibility.
        if (!NetworkUtil.isConnected(mContext)) {
            mBinding.emptyView.setVisibility(View.VISIBLE)
            mBinding.emptyView.showError(R.string.error_net_tip, R.drawable.default_no_net)
        } else {
            mBinding.emptyView.showError(
                R.string.error_data_tip,
                R.drawable.default_load_fail
            )
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getScreenUrl(): String {
        return "genres"
    }

    override fun getTrackProperties(): JSONObject? {
        return SensorsConfig.getPageProperties("genres")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStateEvent<Boolean>?) {
        if (event == null) return
        // Only code 1 is handled: success reloads the current page, failure shows the login dialog
        // again with false.
        if (event.code == 1) {
            if (event.data) {
                mPresenter.getCategoryList(currentPage, type == 0)
            } else {
                loginDialog(false)
            }
        }
    }

    override fun initView() {
        super.initView()
        isSubTab = arguments?.getBoolean("isSubTab", false) ?: false
        // A sub tab collapses the spacer to zero height; otherwise the spacer takes the device's
        // status bar height.
        if (isSubTab) {
            mBinding.statusBar.layoutParams.height = 0
        } else {
            mBinding.statusBar.layoutParams.height =
                DensityUtil.getStatusBarHeight(mContext)
        }
    }


    private fun resumeTrack() {
        tracker?.resume()
    }
}
