package com.pelvavo.reader.reading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.ReadTimeRecord
import com.github.bean.enumclz.PageAnimMode
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.BrightnessObserver
import com.pelvavo.reader.reading.widget.ReadPageView
import com.pelvavo.sensors.SensorsConfig
import com.blankj.utilcode.util.ConvertUtils
import callback.ReadCallback

import app.log.Logger
import shelf.BookShelfManager
import settings.AppEnvironment
import runtime.AppRuntimeFlags
import brightness.BrightnessHelper
import numeric.NumberUtils
import book.BookUtil
import bookservice.LoginTracker
import contract.ChapterListCallback

/**
 * Description: 阅读页
 */
@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(),
    ChapterListCallback,
    View.OnClickListener,
    ReadCallback {

    private lateinit var mBinding: ActivityReadBinding
    private var pageView: ReadPageView? = null
    private var contentAdapter: ReadContentAdapter? = null

    /**
     * Chapter index mapped to its reading start time in milliseconds.
     */
    private var chapterTimestamps = mutableMapOf<Int, Long>()
    private var bookInfo: BookInfo? = null
    /**
     * -1 means no chapter is current yet.
     */
    private var currentPosition = -1

    private var isNightMode = false
    private var immersiveMode = false
    private val logTag = "READ"
    private val bookUri: Uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)
    private val brightnessUri: Uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
    private val contentUri: Uri = Settings.System.getUriFor("screen_auto_brightness_adj")
    private var wakeLock: PowerManager.WakeLock? = null
    private var isDialogShown = false
    private var isChapterLocated = false
    private var bookId: String? = null
    private var pendingChapterId: String? = null//阅读器获取带过来的一个(可有可无)
    private var chapterIndex = 0
    private var autoPlaying = false
    private var bookReadFlag = 0
    private var addedToShelf = false

    private var animation: Animation? = null
    private var presenter = ReadPresenter(this)

    private fun init() {
        registerBatteryReceiver()
        initToolbar()
        initWindowInset()
        initBrightness()
        showNewUserGuide()
        initContent()

        bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        pendingChapterId = intent.getStringExtra(EXTRA_CHAPTER_ID)
        autoPlaying = intent.getBooleanExtra(EXTRA_IS_AUTO_PLAY, false)
        val activityId = intent.getStringExtra(EXTRA_ACTIVITY_ID)
        // The activity id is kept process-wide, as an empty string when none is passed.
        AppRuntimeFlags.activityId = activityId ?: ""

        bookInfo = intent.getParcelableExtra(EXTRA_BOOK)
        if (bookInfo == null) {
            val extraBookId = intent.getStringExtra(EXTRA_FALLBACK_BOOK_ID)
            if (TextUtils.isEmpty(extraBookId)) {
                Logger.log("READ, bookId isEmpty-->finish")
                finish()
            }
            bookInfo = BookInfo()
            bookInfo!!.book_id = extraBookId
        }

        ResourceUtils.saveBookId(bookInfo?.book_id)
        Logger.log("READ, init(), bookId: ${bookInfo?.book_id}")

        // Auto-play opens skip the jump to the first chapter.
        contentAdapter?.setScrollToFirstChapter(!autoPlaying)
        pageView = mBinding.pageView.attachBook(bookInfo!!)

        isNightMode = AppEnvironment.getInstance().isNightMode
        immersiveMode = AppEnvironment.getInstance().isImmersiveMode
        pageView?.setNightMode(isNightMode)
        applyTheme(isNightMode)
        contentAdapter?.setBookInfo(bookInfo)
        loadReadingRecord(bookInfo)
        initReadListeners()
        trackBookView()

        mBinding.pendingView.getPendingOrder()
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .transparentBar()
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    private fun initWindowInset() {
        onNightModeStateChanged()
        // The margin is zeroed so that only the inset padding sets the gap above the system bar.
        val layoutParams = mBinding.readerBottomBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0
        //根据系统底部栏显隐情况设定底部栏margin
        mBinding.readerBottomBinding.root.fitsSystemWindows = true
        // The bottom bar is padded by the bottom system inset instead of a margin. Returning
        // consumed insets keeps them from being applied again further down.
        mBinding.readerBottomBinding.root.setOnApplyWindowInsetsListener { v, windowInsets ->
            if (v != null) {
                mBinding.readerBottomBinding.root.setPadding(0, 0, 0, windowInsets.systemWindowInsetBottom)
            }
            windowInsets.consumeSystemWindowInsets()
        }
        mBinding.readerBottomBinding.root.layoutParams = layoutParams
    }

    private fun setMaxFlingVelocity() {
        try {
            // getDeclaredField looks only at fields declared on the list's exact runtime class.
            // Any lookup or access failure is caught and printed, and the list keeps its own
            // value.
            val mMaxFlingVelocity = mBinding.catalogList.javaClass.getDeclaredField("mMaxFlingVelocity")
            mMaxFlingVelocity.isAccessible = true
            mMaxFlingVelocity[mBinding.catalogList] = 6500
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMenuAlphas(alpha1: Float, alpha2: Float, alpha3: Float) {
        mBinding.readerBottomBinding.menuBinding.menuFirst.alpha = alpha1
        mBinding.readerBottomBinding.menuBinding.menuSecond.alpha = alpha2
        mBinding.readerBottomBinding.menuBinding.menuThird.alpha = alpha3
    }

    private fun initBrightness() {
        lifecycle.addObserver(BrightnessObserver(this@ReadActivity) { selfChange: Boolean, uri: Uri? ->
            if (!selfChange) {
                // Changes to the brightness-mode setting are ignored here. A brightness change is
                // re-applied only in manual mode, and an auto-adjust change only in auto mode.
                if (bookUri != uri) {
                    if (brightnessUri == uri && !BrightnessHelper.isAutoBrightness(this)) {
                        BrightnessHelper.setSystemBrightness(this, BrightnessHelper.getSystemBrightness(this))
                    } else if (contentUri == uri && BrightnessHelper.isAutoBrightness(this)) {
                        BrightnessHelper.setAutoBrightnessMode(this)
                    }
                }
            }
        })
        // -1 means no brightness is stored yet, so the first open seeds it from the system value.
        if (AppEnvironment.getInstance().brightness == -1) {
            AppEnvironment.getInstance().brightness = BrightnessHelper.getSystemBrightness(this)
        }
        BrightnessHelper.setSystemBrightness(this, AppEnvironment.getInstance().brightness)
        // The seek bar shows the value read back after applying the stored brightness.
        val progress = BrightnessHelper.getSystemBrightness(this)
        mBinding.readerBottomBinding.menuBinding.brightnessSeekBar.progress = progress
    }

    private fun acquireWakeLock() {
        try {
            val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            wakeLock =
                pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "com.example.reader::reading"
                )
            // The timeout is in milliseconds. The 1000L literal makes the product a Long, so 300 s
            // becomes 300,000 ms. If any step throws, wakeLock keeps its previous value.
            wakeLock?.acquire(AppEnvironment.getInstance().wakeLockSeconds * 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun animateBottomPanel(isShow: Boolean) {
        val dp300 = ConvertUtils.dp2px(300f)
        // Elevation and background are cleared for the slide and restored only in onAnimationEnd.
        mBinding.readerBottomBinding.root.elevation = 0f
        mBinding.readerBottomBinding.root.setBackgroundColor(Color.TRANSPARENT)
        if (isShow) {
            mBinding.readerBottomBinding.menuBinding.root.visibility = View.VISIBLE
            // The menu slides in from 300 dp below over 200 ms. It is made visible first so the
            // slide is seen.
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.readerBottomBinding.menuBinding.root, "translationY", dp300.toFloat(), 0f)
            animator.duration = 200
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.readerBottomBinding.menuBinding.root.setBackgroundColor(Color.TRANSPARENT)
                    mBinding.readerBottomBinding.root.setBackgroundResource(if (isNightMode) com.pelvavo.novel.R.drawable.menu_gradient_mask_night_shadow_1 else com.pelvavo.novel.R.drawable.menu_gradient_mask_day_shadow)
                    mBinding.readerBottomBinding.root.elevation = ConvertUtils.dp2px(6f).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } else {
            mBinding.readerBottomBinding.menuBinding.root.setBackgroundResource(if (isNightMode) com.pelvavo.novel.R.drawable.menu_gradient_mask_night_shadow_1 else com.pelvavo.novel.R.drawable.menu_gradient_mask_day_shadow)
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.readerBottomBinding.menuBinding.root, "translationY", 0f, dp300.toFloat())
            animator.duration = 200
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // After sliding out the menu is removed from layout, and the bar behind it
                    // turns solid white.
                    mBinding.readerBottomBinding.menuBinding.root.visibility = View.GONE
                    mBinding.readerBottomBinding.root.setBackgroundColor(Color.WHITE)
                    mBinding.readerBottomBinding.root.elevation = ConvertUtils.dp2px(6f).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
    }

    private fun loadChapterAtIndex(index: Int) {
        val catalogs = pageView?.chapters ?: return
        val list = mutableListOf<BookChapter>()
        // An out-of-range index still calls loadChapter, but with an empty list.
        if (index in catalogs.indices) {
            list.add(catalogs[index])
        }
        Logger.log(logTag, "requestNextChapterIncludeCurChapter()-->loadChapter()")
        presenter.loadChapter(bookInfo, list, 0)
    }

    private fun reportReadDuration(isBundle: Boolean) {
        // A bundle report uses chapterIndex; otherwise it uses currentPosition. Both serve as keys
        // into chapterTimestamps and as indexes into the page view's chapter list.
        val chapterNumber = if (isBundle) chapterIndex else currentPosition

        val startTime = chapterTimestamps[chapterNumber] ?: return
        if (startTime == 0L) return
        // Readings shorter than 10 s (10000 ms) are dropped, so a chapter opened 9,500 ms ago
        // reports nothing and keeps its start time.
        if (System.currentTimeMillis() - startTime < 10000) return// 如果阅读时间小于10s废弃数据

        val currentBook = bookInfo ?: return
        val bookId = currentBook.book_id ?: return
        // Duration is only reported outside SCROLL mode.
        if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
            val chapterId = pageView?.chapters
            // A null or empty chapter list, or an index past its end, returns before any get()
            // call.
            if (chapterId.isNullOrEmpty() || chapterNumber >= pageView?.chapters?.size ?: 0) return
            val introBean = pageView?.chapters?.get(chapterNumber)?.introBean
            // This counts as free only when introBean exists and needPay is false. A missing
            // introBean still takes the branch below through the null check.
            var isFree = pageView?.chapters?.get(chapterNumber)?.introBean?.needPay?.let { !it }
                ?: false

            if (introBean == null || isFree) {
                if (isBundle) {
                    presenter.uploadCurrentReadBookInfo(bookId, chapterNumber, 0, 1)
                }

                if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) saveReadDuration()
            }

            // The first argument is true only when the price string is exactly "0". The time is in
            // whole seconds, so 65,400 ms elapsed is sent as 65.
            SensorsConfig.trackChapterReadTime(
                TextUtils.equals("0", pageView?.chapters?.get(chapterNumber)?.price),
                (((System.currentTimeMillis() - startTime) / 1000).toInt())
            )
        }
    }

    private fun setBookInfo(info: BookInfo?) {
        this.bookInfo = info
        pageView?.setBookInfo(bookInfo)
        contentAdapter?.setBookInfo(bookInfo)
    }

    private fun checkRecommendAndExit() {

        // A read event is sent only when page data exists. SCROLL mode reports through the
        // adapter; other modes go through the tracker with page number 1 when unknown.
        if (bookInfo != null && pageView != null && pageView!!.pageData != null) {
            val inShelf = BookShelfManager.instance.isInShelf(bookInfo!!)
            if (AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
                contentAdapter?.reportReadingStatus(inShelf)
            } else {
                LoginTracker.getInstance().reportReadEvent(
                    bookInfo?.book_id,
                    bookInfo?.title,
                    pageView?.pageData?.bookChapter?.cid,
                    pageView?.pageData?.chapterTitle, inShelf, pageView?.pageNumber ?: 1
                )
            }
        }
        // With no recommended books the reader closes directly; otherwise the recommendation
        // screen is shown instead of closing.
        val isEmpty = BookUtil.getRecommendBooks()
        if (isEmpty.isNullOrEmpty()) {
            Logger.log("READ, exitReader->recommendBooks is empty->finish")
            finish()
        } else {
            showRecommendBookFragment()
        }
    }

    private fun saveReadDuration() {
        // A missing or zero start time saves nothing. The stored value is the chapter's start
        // timestamp, not an elapsed time.
        val time = chapterTimestamps[currentPosition] ?: 0L
        val currentId = bookInfo?.book_id
        if (currentId.isNullOrEmpty()) return
        if (time == 0L) return
        ReadTimeRecord.saveReadTimeRecord(currentId, time)
    }

    private fun updateBookInfo(book: BookInfo?) {
        this.bookInfo = book
        mBinding.bottomText.text = book?.title ?: ""

        bookReadFlag = NumberUtils.clampToRange(bookReadFlag, bookInfo?.chapter_count ?: 0)
        pageView?.setBookInfo(bookInfo)
        contentAdapter?.setBookInfo(bookInfo)
        contentAdapter?.setHeadPageBookInfo(bookInfo)

        // Once a chapter is located, later book updates no longer change addedToShelf.
        if (!isChapterLocated) {
            addedToShelf = bookInfo != null && bookInfo?.subscribe == 1
        }
        mBinding.pendingView.setBookId(book?.com_book_id)
        BookUtil.recordBookView(book?.com_book_id, book?.book_id)
    }
}
