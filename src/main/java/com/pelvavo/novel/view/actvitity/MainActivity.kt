/*
 * Hosts the app's four main tabs and the promotional popups, reading-resume banners and push
 * handling around them. Tab fragments are CustomFragment objects that this activity creates
 * through FragmentFactory, keeps in tabItems, attaches to fragmentContainer itself and drives
 * through forwarded lifecycle calls, with TabRegistry.currentIndex marking the visible one.
 * onViewReady sets things going: it asks MainPresenter for activity data and a notice check, picks
 * the first tab, handles a push intent, starts observing SwitchPageViewModel and loads the
 * hidden-book list before the read history. Promotion beans pass through ActivityDataPool, keyed
 * by pageType, and are shown as a floating view, an image dialog or a recommended-book popup. The
 * continue-reading card and bar switch visibility as pageType and the main-visible flag change,
 * until the user closes either one.
 */
package com.pelvavo.novel.view.actvitity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.bean.database.DataBaseManager
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.ReadHistory
import com.github.bean.operation.ActivityDataBean
import com.github.bean.operation.CheckNoticeBean
import com.github.bean.operation.PushDataBean
import com.pelvavo.baselibrary.base.BaseActivity
import com.pelvavo.baselibrary.base.fragment.CommonAlertFragment
import com.pelvavo.baselibrary.fragment.CustomFragment
import com.pelvavo.baselibrary.fragment.FragmentFactory
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.NetworkUtil
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.StatusBarUtil
import com.pelvavo.baselibrary.util.setViewVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityMainBinding
import com.pelvavo.novel.view.fragment.ActivityFragment
import com.pelvavo.novel.view.fragment.RecommendBookFragment
import com.pelvavo.novel.view.widget.ToolBar
import com.pelvavo.pv.presenter.MainPresenter
import com.pelvavo.pv.presenter.SplashPresenter
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.service.PageViewRecordService
import com.pelvavo.ui.pay.PayActivity
import com.pelvavo.viewmodel.SwitchPageViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.common.util.PreferencesUtil
import ui.annotations.StatusBarStyle
import billing.EventBusHelper
import cache.CacheCleaner
import http.HttpCallback
import book.BookUtil
import utils.LanguageUtil
import runtime.AppRuntimeFlags
import contract.MainView
import events.LanguageChangeEvent
import events.SelectTabEvent
import helper.TabSwitchHelper
import image.CoverImageLoader
import image.ImageLoader
import app.log.Logger
import app.deeplink.DeepLinkManager
import navigation.TabRegistry
import app.ui.ActivityDataPool
import app.ui.MergeAccountHelper
import app.ui.ServiceManager
import tab.TabConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Implements MainView, so MainPresenter reports back through onActivityDataLoaded, onCheckNotice
 * and onRequestError.
 */
