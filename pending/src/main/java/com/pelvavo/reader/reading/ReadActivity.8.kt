package com.pelvavo.reader.reading

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import androidx.annotation.Keep
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager
import utils.BrowserUtils
import message.LoginStateEvent
import cache.ReadCacheManager
import callback.ChapterListCallback
import chapter.ChapterLoadManager
import chapter.ReadCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.BookMark
import com.github.bean.enumclz.PageAnimMode
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.baselibrary.util.NetworkUtil
import com.pelvavo.baselibrary.util.PrefUtils
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.baselibrary.util.StringUtils
import com.pelvavo.baselibrary.util.ToastUtils2
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.novel.view.fragment.BookCatalogFragment2
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.ReadPageView
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.ui.download.DownloadOrPurchaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import config.AppEnvironment
import app.deeplink.DeepLinkManager
import events.ReadContentEvent
import events.ReadExitEvent
import events.ReadLoginHintEvent
import events.RechargeSuccessEvent
import events.RewardCoinSuccessEvent
import events.ShowPendingOrderEvent
import app.ui.LogUploader
import app.ui.PromptDialogs
import app.ui.ReadTimeUploader
import app.log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import runtime.AppRuntimeFlags

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {

    private val self: ReadActivity = this
    private val tag: String
    private val mBatteryStatusReceiver: BroadcastReceiver

    private var pageView: ReadPageView? = null
    private lateinit var mBinding: ActivityReadBinding
    private lateinit var presenter: ReadPresenter
    private var drawerLayout: DrawerLayout? = null

    private var autoPlaying = false
    private var isFullScreen = false
    private var isFirstResume = false
    private var isDialogShown: Boolean = false


    private var bookInfo: BookInfo? = null
    private var errorState = 0
    private var bookReadFlag = 0
    private var currentPosition = 0
    private var chapterIndex = 0
    private var chapterId: String? = null
    private var curChapterPos = 0

    private var pageCount = 0


    private var chapterTimestamps = mutableMapOf<Int, Long>()


    private var animation: Animation? = null

    private var isNightMode: Boolean = false

    private var contentAdapter: ReadContentAdapter? = null


    override fun setLoadingVisible(on: Boolean) {
        if (on) {
            mBinding.loadingAnimation.startLoading()
            // The left menu layout is shown and hidden together with the loading animation.
            mBinding.leftMenuLayout.visibility = View.VISIBLE
        } else {
            mBinding.loadingAnimation.stopLoading()
            mBinding.leftMenuLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BrowserUtils.attach(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            // From API 28, short-edge cutout mode lets the reading surface draw into the display
            // cutout area.
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        BrowserUtils.setBarColors(this, 0, 0)

        this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_read)
        clearCaches()

        this.isFirstResume = UserUtils.isLoggedIn()
        // The registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        presenter.attachView(this)
        lifecycle.addObserver(presenter)

        drawerLayout = findViewById(R.id.drawer_layout)
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout?.setFocusableInTouchMode(true)

        isDialogShown = intent.getBooleanExtra(EXTRA_IS_FROM_DEEPLINK, false)
        if (isDialogShown) {
            PrefUtils.putBoolean("uploadAlog", true)
        }

        PrefUtils.putBoolean("isReading", true)

        init()

        // finish() does not return, so the rest of onCreate still runs before teardown.
        if (ActivityManager.isUserAMonkey()) {
            Logger.log("READ, isUserAMonkey-->finish")
            finish()
        }
        bookInfo?.let {
            this.mBinding.bottomText.text = it.title
        }
        initClickListeners()

        ReadTimeUploader.getInstance().start()
        SensorsConfig.updateCommonProperties()

        enqueueUserIdWork()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("READ, onDestroy()")

        PrefUtils.putBoolean("isReading", false)
        ResourceUtils.saveBookId("")

        // Event 16 is posted only when autoPlaying is false.
        if (!autoPlaying) {
            EventBusUtils.post(LoginStateEvent<Any>(16))
        }

        // The page listener is cleared before the view is destroyed, so no callback reaches this
        // activity during teardown.
        pageView?.setPageListener(null)
        unregisterReceiver(mBatteryStatusReceiver)
        EventBus.getDefault().unregister(this)

        handler.removeCallbacksAndMessages(null)

        pageView?.destroy()
        pageView = null

        WorkManager.getInstance().pruneWork()
        WorkManager.getInstance().cancelAllWorkByTag("snackbar_upload")

        EventBusUtils.post(ReadExitEvent())

        AppRuntimeFlags.reset()

        // The timer is stopped before uploading, so the upload includes the final reading time.
        ReadTimeUploader.getInstance().stop()
        ReadTimeUploader.getInstance().uploadInBackground()

        ReadCacheManager.getInstance().clear()

        // Callbacks are keyed by book id, so this must run while bookInfo still holds the open
        // book.
        ChapterLoadManager.getInstance().removeCallback(bookInfo?.book_id, this)
    }

    override fun onRestart() {
        super.onRestart()
        Logger.log("READ, onRestart()")

        contentAdapter?.markReadStart()
        // Timing restarts for the chapter at currentPosition; the map keeps one start time per
        // position.
        chapterTimestamps[currentPosition] = System.currentTimeMillis()
        locateChapter()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("READ, onResume()")

        acquireWakeLock()
        setupImmersionBar()

        SensorsConfig.updateCommonProperties()
    }

    override fun onStart() {
        super.onStart()
        Logger.log("READ, onStart()")


    }

    override fun onStop() {
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            Logger.log(
                "READ, onStop()->pageMode:SCROLL, isLoadSuccess: " + isFullScreen +
                        ", ReadAdapter.currentChapIndex: " + contentAdapter?.getCurrentChapterPosition() +
                        ", topOffset: " + contentAdapter?.getTopOffset()
            )
        } else {
            Logger.log(
                "READ, onStop()->pageMode:" + AppEnvironment.getInstance().getPageAnimMode() + ", isLoadSuccess: " + isFullScreen + ", chapterIndex: " + (chapterIndex + 1) + ", pageIndex: " + pageCount
            )
        }
        LogUploader.upload()

        super.onStop()
        // Scroll mode records duration through the adapter; page modes report it directly. Both
        // pass true as the final flag on stop.
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.recordReadDuration(0, true)
        } else {
            reportReadDuration(true)
        }
        trackChapterView()

        // The deep-link book is marked read here only if content has loaded; the same call also
        // happens in onReadContent when loading finishes.
        if (isDialogShown && isFullScreen) {
            DeepLinkManager.getInstance().setBookReallyHaveRead(bookInfo?.com_book_id)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The menu is dismissed whenever the window regains focus.
            dismissMenu()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.log(
            tag,
            "onKeyDown (" + KeyEvent.keyCodeToString(keyCode) + ", " + StringUtils.actionToString(event.action) + ")"
        )

        if (AppEnvironment.getInstance().isVolumeKeyPageTurn() && pageView != null) { // 音量键翻页
            // The return value of the page view decides whether the key is consumed. Keys other
            // than volume up and down fall through to the default handling.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return pageView!!.onVolumeUpKey()
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return pageView!!.onVolumeDownKey()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("WrongConstant")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        clearCaches()
        val bookMark = intent.getParcelableExtra<BookMark>(EXTRA_BOOK_MARK)
        if (bookMark != null) {
            // The bookmark jump runs before the book check, so it always targets the book
            // currently open in the page view.
            pageView?.jumpToBookMark(bookMark)
        }

        val s = intent.getStringExtra(chapterIdExtraKey)
        val bookInfo = intent.getParcelableExtra<BookInfo>(EXTRA_BOOK_INFO)
        if (bookInfo != null) {
            val info = this.bookInfo
            if (info != null) {
                // A different book cannot be swapped in place, so the new intent replaces the
                // current one and the activity is rebuilt from it. The same book only refreshes
                // its info.
                if (!TextUtils.equals(info.book_id, bookInfo.book_id)) {
                    this.intent = intent
                    this.recreate()
                } else {
                    setBookInfo(bookInfo)
                }
            } else {
                setBookInfo(bookInfo)
            }
        }

        Logger.log("READ, onNewIntent(), resetBookId: " + this.bookInfo?.book_id + ", chapterId: " + s)
        if (!TextUtils.isEmpty(s)) {
            // Page modes jump through the page view, while scroll mode jumps through the content
            // adapter. Each mode keeps its own position.
            if (AppEnvironment.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                pageView?.jumpToChapter(s)
            } else {
                contentAdapter?.jumpToChapter(s)
            }
        }
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun onPause() {
        super.onPause()
        Logger.log("READ, onPause()")

        // Progress is saved on every pause, through whichever component owns the position in the
        // current mode.
        if (AppEnvironment.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
            pageView?.saveReadProgress()
        } else {
            contentAdapter?.saveReadRecord(bookInfo)
        }

        // This pairs with acquireWakeLock in onResume, so the screen lock is held only while the
        // activity is resumed.
        this.releaseWakeLock()
    }

    // ------------------------------ EventBus ------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadContent(event: ReadContentEvent) {
        if (event.success) {
            // This flag is set on the first successful content load and never cleared, so the
            // deep-link book is marked as read at most once per activity instance.
            if (!isFullScreen) {
                isFullScreen = true
                if (isDialogShown) {
                    DeepLinkManager.getInstance().setBookReallyHaveRead(bookInfo?.com_book_id)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadLoginHintContent(event: ReadLoginHintEvent) {
        // The pay page and the consumption page use different login sources and window ids for
        // tracking.
        if (event.isPayPage()) {
            SensorsConfig.setLoginSource("read_pay_page")
            PromptDialogs.showLoginPrompt(this@ReadActivity)
            SensorsConfig.trackWindowShow("reader", "60001", "", "login_warn_window")
        } else {
            SensorsConfig.setLoginSource("read_consumption_page")
            PromptDialogs.showReaderLoginWarning(this@ReadActivity)
            SensorsConfig.trackWindowShow("reader", "70001", "", "login_warn_window")
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccess(event: RechargeSuccessEvent) {
        // Scroll mode clears the locked intros from the current chapter onward. Page modes reload
        // the current chapter so paid content replaces the lock page.
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.clearIntrosFromCurrent()
        } else {
            loadChapterAtIndex(chapterIndex)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRewardCoinSuccess(event: RewardCoinSuccessEvent) {
        // An event that is already handled is ignored, so the chapter is not refreshed twice.
        if (!event.isHandled()) {
            if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                contentAdapter?.refreshVisibleChapterIntros()
            } else {
                loadChapterAtIndex(chapterIndex)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPendingOrder(event: ShowPendingOrderEvent) {
        // A request fetches the pending order. Type 1 shows it, and any other type hides the view.
        if (event.isRequest()) {
            mBinding.viewPending.getPendingOrder()
        } else if (event.getType() == 1) {
            mBinding.viewPending.showPending()
        } else {
            setVisible(mBinding.viewPending, false)
        }

    }

    /**
     * The POSTING mode runs this on the thread of whoever posts. Priority 8 delivers it ahead of
     * lower-priority subscribers.
     */
    @Subscribe(priority = 8, threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(event: LoginStateEvent<Any>?) {
        if (event != null) {
            when (event.code) {
                1 -> {
                    // Duration is reported only when the data is the Boolean true, and with false
                    // as the final flag.
                    if (event.data is Boolean && event.data as Boolean) {
                        reportReadDuration(false)
                    }
                }
                10 -> {
                    // Code 10 carries the night-mode flag as its data.
                    isNightMode = event.data as Boolean
                    applyTheme(isNightMode)
                }
                13 -> {
                    pageView?.refresh()
                    if (event.data is String) {
                        @Suppress("UNUSED_VARIABLE")
                        val message = event.data as String
                    }
                }
            }

        }
    }

    // ------------------------------ 点击事件 ------------------------------

    override fun onClick(v: View?) {
        // Click tracking runs on every exit path, including this null case and the early network
        // return below.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when (v.id) {

            R.id.chapter_catalog_img -> {
                // Nothing opens unless both a book and a non-empty chapter id are known.
                if (bookInfo != null && !chapterId.isNullOrEmpty()) {
                    DownloadOrPurchaseActivity.start(
                        self,
                        true,
                        bookInfo?.com_book_id ?: bookInfo?.book_id,
                        chapterId,
                        bookInfo?.title,
                        curChapterPos
                    )
                }

            }

            R.id.night_img -> {
                toggleNightMode();
                updateThemeSelection()
            }

            R.id.empty_view -> {
                if (!NetworkUtil.isNetworkAvailable(this@ReadActivity)) {
                    Logger.log("READ, click empty_view-->net available.")
                    ToastUtils2.show(getString(R.string.toast_network_hint_dont_silent))
                    toggleMenu2(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // Error states other than 0, 1, 3 and 4 leave the empty view as it is.
                when (errorState) {
                    0 -> {
                        Logger.log("READ, click empty_view-->mErrorType: " + errorState + ", initReaderAsync")
                        setLoadingVisible(true)
                        loadBookData()
                        mBinding.emptyView.visibility = View.GONE
                        if (autoPlaying) {
                            toggleMenu2(true)
                        }
                    }
                    1 -> {
                        Logger.log("READ, click empty_view-->mErrorType: " + errorState + ", requestNetErrorChapter")
                        reloadChapters()
                        mBinding.emptyView.visibility = View.GONE
                    }
                    3 -> {
                        Logger.log("READ, click empty_view-->mErrorType: " + errorState + ", getFreeChapters")
                        setLoadingVisible(true)
                        presenter.getFreeChapters(bookInfo?.book_id, !autoPlaying)
                        mBinding.emptyView.visibility = View.GONE
                    }
                    4 -> {
                        Logger.log("READ, click empty_view-->mErrorType: " + errorState + ", finish")
                        finish()
                    }

                }
            }
            R.id.catalog -> {
                Logger.log(tag, "click catalog.")
                toggleMenu2(false)
                drawerLayout?.openDrawer(GravityCompat.START)
                val bundle = Bundle()
                bundle.putParcelable("book_info", bookInfo)
                bundle.putBoolean("show_lock", true)
                bundle.putBoolean("in_read", true)
                bundle.putInt("totalCount", bookReadFlag)
                if (!TextUtils.isEmpty(bookInfo!!.latestChapterTip)) {
                    // last_update is put into the bundle only when the tip is non-empty.
                    bundle.putString("last_update", bookInfo!!.latestChapterTip)
                }
                val newInstance = BookCatalogFragment2.newInstance(bundle)
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                // Each tap replaces the catalog fragment with a fresh instance built from the
                // current book info.
                fragmentTransaction.replace(R.id.frame_catalog, newInstance)
                fragmentTransaction.commit()
            }
            R.id.iv_more -> {
                showMoreMenu(mBinding.ivMore)
            }
            R.id.reading_menu_setting -> {
                // The controls are synced from stored settings before the panel shows, so they
                // reflect the current values.
                this.mBinding.readerBottomBinding.settingPanel.seekBar.progress = AppEnvironment.getInstance().getProgress()
                this.mBinding.readerBottomBinding.settingPanel.progressView.progress = AppEnvironment.getInstance().getProgress()
                this.mBinding.readerBottomBinding.settingPanel.tvValue.text = AppEnvironment.getInstance().getLevel().toString()
                applyTheme(isNightMode);
                // The argument is true when the panel is hidden, so it opens; otherwise it closes.
                animateBottomPanel(mBinding.readerBottomBinding.settingPanel.root.visibility == View.GONE);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        // Intent extra keys
        private lateinit var EXTRA_BOOK_INFO: String

        private lateinit var chapterIdExtraKey: String

        private lateinit var EXTRA_BOOK_MARK: String
        private lateinit var EXTRA_IS_FROM_DEEPLINK: String
    }
}