@StatusBarStyle(needPaddingTop = false)
@Route(path = "/app/main/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding, MainPresenter>(), MainView {

    /**
     * Last value from SwitchPageViewModel.getMainVisible. When true on page type 2, the
     * continue-reading bar is shown instead of the card.
     */
    private var mainVisible: Boolean = false
    /**
     * Latch set by hideReadHistoryView. Once true, the observers never show the continue-reading
     * views again for this activity instance.
     */
    private var continueReadHidden: Boolean = false
    /**
     * True only after loadReadHistory finds a latest history whose book is not hidden. The
     * observers show the continue-reading views only while this is set.
     */
    private var hasReadHistory: Boolean = false
    /**
     * One entry per registered tab, holding its lazily created fragment and its saved bundle. The
     * index matches TabRegistry.currentIndex and the position of the ToolBar in headerLayout.
     */
    private var tabItems: List<TabConfig.TabItem> =
        TabConfig.buildItems(TabRegistry.tabs)

    // 1 when started on the home tab, 2 when started on the discover tab; later set by SwitchPageViewModel
    private var pageType: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Drops the fullscreen flag and gives the window and decor view no opaque background, then
     * fills the tab bar labels and icons.
     */
    override fun initView() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.background = null
        updateTabItems()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Hides the base activity's title bar; this screen uses its own header of tab views.
        setViewVisible(baseBinding.titleBar, false)
    }

    /**
     * The four ToolBar views map to tab indexes 0 to 3. Each handler switches the tab and then
     * records a click.
     */
    override fun bindListeners() {
        viewBinding.mainTab0.setOnClickListener(::onTabLibraryClick)
        viewBinding.mainTab1.setOnClickListener(::onTabDiscoverClick)
        viewBinding.mainTab2.setOnClickListener(::onTabRewardsClick)
        viewBinding.mainTab3.setOnClickListener(::onTabMeClick)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectTabEvent(event: SelectTabEvent) {
        // Only tab values 1 and 0 are handled; any other value in the event is ignored.
        if (event.tab == 1) {
            selectDiscoverTab()
        } else if (event.tab == 0) {
            selectHomeTab()
        }
    }

    /**
     * Dismisses every dialog except the notice alert, empties the pooled activity data and the
     * caches, then recreates the activity so everything is inflated again under the new language.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeLanguageEvent(event: LanguageChangeEvent) {
        dismissAllDialogs()
        ActivityDataPool.clearAll()
        CacheCleaner.clear()
        recreate()
    }

    override fun onStart() {
        super.onStart()
        // Only the current tab's fragment gets the forwarded start; hidden tabs are started later
        // by switchFragment.
        currentFragmentEntry()?.fragment?.onStart()
    }

    override fun onResume() {
        super.onResume()
        currentFragmentEntry()?.fragment?.onResume()

        // Lets DeepLinkManager act on this activity each time it resumes.
        DeepLinkManager.getInstance().onActivityResume(this)

        // The merge-account check is posted through ResourceUtils to run 200 ms after resume, not
        // inline.
        ResourceUtils.postDelayed(
            { MergeAccountHelper.checkMergeAccount(this) },
            200L
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes each tab's non-empty saved bundle under its index as a string key, so tab 2's
        // state is stored under "2".
        val size = tabItems.size
        for (i in 0 until size) {
            if (tabItems[i].bundle != null && !tabItems[i].bundle.isEmpty) {
                outState.putBundle(i.toString(), tabItems[i].bundle)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls read this one.
        setIntent(intent)
        // Setting currentIndex to -1 before recreate means the next first selectTab has no
        // previous tab to hide. Because recreate does not stop this method, the selectTab extra
        // below is still read.
        if (intent?.getBooleanExtra("recreate", false) == true) {
            TabRegistry.currentIndex = -1
            recreate()
        }
        if (intent?.hasExtra("selectTab") == true) {
            // The default of 1 means an extra that cannot be read as 0 does nothing; only 0
            // switches to the home tab.
            if (intent.getIntExtra(
                    "selectTab",
                    1
                ) == 0
            ) {
                selectHomeTab()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        currentFragmentEntry()?.fragment?.onPause()
    }

    override fun onStop() {
        super.onStop()
        currentFragmentEntry()?.fragment?.onStop()
    }

    /**
     * The order matters: a tab must be selected before currentIndex is used for the status bar,
     * and the hidden-book list must be loaded before the read history is filtered.
     */
    override fun onViewReady() {
        // Activity popups are requested only when DeepLinkManager holds no deep link URI.
        if (DeepLinkManager.getInstance().getDeepLinkUri() == null) {
            presenter.getActivityData()
        }
        // The notice check goes on to the version check when no notice shows (nothing else asked
        // for the notice, so it never showed).
        presenter.checkNotice()
        EventBusHelper.getInstance().register(this)
        // The first launch with a network connection opens the discover tab as page type 2 and
        // stores the flag. Every later launch, or one without a network, opens the home tab as
        // page type 1.
        if (!PreferencesUtil.get("CHECK_FIRST_RUN", false) && NetworkUtil.isAvailable(this)) {
            selectDiscoverTab()
            pageType = 2
            PreferencesUtil.put("CHECK_FIRST_RUN", true)
        } else {
            selectHomeTab()
            pageType = 1
        }
        // currentIndex was just set by selectTab, so this returns the already created fragment for
        // the chosen tab and uses its status bar style.
        val fragment = getOrCreateFragment(TabRegistry.currentIndex, null)!!
        StatusBarUtil.setStatusBar(
            this,
            fragment.statusBarStyle
        )
        // Runs after the initial tab choice, so a push of type "3" can still move to tab 0.
        handlePushIntent()
        PageViewRecordService.start(this)
        observeSwitchPageViewModel()
        // AppRuntimeFlags keeps the hidden-book flag outside this activity, so a recreated
        // activity skips the network fetch and reads history at once.
        if (AppRuntimeFlags.hideBooksLoaded) {
            loadReadHistory()
        } else {
            fetchHideBooks()
        }
        ActivityDataPool.clearAll()
    }

    override fun finish() {
        Logger.info("MainActivity.finish()")
        super.finish()
    }

    /**
     * headerLayout holds the four ToolBar tab views.
     */
    fun showTabBar() {
        viewBinding.headerLayout.visibility = View.VISIBLE
    }

    fun hideTabBar() {
        viewBinding.headerLayout.visibility = View.GONE
    }

    fun selectDiscoverTab() {
        selectTab(1)
    }

    private fun selectHomeTab() {
        selectTab(0)
    }

    override fun handleMessage(message: Message): Boolean {
        val handled: Boolean
        // Message what 910031 is consumed with no action. 910033 selects the tab in arg1, with
        // values outside 0..3 falling back to 0, so arg1 5 selects tab 0. 910041 selects tab 1.
        // Every other message goes to the base class.
        when (message.what) {
            910031 -> {
                handled = true
            }
            910033 -> {
                val position = message.arg1
                val index = if (position in 0..3) position else 0
                selectTab(index)
                handled = true
            }
            910041 -> {
                selectTab(1)
                handled = true
            }
            else -> return super.handleMessage(message)
        }
        return handled
    }

    override fun onDestroy() {
        super.onDestroy()
        ResourceUtils.removeAll()
        // TabRegistry.currentIndex lives outside the activity. Resetting it keeps the next
        // MainActivity's first switchFragment from returning early on a matching index.
        TabRegistry.currentIndex = -1
        ServiceManager.getInstance().release()
        // Only fragments that were actually created get onDestroy.
        for (i in tabItems.indices) {
            if (tabItems[i].fragment != null) {
                tabItems[i].fragment.onDestroy()
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every created tab fragment receives the result, not just the visible one, before the
        // base class handles it.
        for (i in tabItems.indices) {
            if (tabItems[i].fragment != null) {
                tabItems[i].fragment.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onBackPressed() {
        val entry = currentFragmentEntry()
        // The current fragment gets the first chance at back. The activity handles it only when
        // there is no fragment or the fragment returns false.
        if (entry?.fragment == null || !entry.fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onRequestError(e: ApiException?) {}

    /**
     * Beans are pooled even when the list is empty, but entries are only shown when at least one
     * arrived.
     */
    override fun onActivityDataLoaded(dataBeans: List<ActivityDataBean>) {
        ActivityDataPool.loadBeans(dataBeans)
        if (dataBeans.isNotEmpty()) {
            loadActivityData()
        }
    }

    override fun onCheckNotice(result: CheckNoticeBean) {
        showNoticeAlert(result)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        // Every created tab fragment is told about the change before the base class handles it.
        for (i in tabItems.indices) {
            if (tabItems[i].fragment != null) {
                tabItems[i]
                    .fragment
                    .onMultiWindowModeChanged(isInMultiWindowMode)
            }
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    override fun recreate() {
        super.recreate()
    }

    private fun fetchHideBooks() {
        // Only onSuccess is handled, so the hidden-book flag is set and the read history loaded
        // only after a successful response.
        SplashPresenter().getHideBooks(object : HttpCallback<List<String>>() {
            override fun onSuccess(
                code: HttpResult<*>?,
                hideBookIds: List<String>?
            ) {
                // An empty or null id list is stored as an empty string; otherwise the ids are
                // stored as JSON.
                BookUtil.saveHideBooks(
                    if (hideBookIds?.isNotEmpty() == true)
                        JsonUtil.toJson(hideBookIds)
                    else
                        ""
                )
                AppRuntimeFlags.hideBooksLoaded = true
                loadReadHistory()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun loadReadHistory() {
        // Only the first entry of the read history is used.
        val histories = DataBaseManager.getInstance().readHistory
        if (histories.isEmpty()) {
            return
        }

        hasReadHistory = true
        val latestHistory = histories[0]
        // A history with a null or empty book id, or one for a hidden book, is treated as hidden:
        // its row is deleted and no banner is shown.
        val isHiddenInLibrary =
            latestHistory.bookId == null || latestHistory.bookId.isEmpty() || BookUtil.isHiddenBook(latestHistory.bookId)

        if (!isHiddenInLibrary) {
            // Only the card is made visible here; the bar in tabLayout is shown later by the
            // SwitchPageViewModel observers.
            viewBinding.latestReadBookLayout.root.visibility = View.VISIBLE
            SensorsConfig.trackTips(
                SensorsConfig.currentPage(pageType),
                SensorsConfig.pageId(pageType),
                "",
                getString(R.string.page_name_read_popup)
            )

            CoverImageLoader.load(
                viewBinding.latestReadBookLayout.cover,
                latestHistory.bookInfo.cover
            )

            viewBinding.latestReadBookLayout.title.text = latestHistory.bookInfo.title
            // chapterPos is zero-based, so a chapterPos of 0 is shown as chapter 1.
            viewBinding.latestReadBookLayout.chapter.text =
                getString(R.string.last_chapter, latestHistory.chapterPos + 1)

            // The card's continue button and the whole bar both close the banners before opening
            // the book.
            viewBinding.latestReadBookLayout.continueButton.setOnClickListener {
                hideReadHistoryView()
                openReadHistoryBook(latestHistory)
            }
            viewBinding.latestReadBookLayout.close.setOnClickListener {
                hideReadHistoryView()
            }

            viewBinding.titleText.text =
                getString(R.string.continue_reading) + ": " + latestHistory.bookInfo.title

            viewBinding.tabLayout.setOnClickListener {
                hideReadHistoryView()
                openReadHistoryBook(latestHistory)
            }
            viewBinding.continueReadingClose.setOnClickListener { hideReadHistoryView() }
        } else {
            hasReadHistory = false
            latestHistory.delete()
        }
    }

    private fun hideReadHistoryView() {
        viewBinding.latestReadBookLayout.root.visibility = View.GONE
        viewBinding.tabLayout.visibility = View.GONE
        // Hiding either banner hides both and sets the latch, so neither comes back.
        continueReadHidden = true
    }

    private fun observeSwitchPageViewModel() {
        val switchPageViewModel = ViewModelProvider(this)
            .get(SwitchPageViewModel::class.java)
        // Values other than -1 and 1 update pageType and reload the activity data for that page.
        // With 2 the card shows and the bar hides; with any other such value, for example 3, the
        // bar shows and the card hides. A value of -1 or 1 hides both and leaves pageType
        // unchanged.
        switchPageViewModel.getPageType().observe(this) {
            Logger.debug("8888888>$it")
            if (it != -1 && it != 1) {
                // A null value would throw here, because of the non-null assertion.
                pageType = it!!
                loadActivityData()
                if (!continueReadHidden && hasReadHistory) {
                    viewBinding.tabLayout.visibility =
                        if (pageType == 2) View.GONE else View.VISIBLE
                    viewBinding.latestReadBookLayout.root.visibility =
                        if (pageType != 2) View.GONE else View.VISIBLE
                    SensorsConfig.trackTips(
                        SensorsConfig.currentPage(pageType),
                        SensorsConfig.pageId(pageType),
                        "",
                        getString(R.string.page_name_read_popup)
                    )
                }
            } else {
                viewBinding.tabLayout.visibility = View.GONE
                viewBinding.latestReadBookLayout.root.visibility = View.GONE
            }
        }
        switchPageViewModel.getMainVisible().observe(this) {
            mainVisible = it!!
            // Showing the main view on page type 2 swaps the card for the bar, but only while a
            // read history exists and the banners have not been closed.
            if (mainVisible && pageType == 2 && hasReadHistory && !continueReadHidden) {
                viewBinding.tabLayout.visibility = View.VISIBLE
                viewBinding.latestReadBookLayout.root.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the tab's cached fragment, or creates one through FragmentFactory with
     * contentContainer and stores it in the entry, so every later lookup reuses the same instance.
     */
    private fun getOrCreateFragment(index: Int, savedInstanceState: Bundle?): CustomFragment? {
        val entry = tabItems[index]
        var fragment = if (index != -1) entry.fragment else null
        if (fragment == null) {
            fragment = FragmentFactory.create(
                this,
                TabRegistry.getFragmentClass(index),
                viewBinding.contentContainer,
                savedInstanceState
            )
            entry.fragment = fragment
        }
        return fragment
    }

    /**
     * Switches the fragment first and then updates the tab checks. The checks update even when the
     * index is already current.
     */
    private fun selectTab(index: Int) {
        switchFragment(index)
        updateTabChecked(index)
    }

    private fun updateTabChecked(index: Int) {
        // TabSwitchHelper is notified on every selection, including repeated taps on the same tab.
        TabSwitchHelper.getInstance().onTabSwitched()
        for (i in 0 until viewBinding.headerLayout.childCount) {
            // Every child of headerLayout is cast to ToolBar; child i is checked only when i
            // equals the selected index.
            val toolBar = viewBinding.headerLayout.getChildAt(i) as ToolBar
            toolBar.setChecked(i == index)
        }
    }

    private fun switchFragment(index: Int) {
        val from = TabRegistry.currentIndex
        // Selecting the current tab again leaves the fragments alone.
        if (index == from) {
            return
        }
        // The previous tab is paused and saved before currentIndex moves, so hideFragment still
        // sees the old index.
        hideFragment(from)
        TabRegistry.currentIndex = index
        val toFragment = getOrCreateFragment(index, null)!!

        val fragmentView = toFragment.view
        // A view that already has a parent was attached before and only needs to be shown again. A
        // new view gets MATCH_PARENT params if it has none and is inserted at position 0 of
        // fragmentContainer.
        if (fragmentView.parent != null) {
            fragmentView.visibility = View.VISIBLE
        } else {
            if (fragmentView.layoutParams == null) {
                fragmentView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            viewBinding.fragmentContainer.addView(fragmentView, 0)
        }

        // Start and resume are forwarded only while the content container is on screen, the same
        // condition hideFragment uses for pause and stop.
        if (isTabContainerShown()) {
            toFragment.onStart()
            toFragment.onResume()
            StatusBarUtil.setStatusBar(
                this,
                toFragment.statusBarStyle
            )
        }
    }

    private fun isTabContainerShown(): Boolean {
        // View.isShown is true only if this view and all of its ancestors are visible and attached
        // to a window.
        return viewBinding.contentContainer.isShown
    }

    private fun showActivityEntry(activeData: ActivityDataBean) {
        // tipsType 1 goes to the floating view. Otherwise jumpType 1 or 2 shows an image dialog,
        // and any other jump type shows the recommended-book popup.
        if (activeData.tipsType == 1) {
            viewBinding.floatView.bind(activeData)
            viewBinding.floatView.setOnCloseListener { marketingId, isClicked ->
                onFloatCloseResult(marketingId, isClicked)
            }
            SensorsConfig.trackTips(
                SensorsConfig.currentPage(pageType), activeData.marketingId, activeData.copywritingTitle,
                getString(R.string.popup_window_top_up)
            )
            return
        }
        // For jumpType 1 or 2, the dialog is opened only from onResourceReady; if the image never
        // loads, no dialog appears.
        if (activeData.jumpType == 1 || activeData.jumpType == 2) {
            // show the activity dialog only once its image has been loaded
            ImageLoader.with(this).load(activeData.imgUrl).applyDefaultOptions()
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        showActivityFragment(activeData)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            val fragment = RecommendBookFragment.newInstance(
                this, activeData.marketingId,
                activeData.copywriting, activeData.bookList as ArrayList<ActivityDataBean.ActivityBookBean>
            )
            if (fragment.isHeaderVisible()) {
                fragment.hidePopup()
            }
            // Dismissing the popup removes its entry from the pool with the flag set to true.
            fragment.setDismissListener(object : RecommendBookFragment.OnDismissListener {
                override fun onDismiss(pageName: String) {
                    ActivityDataPool.removeByMarketingId(
                        pageType,
                        pageName,
                        true
                    )
                }
            })
            // Other dialogs, except the notice alert, are closed so this popup shows alone.
            dismissAllDialogs()
            fragment.showPopup("RecommendBookFragment")
            SensorsConfig.trackTips(
                SensorsConfig.currentPage(pageType), activeData.marketingId, activeData.copywritingTitle,
                getString(R.string.popup_window_recommended_book)
            )
        }
    }

    /**
     * The closed float entry is always removed from the pool. Only a close without a click moves
     * on to show the next float entry for the current page type.
     */
    private fun onFloatCloseResult(marketingId: String, isClicked: Boolean) {
        ActivityDataPool.removeByMarketingId(pageType, marketingId, false)
        if (!isClicked) {
            val nextData = ActivityDataPool.nextBean(pageType, false)
            if (nextData != null) {
                showActivityEntry(nextData)
            }
        }
    }

    /**
     * Takes at most one entry with the flag set to true and one with it false for the current
     * pageType, records each shown marketing id, and shows them in that order. When no float entry
     * remains, the floating view is hidden.
     */
    private fun loadActivityData() {
        val headerData = ActivityDataPool.nextBean(pageType, true)
        if (headerData != null) {
            BookUtil.saveShownActivity(headerData.marketingId)
            showActivityEntry(headerData)
        }

        val floatData = ActivityDataPool.nextBean(pageType, false)
        if (floatData != null) {
            BookUtil.saveShownActivity(floatData.marketingId)
            showActivityEntry(floatData)
        } else {
            setViewVisible(viewBinding.floatView, false)
        }
    }

    /**
     * The four tab slots are always visited. A slot at or past the number of tab items is hidden,
     * so with 3 items mainTab3 is GONE. The others take their title and icon from the TabRegistry
     * config at the same index.
     */
    private fun updateTabItems() {
        val tabItemCount = tabItems.size
        val tabConfigs = TabRegistry.getConfig()
        for (i in 0 until 4) {
            val toolBar = getTabView(i)
            if (i < tabItemCount) {
                toolBar.visibility = View.VISIBLE
                val config = tabConfigs[i]
                toolBar.setTitle(config.title)
                toolBar.setImg(config.icon)
            } else {
                toolBar.visibility = View.GONE
            }
        }
    }

    private fun dismissAllDialogs() {
        // dismissAllowingStateLoss lets this run after state has been saved. Any exception is only
        // printed. The notice alert, which cannot be cancelled, stays.
        try {
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                for (fragment in fragments) {
                    if (fragment is DialogFragment && fragment.tag != "ShowNoticeAlert") {
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getTabView(index: Int): ToolBar {
        // Any index other than 1, 2 or 3 maps to mainTab0.
        when (index) {
            1 -> {
                return viewBinding.mainTab1
            }
            2 -> {
                return viewBinding.mainTab2
            }
            3 -> {
                return viewBinding.mainTab3
            }
            else -> {
                return viewBinding.mainTab0
            }
        }
    }

    @SensorsDataInstrumented
    private fun onTabLibraryClick(view: View?) {
        // Each tab handler selects its index first and then records a click with fixed arguments.
        selectTab(0)
        SensorsConfig.trackClick(
            "lirary", "tab_library", "1"
        )
    }

    @SensorsDataInstrumented
    private fun onTabDiscoverClick(view: View?) {
        selectTab(1)
        SensorsConfig.trackClick(
            SensorsConfig.discoverPage(), "tab_discover", "2"
        )
    }

    @SensorsDataInstrumented
    private fun onTabRewardsClick(view: View?) {
        selectTab(2)
        SensorsConfig.trackClick(
            "rewards", "tab_rewards", "4"
        )
    }

    @SensorsDataInstrumented
    private fun onTabMeClick(view: View?) {
        selectTab(3)
        SensorsConfig.trackClick(
            "me", "tab_me", "5"
        )
    }

    private fun currentFragmentEntry(): TabConfig.TabItem? {
        // Returns null when currentIndex is -1 or out of range, so the forwarded lifecycle calls
        // and back handling skip the fragment.
        return if (TabRegistry.currentIndex >= 0 && TabRegistry.currentIndex < tabItems.size) tabItems[TabRegistry.currentIndex] else null
    }

    private fun handlePushIntent() {
        val bookId = intent?.getStringExtra("bookId") ?: ""
        val pushData = intent?.getStringExtra("pushData") ?: ""
        val dataBean =
            if (pushData.isNotEmpty()) JsonUtil.fromJson(
                pushData,
                PushDataBean::class.java
            ) else null
        // Falls back to opening the bookId extra when there is no pushData, when it does not
        // parse, or when it names a language that differs from the current one.
        if (pushData.isEmpty() || dataBean == null || (!dataBean.language.isNullOrEmpty() && dataBean.language != LanguageUtil.getCurrentLanguage())) {
            openBookFromPush(bookId)
        } else {
            // Push type "1" opens the book, "0" opens payment for the push id, "2" starts
            // RewardActivity and "3" selects tab 0. Any other type does nothing here, but it is
            // still tracked below when non-empty.
            when (dataBean.pushType) {
                "1" -> openBookFromPush(bookId)
                "0" -> {
                    PayActivity.startWithPush(
                        this,
                        dataBean.pushId
                    )
                    SensorsConfig.trackRecharge(
                        "push",
                        dataBean.pushId,
                        dataBean.title,
                        "push_top_up"
                    )
                }
                "2" -> startActivity(
                    Intent(
                        this,
                        RewardActivity::class.java
                    )
                )
                "3" -> selectTab(0)
            }
            if (!dataBean.pushType.isNullOrEmpty()) {
                SensorsConfig.trackPushOpen(
                    this,
                    dataBean
                )
            }
        }
    }

    private fun openBookFromPush(bookId: String) {
        // An empty bookId, which is the default when the extra is missing, opens nothing.
        if (bookId.isEmpty()) {
            return
        }
        // Builds a BookInfo holding only the book id and a one-space title, then hands it to
        // ReadActivity.
        val bookInfo = BookInfo()
        bookInfo.setBook_id(bookId)
        bookInfo.setTitle(" ")
        ReadActivity.openBook(this, bookInfo)
        SensorsConfig.track(bookId, "", "push_book", "", -1)
        SensorsConfig.trackPush("push_book", "", -1, "push_book")
    }

    private fun showActivityFragment(activityData: ActivityDataBean) {
        // The image URL is passed only for jumpType 1 or 2, which is the only path that calls
        // this. jumpType 1 gets an empty book list instead of the bean's list.
        val fragment = ActivityFragment.newInstance(
            activityData.marketingId,
            activityData.copywritingTitle,
            if (activityData.jumpType != 1 && activityData.jumpType != 2) "" else activityData.imgUrl,
            (if (activityData.jumpType == 1) ArrayList<ActivityDataBean.ActivityBookBean>() else activityData.bookList) as ArrayList<ActivityDataBean.ActivityBookBean>,
            activityData.jumpType,
            activityData.uri
        )
        if (fragment.isAdded) {
            fragment.dismiss()
        }
        // Either action removes the entry from the pool with the flag set to true, then records a
        // click or a close event.
        fragment.setOnActionListener(object : ActivityFragment.OnActionListener {
            override fun onAction(pageName: String, isClicked: Boolean) {
                ActivityDataPool.removeByMarketingId(
                    pageType,
                    pageName,
                    true
                )
                SensorsConfig.trackEvent(
                    if (isClicked) "discover_window_top_up_click" else "discover_window_top_up_close"
                )
            }
        })
        dismissAllDialogs()
        fragment.showDialog(this, "ActivityFragment")
        SensorsConfig.trackTips(
            SensorsConfig.currentPage(pageType), activityData.marketingId,
            activityData.copywritingTitle, getString(R.string.eject_window_with_tips)
        )
    }

    /**
     * The alert cannot be dismissed by back or an outside tap. Its tag "ShowNoticeAlert" is the
     * one dismissAllDialogs leaves open.
     */
    private fun showNoticeAlert(notice: CheckNoticeBean) {
        val fragment = CommonAlertFragment()
        fragment.setCancelOutside(false)
        fragment.setCancelable(false)
        fragment.setTitleText(context.getString(R.string.tip_title))
        fragment.setContentText(notice.content)
        fragment.setShowCancelButton(false)
        fragment.setOnButtonClickListener { viewId, _ ->
            // the alert's button with this id closes the app
            if (viewId == R.id.btn_right) {
                finish()
            }
        }
        if (fragment.isAdded) {
            fragment.dismiss()
        }
        fragment.showDialog(this, "ShowNoticeAlert")
    }

    private fun openReadHistoryBook(history: ReadHistory) {
        // Three tracking calls run before the book opens.
        SensorsConfig.trackPush(
            getString(R.string.page_name_read_popup),
            "",
            -1,
            SensorsConfig.currentPage(pageType)
        )
        SensorsConfig.trackClick(
            SensorsConfig.sourcePage(),
            getString(R.string.page_name_read_popup),
            "22"
        )
        SensorsConfig.track(
            history.bookInfo.com_book_id ?: history.bookInfo.getBook_id(),
            SensorsConfig.sourcePage(),
            "Last_read_popup",
            "",
            -1
        )
        ReadActivity.openBook(this, history.bookInfo)
    }

    private fun hideFragment(index: Int) {
        // Index -1 means no tab has been shown yet, so there is nothing to hide.
        if (index != -1) {
            val entry = tabItems[index]
            val fragment = entry.fragment
            // Pause and stop are forwarded only while the container is on screen, which mirrors
            // the start and resume in switchFragment.
            if (isTabContainerShown()) {
                fragment.onPause()
                fragment.onStop()
            }
            // Reuses the entry's bundle after clearing it, or makes a new one. The fragment's
            // state is saved into it, and onSaveInstanceState later writes these bundles out.
            var bundle = entry.bundle
            if (bundle == null) {
                bundle = Bundle()
            } else {
                bundle.clear()
            }
            fragment.onSaveInstanceState(bundle)
            entry.bundle = bundle
            // The view stays attached and is only set to GONE, so switchFragment can show it again
            // without adding it.
            if (fragment.view != null) {
                fragment.view.visibility = View.GONE
            }
        }
    }
}
