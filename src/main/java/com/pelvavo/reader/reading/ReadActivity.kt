/*
 * Runs the reading screen for one book. The launch intent's BookInfo, or a bare book id, goes to a
 * ReadPageView for the cover and simulation modes and to a ReadContentAdapter on a RecyclerView
 * for scroll mode, and the stored PageAnimMode picks which one is visible. Loads go out through
 * ReadPresenter, CatalogLoader and BookDetailPresenter and come back through the
 * ChapterListCallback and ReadCallback overrides, which feed both views. Page-view callbacks
 * report chapter and page changes, which save progress and drive analytics. Fields such as
 * chapterIndex, chapterCount, isChapterLocated and errorState carry state between these paths, and
 * onCreate runs init before wiring the settings sheet.
 */
package com.pelvavo.reader.reading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.FacebookEventLogger
import app.deeplink.DeepLinkManager
import app.log.Logger
import app.login.AccountManager
import app.ui.PromptDialogs
import app.ui.ReadTimeUploader
import book.BookUtil
import brightness.BrightnessHelper
import cache.ChapterCache
import cache.CryptoConfig
import cache.ReadCacheManager
import catalog.CatalogLoader
import chapter.ChapterLoadManager
import common.LoginTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.BookMark
import com.github.bean.database.table.ReadTimeRecord
import com.github.bean.database.table.ReadingRecord
import com.github.bean.enumclz.PageAnimMode
import com.github.bean.enumclz.PageType
import com.github.bean.model.BookStore
import com.github.bean.reader.PageData
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.AppExecutors
import com.pelvavo.baselibrary.util.CollectionUtils2
import com.pelvavo.baselibrary.util.DensityUtil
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
import com.pelvavo.novel.event.EventDispatcher
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.novel.view.fragment.BookCatalogFragment2
import com.pelvavo.pv.presenter.BookDetailPresenter
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.adapter.ReadContentLayoutManager
import com.pelvavo.reader.reading.widget.BrightnessObserver
import com.pelvavo.reader.reading.widget.PageView
import com.pelvavo.reader.reading.widget.ReadPageView
import app.ui.LogUploader
import com.pelvavo.novel.view.actvitity.BookDetailActivity
import com.pelvavo.novel.view.actvitity.ReadLastUiActivity
import com.pelvavo.novel.view.fragment.ExitReadRecommendBookFragment
import com.pelvavo.ui.download.DownloadOrPurchaseActivity
import com.pelvavo.ui.feedback.SendFeedBackActivity
import com.pelvavo.ui.read.ReadPayView
import event.UnregisterEvent
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.service.GetUserIdWorker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.common.util.TimeUtils
import config.AppEnvironment
import content.ContentCacheManager
import eventbus.EventMessage
import events.AddBookShelfEvent
import events.BookDetailEvent
import events.LanguageChangeEvent
import events.ReadContentEvent
import events.ReadExitEvent
import events.ReadLoginHintEvent
import events.RechargeSuccessEvent
import events.RewardCoinSuccessEvent
import events.ShowPendingOrderEvent
import http.HttpCallback
import http.ResultCallback
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import message.LoginStateEvent
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.PageCacheManager
import payment.BatchPurchaseEvent
import payment.DownloadSuccessEvent
import payment.PurchaseSuccessEvent
import reader.ChapterListCallback
import reader.ReadCallback
import record.ReadingRecordManager
import record.RecordLoader
import retrofit2.Response
import runtime.AppRuntimeFlags
import setting.ReadSettings
import shelf.BookShelfManager
import sync.BookSyncManager
import theme.ReadTheme
import utils.BrowserUtils
import utils.LanguageUtil
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Description: 阅读页
 */
@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {
    /**
     * Shared with contentAdapter in initContent. onCreate calls attachView and adds it as a
     * lifecycle observer, so its requests report back through this activity's ReadCallback
     * methods.
     */
    private var presenter = ReadPresenter()

    /**
     * Set from the launch intent in init and replaced by updateBookInfo, setBookInfo and
     * onNewIntent. applyCatalogData may rewrite its book_id from the first chapter. Several
     * members use it with !!, so they rely on init having filled it.
     */
    private var bookInfo: BookInfo? = null
    /**
     * Set only through setCurrentChapter. It positions the scroll list when the list becomes
     * visible, picks the chapter in trackChapterView and sendFeedback, and gates the purchase
     * screen in onClick.
     */
    private var chapterId: String? = null
    /**
     * The cid of the chapter in view. locateChapter searches the chapters for it and treats an
     * empty value as nothing located, and changeFlipType jumps back to it after a page-mode
     * switch.
     */
    private var currentCid: String = ""
    private var currentChapterId: String = ""
    /**
     * Maps a chapter index to the time in milliseconds when that chapter became current.
     * onChapterChange and onRestart write it, and reportReadDuration and saveReadDuration read it.
     * For example, an entry of 100000 read at 130000 gives 30 seconds.
     */
    private var chapterTimestamps: MutableMap<Int, Long> = LinkedHashMap()

    /**
     * Bound in onCreate by DataBindingUtil before init runs. Any earlier access throws, because
     * the property is lateinit.
     */
    private lateinit var mBinding: ActivityReadBinding
    /** The binding under the name some members use. */
    private val binding: ActivityReadBinding get() = mBinding
    /**
     * The object that attachBook returns in init. onDestroy destroys it and sets it to null, which
     * is why every use goes through a safe call.
     */
    private var pageView: ReadPageView? = null
    /**
     * Created anew on each onResume and released in onPause.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * These four are loaded once by initAnimations, which toggleMenu2 calls before it uses them.
     */
    private var menuInAnim: Animation? = null
    private var menuOutAnim: Animation? = null
    private var bottomEnterAnim: Animation? = null
    private var bottomExitAnim: Animation? = null
    private var isFirstResume = true

    /**
     * Taken from the download_url extra in init. onChapterListLoaded copies it onto the matching
     * chapter's url once and then clears it.
     */
    private var pendingChapterId: String? = null//阅读器获取带过来的一个(可有可无)

    /**
     * Starts from AppEnvironment in init. toggleNightMode flips it, background choices 1 to 4
     * force it false, and a LoginStateEvent with code 10 sets it. The theme and row-styling
     * methods read this field rather than the stored setting.
     */
    private var isNightMode: Boolean = false
    /**
     * onActivityResult compares it with the stored setting, so initWindowInset reruns only when
     * the setting really changed.
     */
    private var immersiveMode: Boolean = false
    /**
     * True when the launch intent carries the deeplink flag. Together with isFullScreen it decides
     * whether DeepLinkManager is told the book was read.
     */
    private var isDialogShown = false
    /**
     * Turns true on the first successful ReadContentEvent and is never reset. onStop logs it under
     * the label isLoadSuccess.
     */
    private var isFullScreen = false

    /**
     * Locked closed in onCreate, so it opens only through the catalog click in onClick.
     */
    private var drawerLayout: DrawerLayout? = null

    /**
     * Read from the chapter_id extra, so it holds a chapter cid. onChapterListLoaded matches it
     * against chapter.cid and then sets it to null, so the jump happens only once.
     */
    private var bookId: String? = null
    /**
     * Zero-based index of the current chapter in page modes, set by onChapterChange and by a
     * loaded reading record. retryLoadChapter, the purchase and recharge handlers and sendFeedback
     * use it.
     */
    private var chapterIndex: Int = 0

    /**
     * The chapter's own index field, stored by setCurrentChapter and passed on to the purchase
     * screen.
     */
    private var curChapterPos: Int = 0
    /**
     * Equal to chapterIndex after each onChapterChange, but a reading record does not set it. It
     * keys chapterTimestamps for saveReadDuration, onRestart and the non-bundle branch of
     * reportReadDuration.
     */
    private var currentPosition: Int = 0
    /**
     * The 1-based page now shown, written by onPageChanged.
     */
    private var pageCount: Int = 0

    private var isLoading: Boolean = false
    private var contentAdapter: ReadContentAdapter? = null
    /**
     * showLoadError sets 0 or 4, onChapterSelected sets 1, showErrorStatus sets 2 and
     * showNetworkStatus sets 3. A tap on the empty view retries according to this value, and 2 has
     * no branch there.
     */
    private var errorState: Int = 0 //加载错误状态，3为网络错误

    /**
     * Comes from the auto-play extra. When true, loadBookData also fetches book details,
     * applyCatalogData skips initBook, trackBookView stays silent and trackPageView reports.
     */
    private var autoPlaying = false
    val isAutoPlaying get() = autoPlaying
    /**
     * Set by a loaded reading record or by locateChapter. It picks the loadBookData branch and
     * stops updateBookInfo from overwriting addedToShelf. It also makes showLoadError mark the
     * head page instead of showing the empty view.
     */
    private var isChapterLocated = false
    private var isFirstLoad = true
    /**
     * Total chapter count, zero until onBookReadFlagChanged or updateBookInfo supplies it. The
     * analytics methods return early on zero, so their ratios never divide by it, and more
     * chapters are fetched only while the local list is shorter than this count.
     */
    private var chapterCount = 0
    /**
     * Whether the book counts as on the shelf for this screen. trackReadStart sets it while adding
     * the book, so onAddBookShelf and trackReadEnd add the book only once per screen.
     */
    private var addedToShelf = false
    /**
     * The index locateChapter found for currentCid. trackPageView turns it into progress.
     */
    private var matchedChapterIndex = 0
    private var loadCount = 0

    /**
     * True only when onFlagChanged receives 1. It feeds the first-read flags of the analytics
     * calls.
     */
    private var isAutoBuy = false
    /**
     * Holds the y of the last ACTION_DOWN in onContentTouch, so a later ACTION_MOVE can tell how
     * far and which way the finger moved.
     */
    private var rowSpace = 0f
    /**
     * These three URIs are compared with the one the BrightnessObserver reports, to tell which
     * system brightness setting changed.
     */
    private val brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)

    private val brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
    private val autoBrightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj")
    /**
     * Alias passed as the context when starting other activities.
     */
    private val self = this

    private var entrySource = ""
    private var isMenuShown = false
    private var isSettingShown = false
    private var isRecordRestored = false
    private var mFromFullScreen: String? = null
    /**
     * Passed to ReadPayView as its source, as an empty string when null.
     */
    private var mFromSource: String? = null
    private var apiBookId: String? = null
    private var brightness = -1

    private val logTag = "READ"
    private val tag: String = logTag

    /** The chapter index whose read index was last saved, and whether it was saved. */
    private var oldReadIndex = -1
    /**
     * setReadIndex sets it to true, and onChapterChange sets it to false just before that call.
     */
    private var readIndexSaved = false
    /** Cleared once reading moves past the first chapter. */
    private var updateAutoBuy = true
    /** The page shown before the current one (1-based), 0 before the first page. */
    private var oldPageIndex = 0


    /**
     * registerBatteryReceiver registers it during init, and onDestroy unregisters it. Battery
     * broadcasts carry the level extra, which is read with 0 as fallback. Time ticks arrive each
     * minute and refresh the clock drawn on the page.
     */
    private val batteryStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                val level = intent.getIntExtra("level", 0)
                pageView.apply {
                    this?.updateBattery(level)
                }
            } else if (intent.action == Intent.ACTION_TIME_TICK) {
                pageView.apply {
                    this?.updateTime()
                }
            }
        }
    }
    /** The receiver under the name that registers and unregisters it. */
    private val mBatteryStatusReceiver get() = batteryStatusReceiver

    /**
     * Steps the stored size down by 2, with a floor of 12: 14 becomes 12, while 12 would give 10
     * and returns without touching any view. Pages are cleared before the new size is set so they
     * are laid out again, and the scroll adapter is told separately.
     */
    private fun decreaseFontSize() {
        val size = AppEnvironment.getInstance().getFontSize() - 2
        if (size < 12) {
            return
        }
        binding.readSetting.layoutFont.tvFontSize.text = size.toString()
        pageView?.clearPages()
        pageView?.setTextSize(size)
        contentAdapter?.onTextSizeChanged()
        Logger.d(logTag, "changeFontSize--->decrease")
    }

    /**
     * Uses bookInfo with !!, so it must only be reachable after init. The add bar is hidden
     * afterwards, so the book cannot be added twice from it.
     */
    private fun onAddShelfClick() {
        addedToShelf = true
        BookShelfManager.getInstance().addBook(bookInfo!!, AccountManager.getInstance().getUserId().toString())
        ToastUtils2.show(getString(R.string.reader_added_to_shelf))
        binding.llAddShelf.visibility = View.GONE
    }

    /**
     * Mirrors decreaseFontSize with a ceiling of 28: 26 becomes 28, while 28 would give 30 and is
     * rejected.
     */
    private fun increaseFontSize() {
        val size = AppEnvironment.getInstance().getFontSize() + 2
        if (size > 28) {
            return
        }
        binding.readSetting.layoutFont.tvFontSize.text = size.toString()
        pageView?.clearPages()
        pageView?.setTextSize(size)
        contentAdapter?.onTextSizeChanged()
        Logger.d(logTag, "changeFontSize--->increase")
    }

    /**
     * The literal ratios 0.5, 0.7 and 1.0 used by the three spacing methods must match the exact
     * float comparisons in updateRowSpaceViews, or no spacing button shows as selected.
     */
    private fun changeRowSpaceSmall() {
        pageView?.clearPages()
        pageView?.setLineSpacing(0.5f)
        contentAdapter?.refreshAfterSettingsChange()
        updateRowSpaceViews()
        Logger.d(logTag, "changeRowSpace--->space3")
    }

    private fun updateLastRead() {
        if (bookInfo?.book_id.isNullOrEmpty()) {
            return
        }
        val info = BookInfo.querySingle(bookInfo?.book_id)
        if (info == null) {
            return
        }
        info.lastRead = TimeUtils.getNowString()
        info.userId = UserUtils.getUserId()
        info.update_time = TimeUtils.getNowString()
        info.isUpdate = 0
        info.update()
    }

    private fun changeRowSpaceMedium() {
        pageView?.clearPages()
        pageView?.setLineSpacing(0.7f)
        contentAdapter?.refreshAfterSettingsChange()
        updateRowSpaceViews()
        Logger.d(logTag, "changeRowSpace--->space2")
    }

    private fun changeRowSpaceLarge() {
        pageView?.clearPages()
        pageView?.setLineSpacing(1.0f)
        contentAdapter?.refreshAfterSettingsChange()
        updateRowSpaceViews()
        Logger.d(logTag, "changeRowSpace--->space")
    }

    /**
     * Reports an opening of the book with first-view true and zero progress, and only outside
     * auto-play. In auto-play, trackPageView reports instead.
     */
    private fun trackBookView() {
        if (autoPlaying) {
            return
        }
        SensorsConfig.trackReadBook(
            bookInfo?.com_book_id ?: bookInfo?.book_id,
            bookInfo?.title,
            "book", true, 0.0,
            false, true,
            SensorsConfig.getSourcePage(),
            SensorsConfig.getSourceModule(), SensorsConfig.getSourcePosition(),
            getString(R.string.string_book_un_exit), false
        )
    }

    /**
     * Type 0 is stored in AppEnvironment, so applyTypeface marks the system button the next time
     * it runs.
     */
    private fun changeFontTypeDefault() {
        pageView?.clearPages()
        updateFontTypeViews(0)
        pageView?.setTypeface(Typeface.DEFAULT)
        AppEnvironment.getInstance().setFontType(0)
        contentAdapter?.refreshAfterSettingsChange()
        Logger.d(logTag, "changeFontType")
    }

    private fun trackPageView() {
        // Reports only while autoPlaying and once chapterCount is nonzero. This guard also keeps
        // the progress ratio below from dividing by zero.
        if (!autoPlaying || chapterCount == 0) {
            return
        }
        // Decides whether this counts as a first read. In scroll mode it is first until a chapter
        // was located. In page modes, a located read is first only while the current page is the
        // head page, and an unlocated read is always first.
        val isFirst = if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            !isChapterLocated
        } else {
            if (isChapterLocated) {
                pageView?.curPage?.pageType === PageType.HEAD_PAGE
            } else {
                true
            }
        }
        // Progress is 0.0 on the first matched chapter, otherwise (matchedChapterIndex + 1) /
        // chapterCount; e.g. index 4 of 20 gives 0.25. The final flag is true on the last chapter,
        // e.g. index 19 of 20.
        SensorsConfig.trackReadBook(
            bookInfo?.com_book_id ?: bookInfo?.book_id,
            bookInfo?.title,
            "book", isFirst,
            if (matchedChapterIndex == 0) 0.0 else 1.0 * (matchedChapterIndex + 1) / chapterCount,
            addedToShelf,
            !isChapterLocated && !isAutoBuy && matchedChapterIndex == 0,
            SensorsConfig.getSourcePage(), SensorsConfig.getSourceModule(),
            SensorsConfig.getSourcePosition(), SensorsConfig.getSourceName(),
            matchedChapterIndex + 1 == chapterCount
        )
    }

    /**
     * Adds the book to the shelf with the current user id and reports the add, with source reader
     * in auto-play and delive otherwise. onBookInfoLoaded calls it even when the record lookup
     * found the book.
     */
    private fun trackReadStart() {
        addedToShelf = true
        BookShelfManager.getInstance().addBook(bookInfo, UserUtils.getUserId())
        SensorsConfig.trackAddToShelf(
            if (autoPlaying) "reader"
            else "delive",
            bookInfo?.com_book_id ?: bookInfo?.book_id
        )
    }

    private fun changeFontType1() {
        pageView?.clearPages()
        updateFontTypeViews(1)
        // Needs the font asset at this path. Typeface.createFromAsset throws when the file is
        // absent.
        pageView?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_1.ttf"))
        AppEnvironment.getInstance().setFontType(1)
        contentAdapter?.refreshAfterSettingsChange()
        Logger.d(logTag, "changeFontType")
    }

    /**
     * Reports reading of the chapter that chapterId points to. For chapterId at index 9 of 20,
     * progress is 0.5, the chapter number is 10 and the last-chapter flag is false. The read-time
     * and word counters are reset after each report, so the next chapter starts from zero.
     */
    private fun trackChapterView() {
        if (chapterCount == 0) {
            return
        }
        // Stays 0 when no chapter id matches, so progress is then reported as 1 / chapterCount.
        // With several matches the last one wins.
        var index = 0
        pageView?.getChapters()?.forEachIndexed { i, element ->
            if (element.getChapter_id() == chapterId) {
                index = i
            }
        }
        if (chapterCount != 0) {
            SensorsConfig.trackReadChapter(
                bookInfo?.com_book_id ?: bookInfo?.book_id,
                bookInfo?.title,
                "book",
                SensorsConfig.getReadTime() + SensorsConfig.getExtraReadTime(),
                SensorsConfig.getReadTime(), SensorsConfig.getExtraReadTime(),
                SensorsConfig.getReadWordCount(),
                (index + 1) * 1.0 / chapterCount,
                index + 1,
                addedToShelf,
                !isChapterLocated && !isAutoBuy,
                index + 1 == chapterCount,
                SensorsConfig.getSourcePage(),
                SensorsConfig.getSourceModule(),
                SensorsConfig.getSourcePosition(), SensorsConfig.getSourceName()
            )
            SensorsConfig.resetReadStats()
        }
    }

    /**
     * A book off the shelf is added through trackReadStart. A book already on it is synced on the
     * IO executor when autoBuy is true.
     */
    private fun trackReadEnd(autoBuy: Boolean) {
        if (!addedToShelf) {
            trackReadStart()
        } else if (autoBuy) {
            AppExecutors.getInstance().io().executor().execute {
                syncBookInfo(this)
            }
        }
    }

    private fun changeFontType2() {
        pageView?.clearPages()
        updateFontTypeViews(2)
        pageView?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_2.ttf"))
        AppEnvironment.getInstance().setFontType(2)
        contentAdapter?.refreshAfterSettingsChange()
        Logger.d(logTag, "changeFontType")
    }

    /**
     * 定位章节
     */
    private fun locateChapter() {
        // The flag is set first so that trackPageView sees a located read. With no cid, one report
        // goes out. Otherwise there is one report per chapter whose cid matches, each made with
        // matchedChapterIndex set to that chapter.
        isChapterLocated = true
        if (currentCid.isEmpty()) {
            trackPageView()
            return
        }
        pageView?.getChapters()?.forEachIndexed { i, m ->
            if (m.getCid() == currentCid) {
                matchedChapterIndex = i
                trackPageView()
            }
        }
    }

    /**
     * Recolours the toolbar, bottom panel and settings sheet for day or night, and dims icons to
     * 0.4 alpha at night. Both brightness bars get the stored light value, and only the one for
     * the active mode is shown. It ends with applyPageAnimMode and applyBgTheme, so a call also
     * re-selects the flip-type row and switches between the list and the page view.
     */
    @SuppressLint("ResourceType")
    private fun applyTheme(isNight: Boolean) {
        val alpha = if (isNight) 0.4f else 1.0f
        val readRightBg =
            ContextCompat.getColor(this, if (isNight) R.color.color_3b383a else R.color.color_ebebeb)
        val bottomTextColor =
            ContextCompat.getColor(this, if (isNight) R.color.color_8a888a else R.color.color_666666)
        mBinding.readerBottomBinding.modeText.text =
            resources.getString(if (isNight) R.string.read_night_mode_day else R.string.read_night_mode_night)
        // This sets up the system bars with a colour. Callers that want them hidden again, such as
        // toggleNightMode, call setupImmersionBar afterwards.
        ImmersionBar.with(this).statusBarColor(if (isNight) R.color.color_3b383a else R.color.color_ebebeb).statusBarDarkFont(!isNight).init()
        mBinding.toolbar.setBackgroundColor(readRightBg)
        mBinding.readerBottomBinding.bottomPanel.setBackgroundColor(readRightBg)
        mBinding.readerBottomBinding.settingPanel.root.setBackgroundResource(if (isNight) R.drawable.setting_panel_bg_night else R.drawable.setting_panel_bg)
        mBinding.catalogImage.alpha=alpha
        mBinding.toolbar.navigationIcon=ContextCompat.getDrawable(this,if (isNight)R.drawable.icon_back_d else R.drawable.icon_back)
        mBinding.menuImage.setImageResource(if(isNight)R.drawable.read_menu_d else R.mipmap.ic_read_menu)
        mBinding.bottomText.setTextColor(bottomTextColor)
        mBinding.readerBottomBinding.fontSizeButton
            .setBackgroundResource(if (isNight) R.drawable.reader_panel_bg_night else R.drawable.reader_panel_bg)
        mBinding.readerBottomBinding.fontSizeText.setTextColor(bottomTextColor)
        mBinding.readerBottomBinding.spaceButton
            .setBackgroundResource(if (isNight) R.drawable.read_space_normal_d else R.drawable.read_space_normal)
        mBinding.readerBottomBinding.modeText.setTextColor(bottomTextColor)
        mBinding.readerBottomBinding.animButton
            .setBackgroundResource(if (isNight) R.drawable.read_anim_normal_d else R.drawable.read_anim_normal)
        mBinding.readerBottomBinding.animText.setTextColor(bottomTextColor)
        mBinding.readerBottomBinding.settingPanel.readSettingLightProgress.setVisible(!isNight)
        mBinding.readerBottomBinding.settingPanel.readSettingLightProgressNight.setVisible(isNight)
        mBinding.readerBottomBinding.settingPanel.readSettingLightProgress.progress =
            AppEnvironment.getInstance().light
        mBinding.readerBottomBinding.settingPanel.readSettingLightProgressNight.progress =
            AppEnvironment.getInstance().light
        mBinding.readerBottomBinding.settingPanel.dayButton
            .setBackgroundResource(if (isNight) R.drawable.theme_day_button else R.drawable.theme_day_button_active)
        mBinding.readerBottomBinding.settingPanel.nightButton
            .setBackgroundResource(if (isNight) R.drawable.theme_night_button_active else R.drawable.theme_night_button)
        mBinding.readerBottomBinding.settingPanel.lightIcon.alpha=alpha
        mBinding.readerBottomBinding.settingPanel.brightnessIcon.alpha=alpha
        mBinding.readerBottomBinding.settingPanel.fontIcon.alpha=alpha
        mBinding.readerBottomBinding.settingPanel.spaceIcon.alpha=alpha
        mBinding.readerBottomBinding.settingPanel.animIcon.alpha=alpha
        mBinding.readerBottomBinding.settingPanel.settingTitle.setTextColor(bottomTextColor)
        applyPageAnimMode()
        applyBgTheme()
    }

    private fun initBook() {
        // The content-view event goes out with the chapter_id extra in both branches, including
        // when a missing bookInfo has just finished the screen.
        val chapterId = intent.getStringExtra(chapterIdExtraKey)
        if (bookInfo != null) {
            loadBookData2()
        } else {
            Logger.log("READ, mBook is null. -->finish")
            finish()
        }
        FacebookEventLogger.getInstance().trackContentView(
            this,
            bookInfo?.com_book_id,
            chapterId
        )
    }

    /**
     * The flag flips first, because the button, theme and background steps all read it.
     * setupImmersionBar comes last, so the bars end hidden after applyTheme has set their colour.
     */
    private fun toggleNightMode() {
        isNightMode = !isNightMode
        pageView?.setNightMode(isNightMode)
        updateNightModeButton()
        applyTheme(isNightMode)
        AppEnvironment.getInstance().setNightMode(isNightMode)
        applyReadBackground(isNightMode)
        setupImmersionBar()
    }

    /**
     * Before a chapter is located, the free chapters are requested, plus book details in
     * auto-play, and the answer arrives through applyCatalogData. Once a chapter is located,
     * initBook starts the full catalogue load and the book details are fetched here. Without a
     * book id, the first branch does nothing and no loading view appears.
     */
    private fun loadBookData() {
        if (!isChapterLocated) {
            if (!bookInfo?.book_id.isNullOrEmpty()) {
                setLoadingVisible(true)
                if (autoPlaying)
                    loadBookDetail()
                presenter.getFreeChapters(bookInfo?.book_id, !autoPlaying)
            }
        } else {
            initBook()
            if (loadCount == 0)
                setLoadingVisible(true)
            BookDetailPresenter().getBookDetail(
                bookInfo?.book_id ?: "",
                1, object : HttpCallback<BookInfo>() {
                    override fun onError(error: ApiException) {
                        super.onError(error)
                        showLoadError(error)
                        setLoadingVisible(false)
                    }

                    override fun onSuccess(result: HttpResult<*>, data: BookInfo) {
                        // The callback can arrive after the screen closed. Views and bookInfo are
                        // then left alone.
                        if (!isDestroyed && !isFinishing) {
                            updateBookInfo(data)
                            setLoadingVisible(false)
                        }
                    }
                })
        }
    }

    /**
     * The list's visibility changes only on a real transition, and on becoming visible the list
     * scrolls to chapterId. The page view is set INVISIBLE rather than GONE, so it keeps its size
     * while hidden. showPagePayView runs last because it checks the page view's visibility.
     */
    private fun setChapterListVisible(visible: Boolean) {
        if (mBinding.catalogList.visibility == View.GONE) {
            if (visible) {
                mBinding.catalogList.visibility = View.VISIBLE
                contentAdapter?.scrollToChapterId(chapterId)
            }
        } else if (mBinding.catalogList.visibility == View.VISIBLE && !visible) {
            mBinding.catalogList.visibility = View.GONE
        }
        mBinding.pageView.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        showPagePayView()
    }

    private fun initToolbar() {
        mBinding.toolbar.title = ""
        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            Logger.log("READ, click navigation back.")
            // The toolbar's back arrow takes the same exit path as the last step of the back key.
            checkRecommendAndExit()
        }
    }

    /**
     * Night mode uses one fixed list background. Day mode restores the theme kept in preReadTheme.
     */
    private fun applyReadBackground(isNightMode: Boolean) {
        if (isNightMode) {
            mBinding.catalogList.setBackgroundResource(R.color.read_bg_night)
            contentAdapter?.onTextColorChanged()
        } else {
            val theme = AppEnvironment.getInstance().preReadTheme
            applyThemeBackground(theme)
        }
    }

    /**
     * Only the scroll list's background is set here, matched by equality against the ReadTheme
     * factory values. The night theme goes through applyReadBackground, and an unknown theme
     * leaves the background unchanged.
     */
    private fun applyThemeBackground(theme: ReadTheme) {
        when (theme) {
            ReadTheme.defaultTheme() -> {
                mBinding.catalogList.setBackgroundResource(R.color.color_f8faf8)
                contentAdapter?.onTextColorChanged()
            }


            ReadTheme.warmTheme() -> {
                mBinding.catalogList.setBackgroundResource(R.color.color_faf9f6)
                contentAdapter?.onTextColorChanged()
            }


            ReadTheme.lightTheme() -> {
                mBinding.catalogList.setBackgroundResource(R.color.color_fdfefd)
                contentAdapter?.onTextColorChanged()
            }


            ReadTheme.whiteTheme() -> {
                mBinding.catalogList.setBackgroundResource(R.color.color_ffffff)
                contentAdapter?.onTextColorChanged()
            }


            ReadTheme.nightTheme() -> {
                applyReadBackground(true)
            }
            else -> {}
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initContent() {
        // An IndexOutOfBoundsException reported by the layout manager closes the reader.
        mBinding.catalogList.layoutManager = ReadContentLayoutManager(this) { e ->
            if (e is IndexOutOfBoundsException)
                finish()
        }
        contentAdapter = ReadContentAdapter(this, null, presenter)
        mBinding.catalogList.adapter = contentAdapter
        mBinding.catalogList.visibility = View.VISIBLE
        // Without change animations, notifying a changed chapter rebinds it in place instead of
        // cross-fading it.
        if (mBinding.catalogList.itemAnimator is SimpleItemAnimator) {
            (mBinding.catalogList.itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false
        }
        // Keeps a single offscreen item cached.
        mBinding.catalogList.setItemViewCacheSize(1)
        val theme = AppEnvironment.getInstance().readTheme
        applyThemeBackground(theme)
        mBinding.catalogList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling the content hides the open menus
                if (mBinding.toolbar.visibility == View.VISIBLE) {
                    updateMenu()
                    mBinding.readerBottomBinding.settingPanel.root.visibility = View.GONE
                    hideMenu()
                    mBinding.toolbar.startAnimation(menuOutAnim)
                    mBinding.readerBottomBinding.root
                        .startAnimation(bottomExitAnim)
                    mBinding.toolbar.visibility = View.GONE
                    mBinding.readerBottomBinding.root.visibility = View.GONE
                    mBinding.catalogImage.visibility = View.GONE
                }
            }
        })
        contentAdapter?.setTouchListener { v, event ->
            onContentTouch(v, event)
        }
        contentAdapter?.setChapterEventListener {
            onRecordTimeout()
        }
        // Raises the list's maximum fling speed.
        setMaxFlingVelocity()
    }

    /**
     * Runs only when the book is not yet on the shelf. The lookup result goes to onBookInfoLoaded.
     */
    private fun checkRecord() {
        if (!addedToShelf)
            BookInfo.hasRecord(
                bookInfo?.book_id,
                UserUtils.getUserId()
            ) { result, info ->
                onBookInfoLoaded(info)
            }
    }

    /**
     * Touches on the loading text, head page and record view only toggle the menu. Elsewhere, the
     * down position is kept, a move at the bottom may fetch more chapters, and lifting the finger
     * toggles the menu. Returning false leaves the event to the list, so scrolling still works.
     */
    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        if (view.id != R.id.tv_loading && view.id != R.id.hp_default_head_page && view.id != R.id.record_view) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                rowSpace = event.y
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                val y = event.y
                Logger.d(logTag, "y==$y,mTouchY==$rowSpace")
                // At the bottom of the content: load the following chapters
                if (!mBinding.catalogList.canScrollVertically(1)) {
                    if (contentAdapter?.isLoading() == false && y - rowSpace < -8.0f) {
                        if (mBinding.loadingView.visibility == View.GONE) {
                            val size = pageView?.getChapterList()?.size ?: 0
                            // More chapters are fetched only while the list is empty or shorter
                            // than chapterCount, and only while no adapter load or loading view is
                            // active. This stops repeated MOVE events from stacking requests.
                            if (size == 0 || size < chapterCount) {
                                setLoadingVisible(true)
                                CatalogLoader.getInstance().loadMoreChapters(
                                    bookInfo?.getBook_id(),
                                    pageView?.getChapterList()
                                )
                            }
                        }
                    }
                }
            }
            // Every lift toggles the menu, including one that ends a drag.
            if (event.action == MotionEvent.ACTION_UP) {
                Logger.log("ReadAdapter.ACTION_UP-->toggleMenu()")
                toggleMenu(true)
            }
        } else {
            toggleMenu(true)
        }
        return false
    }

    /**
     * Reads the mode from ReadSettings, while most other places read AppEnvironment's mode. Scroll
     * mode shows the list, the two page modes show the page view, and any other mode changes
     * nothing.
     */
    private fun applyPageAnimMode() {
        val mode = ReadSettings.getInstance().getPageAnimMode()
        when (mode)
        {
            PageAnimMode.COVER -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType1)
                setChapterListVisible(false)
            }
            PageAnimMode.SIMULATION -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType2)
                setChapterListVisible(false)
            }
            PageAnimMode.SCROLL -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType3)
                setChapterListVisible(true)
            }
            else ->{

            }
        }
    }

    /**
     * Styles the three flip-type rows and makes the one passed in bold and highlighted, compared
     * by identity. Passing null leaves all three unselected.
     */
    private fun selectFlipTypeView(view: TextView?) {
        val textViewArray = arrayOfNulls<TextView>(3)
        textViewArray[0] = mBinding.readMenu.settingPanel.rowFlipType1
        textViewArray[1] = mBinding.readMenu.settingPanel.rowFlipType2
        textViewArray[2] = mBinding.readMenu.settingPanel.rowFlipType3
        for (index in textViewArray.indices) {
            val textView = textViewArray[index]
            val selected = textView === view
            if (isNightMode) {
                textView?.setBackgroundResource(if (selected) R.drawable.reader_row_night_selected else R.drawable.reader_row_night)
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this, if (selected) R.color.reader_row_text_night_selected else R.color.reader_row_text_night
                    )
                )
            } else {
                textView?.setBackgroundResource(if (selected) R.drawable.reader_row_day_selected else R.drawable.reader_row_day)
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this, if (selected) R.color.reader_row_text_day_selected else R.color.reader_row_text_day
                    )
                )
            }
            textView?.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
    }

    /**
     * Only indexes 0 to 2 are shown. Any other stored index leaves the rows as they were.
     */
    private fun applyBgTheme() {
        val bgIndex = ReadSettings.getInstance().getBgIndex()
        if (bgIndex == 0) {
            updateBgColorViews(0)
        } else if (bgIndex == 1) {
            updateBgColorViews(1)
        } else if (bgIndex == 2) {
            updateBgColorViews(2)
        }
    }

    /**
     * Applies the same styling as selectFlipTypeView, but chooses by position: a selectedIndex of
     * 1 highlights the second row.
     */
    private fun updateBgColorViews(selectedIndex: Int) {
        val textViewArray = arrayOfNulls<TextView>(3)
        textViewArray[0] = mBinding.readMenu.settingPanel.rowBgColor1
        textViewArray[1] = mBinding.readMenu.settingPanel.rowBgColor2
        textViewArray[2] = mBinding.readMenu.settingPanel.rowBgColor3
        var index = 0
        for (textView in textViewArray) {
            val nextIndex = index + 1
            val selected = index == selectedIndex
            val nightColor = ContextCompat.getColor(this, if (selected) R.color.reader_row_text_night_selected else R.color.reader_row_text_night)
            val dayColor = ContextCompat.getColor(this, if (selected) R.color.reader_row_text_day_selected else R.color.reader_row_text_day)
            val background = if (isNightMode) {
                if (selected) R.drawable.reader_row_night_selected else R.drawable.reader_row_night
            } else {
                if (selected) R.drawable.reader_row_day_selected else R.drawable.reader_row_day
            }
            textView?.setBackgroundResource(background)
            var textColor = nightColor
            if (!isNightMode) {
                textColor = dayColor
            }
            textView?.setTextColor(textColor)
            textView?.setTypeface(
                if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            )
            index = nextIndex
        }
    }

    /**
     * The stored brightness must equal 1.0, 0.7 or 0.5 exactly for one of the three menu items to
     * stand out. Any other value leaves the alphas as they were.
     */
    private fun applyBrightnessMode() {
        val brightness = ReadSettings.getInstance().getBrightness()
        if (brightness == 1.0f) {
            setMenuAlphas(1.0f, 0.4f, 0.4f)
        } else if (brightness == 0.7f) {
            setMenuAlphas(0.4f, 1.0f, 0.4f)
        } else if (brightness == 0.5f) {
            setMenuAlphas(0.4f, 0.4f, 1.0f)
        }
    }

    /**
     * Every theme row is cleared first, so at most one ends selected. Night mode always selects
     * the fifth row.
     */
    private fun updateThemeSelection() {
        this.mBinding.readMenu.settingPanel.rowTheme1.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme2.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme3.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme4.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme5.isSelected = false
        if (this.isNightMode) {
            this.mBinding.readMenu.settingPanel.rowTheme5.isSelected = true
        } else {
            val theme = ReadSettings.getInstance().getTheme()
            val themes = ReadTheme
            if (theme == themes.getFirstTheme()) {
                this.mBinding.readMenu.settingPanel.rowTheme1.isSelected = true
            } else if (theme == themes.getSecondTheme()) {
                this.mBinding.readMenu.settingPanel.rowTheme2.isSelected = true
            } else if (theme == themes.getThirdTheme()) {
                this.mBinding.readMenu.settingPanel.rowTheme3.isSelected = true
            } else if (theme == themes.getFourthTheme()) {
                this.mBinding.readMenu.settingPanel.rowTheme4.isSelected = true
            } else if (theme == themes.getNightTheme()) {
                this.mBinding.readMenu.settingPanel.rowTheme5.isSelected = true
            }
        }
    }

    /**
     * The action strings equal Intent.ACTION_BATTERY_CHANGED and ACTION_TIME_TICK, which
     * batteryStatusReceiver compares against. Time ticks are delivered only to receivers
     * registered at run time, like this one.
     */
    private fun registerBatteryReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED")
        intentFilter.addAction("android.intent.action.TIME_TICK")
        registerReceiver(this.mBatteryStatusReceiver, intentFilter)
    }

    /**
     * The lock was acquired with a timeout and may have run out, so isHeld is checked first,
     * because releasing a lock that is no longer held throws. The field is cleared so the next
     * onResume starts fresh.
     */
    private fun releaseWakeLock() {
        try {
            if (this.wakeLock != null) {
                if (this.wakeLock!!.isHeld()) {
                    this.wakeLock!!.release()
                }
                wakeLock = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queued only while no user id is stored. The tag identifies the request in WorkManager.
     */
    private fun enqueueUserIdWork() {
        if (TextUtils.isEmpty(UserUtils.getUserId())) {
            val request =
                OneTimeWorkRequest.Builder(GetUserIdWorker::class.java)
                    .addTag("requestUserId")
                    .build()
            WorkManager.getInstance(this)
                .enqueue(request)
        }
    }

    /**
     * Called in onCreate and onNewIntent so that pages and contents from another book are not
     * reused.
     */
    private fun clearCaches() {
        PageCacheManager.getInstance().clear()
        ContentCacheManager.getInstance().clear()
    }

    private fun postEventRefresh() {
        val event = EventMessage<Any>()
        event.code = 0x0F

        EventDispatcher.getInstance().post(event)
    }

    /**
     * Starts the full load. The shelf lookup sets addedToShelf, the book config is requested, and
     * the catalogue is requested both through CatalogLoader with this activity as callback and
     * through the presenter. After 350 ms, checkLoadState shows the network status or the loading
     * view if no chapter has arrived yet.
     */
    private fun loadBookData2() {
        val id: String? = this.bookInfo?.getBook_id()
        BookInfo.hasRecord(id, UserUtils.getUserId()) { _, info ->
            if (this@ReadActivity.isDestroyed) {
                return@hasRecord
            }
            this@ReadActivity.addedToShelf = info != null
        }
        presenter.loadBookConfig(this.bookInfo?.getBook_id())
        CatalogLoader.getInstance().loadCatalog(this.bookInfo?.getBook_id(), this)
        presenter.loadCatalog(this.bookInfo?.getBook_id())
        handler.postDelayed({ checkLoadState(this@ReadActivity) }, 350L)
    }

    /**
     * The record is keyed by com_book_id when present, otherwise by book_id. Both outcomes end in
     * applyPageAnimMode, so which view shows is settled only after the lookup. A found record also
     * marks the chapter located and hands the record to both views.
     */
    private fun loadReadingRecord(bookInfo: BookInfo?) {
        val recordKey: String?
        if (bookInfo != null && !bookInfo.getBook_id().isNullOrEmpty()) {
            val comBookId = bookInfo.getCom_book_id()
            recordKey = if (TextUtils.isEmpty(comBookId)) bookInfo.getBook_id() else comBookId
            ReadingRecordManager.getInstance().loadRecord(bookInfo.getBook_id(), recordKey, object : RecordLoader.Callback {
                override fun onLoaded(readingRecord: ReadingRecord) {
                    isChapterLocated = true
                    contentAdapter?.setReadingRecord(readingRecord)
                    pageView?.setReadingRecord(readingRecord)
                    chapterIndex = readingRecord.getChapterPos()
                    applyPageAnimMode()
                }

                override fun onEmpty() {
                    applyPageAnimMode()
                }
            })
        } else {
            Logger.log("READ, no_bookId")
        }
    }

    /**
     * Asks for the chapter after chapterIndex. At the last chapter the list stays empty and is
     * still passed on.
     */
    private fun requestNextChapter(chapterIndex: Int) {
        val chapters = pageView?.getChapterList() ?: return
        val chapterList = ArrayList<BookChapter>()
        if (chapterIndex + 1 < chapters.size) {
            chapterList.add(chapters[chapterIndex + 1])
        }
        Logger.log(logTag, "requestNextChapter()-->loadChapter()")
        presenter.loadChapter(bookInfo, chapterList, 0)
    }

    private fun checkNeedRequestChapter(chapterIndex: Int) {
        val size = pageView?.getChapterList()?.size ?: 0
        if (size == 0) {
            return
        }
        var index = if (chapterIndex >= size) size - 1 else chapterIndex
        if (index < 0) {
            index = 0
        }
        val isCached =
            CryptoConfig.isChapterFileCached(
                bookInfo?.getBook_id(),
                pageView?.getChapterList()?.get(index)?.getChapter_id(),
                pageView?.getChapterList()?.get(index)?.getUpdate_time()
            )
        if (config.AppConfig.payEnabled) {
            val bookChapter = pageView?.getChapterList()?.get(chapterIndex)
            if (bookChapter?.getNeed_pay() == 1) {
                if (bookChapter?.introBean?.notEnough == false && !isCached) {
                    val chapter = pageView?.getChapterList()?.get(chapterIndex)
                    if (chapter != null) {
                        val arrayList = ArrayList<BookChapter>()
                        arrayList.add(chapter)
                        Logger.log(
                            logTag,
                            "checkNeedRequestChapter()-->loadChapter()"
                        )
                        presenter.loadChapter(bookInfo, arrayList, 0)
                    }
                }
            }
        }
    }

    /**
     * Works in page modes only; in scroll mode nothing happens. It reloads the page view's current
     * chapter, or the whole catalogue when no chapters are known. The loading view is hidden
     * straight away, not when the load ends.
     */
    private fun reloadChapters() {
        if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
            pageView?.resetStatus()
            presenter.loadBookConfig(bookInfo?.getBook_id())
            if (pageView?.getChapterList()?.isNotEmpty() == true) {
                val bookChapter = pageView?.getChapterList()?.get(pageView?.chapterIndex ?: 0)
                if (bookChapter != null) {
                    val arrayList = ArrayList<BookChapter>()
                    arrayList.add(bookChapter)
                    Logger.log(
                        logTag,
                        "requestNetErrorChapter()-->loadChapter()"
                    )
                    presenter.loadChapter(bookInfo, arrayList, 0)
                }
            } else {
                CatalogLoader.getInstance().loadCatalog(this.bookInfo?.getBook_id(), this)
                presenter.loadCatalog(bookInfo?.getBook_id())
            }
            setLoadingVisible(false)
        }
    }

    /**
     * Marks the book as on the shelf when the lookup returned one, then reports through
     * trackReadStart.
     */
    private fun onBookInfoLoaded(bookInfo: BookInfo?) {
        if (isDestroyed) return
        addedToShelf = bookInfo != null
        trackReadStart()
    }

    /**
     * Fired by the adapter's chapter event. It adds the book to the shelf if it is not there yet.
     */
    private fun onRecordTimeout() {
        if (!addedToShelf) trackReadEnd(false)
    }

    /**
     * Loaded chapters count as the full list, never the free one, so applyCatalogData does not
     * start initBook from here.
     */
    private fun applyLoadedChapters(chapters: List<BookChapter>) {
        setLoadingVisible(false)
        applyCatalogData(chapters, false)
    }

    /**
     * Sets up receivers, views and brightness first, then reads the intent, then attaches the
     * book. initContent must come before the adapter calls below, and bookInfo must be set before
     * attachBook.
     */
    private fun init() {
        registerBatteryReceiver()
        initToolbar()
        initWindowInset()
        initBrightness()
        showNewUserGuide()
        initContent()

        bookId = intent.getStringExtra(chapterIdExtraKey)
        pendingChapterId = intent.getStringExtra(EXTRA_DOWNLOAD_URL)
        // The auto-play flag has its own key; see launchAutoPlay in the companion.
        autoPlaying = intent.getBooleanExtra(EXTRA_IS_AUTO_PLAY, false)
        val activityId = intent.getStringExtra(EXTRA_ACTIVITY_ID)
        // Empty when the launch carried no activity id.
        AppRuntimeFlags.activityId = activityId ?: ""

        bookInfo = intent.getParcelableExtra(TAG)
        if (bookInfo == null) {
            val extraBookId = intent.getStringExtra(EXTRA_BOOK_ID)
            if (TextUtils.isEmpty(extraBookId)) {
                Logger.log("READ, bookId isEmpty-->finish")
                finish()
            }
            // Without a parcelled book, a BookInfo holding only the id extra is built. The detail
            // and catalogue loads fill in the rest.
            bookInfo = BookInfo()
            bookInfo!!.book_id = extraBookId
        }

        // Cleared again in finish and onDestroy.
        ResourceUtils.saveBookId(bookInfo?.book_id)
        Logger.log("READ, init(), bookId: ${bookInfo?.book_id}")

        // Outside auto-play, the scroll list starts at the first chapter.
        contentAdapter?.setScrollToFirstChapter(!autoPlaying)
        pageView = mBinding.pageView.attachBook(bookInfo!!)

        // Read before applyTheme so that the first theme matches the stored mode.
        isNightMode = AppEnvironment.getInstance().isNightMode
        immersiveMode = AppEnvironment.getInstance().isImmersiveMode
        pageView?.setNightMode(isNightMode)
        applyTheme(isNightMode)
        contentAdapter?.setBookInfo(bookInfo)
        // The record lookup is asynchronous, and its callback settles the view mode.
        loadReadingRecord(bookInfo)
        initReadListeners()
        trackBookView()

        mBinding.pendingView.getPendingOrder()
        // The first content load: the free chapters, or the whole book once a record has located
        // a chapter.
        loadBookData()
    }

    /**
     * Resets the bar settings and hides the status and navigation bars for reading. It is called
     * on resume, when the menu hides and after theme changes.
     */
    private fun setupImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .transparentBar()
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**
     * The bottom menu gets a bottom padding equal to the system's bottom inset, so it sits above
     * the navigation bar. Consuming the insets keeps child views from applying them a second time.
     */
    private fun initWindowInset() {
        onNightModeStateChanged()
        val layoutParams = mBinding.readerBottomBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0
        //根据系统底部栏显隐情况设定底部栏margin
        mBinding.readerBottomBinding.root.fitsSystemWindows = true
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

    /**
     * The observer reacts only to changes made outside this app, when selfChange is false. A
     * manual-brightness change reapplies the system value through BrightnessHelper. A change of
     * the automatic adjustment while automatic mode is on switches to automatic mode, and a mode
     * switch itself is ignored. A stored brightness of -1 means unset and is replaced with the
     * system value before being applied.
     */
    private fun initBrightness() {
        lifecycle.addObserver(BrightnessObserver(this@ReadActivity) { selfChange: Boolean, uri: Uri? ->
            if (!selfChange) {
                if (brightnessModeUri != uri) {
                    if (brightnessUri == uri && !BrightnessHelper.isAutoBrightness(this)) {
                        BrightnessHelper.setSystemBrightness(this, BrightnessHelper.getSystemBrightness(this))
                    } else if (autoBrightnessAdjUri == uri && BrightnessHelper.isAutoBrightness(this)) {
                        BrightnessHelper.setAutoBrightnessMode(this)
                    }
                }
            }
        })
        if (AppEnvironment.getInstance().brightness == -1) {
            AppEnvironment.getInstance().brightness = BrightnessHelper.getSystemBrightness(this)
        }
        BrightnessHelper.setSystemBrightness(this, AppEnvironment.getInstance().brightness)
        val progress = BrightnessHelper.getSystemBrightness(this)
        mBinding.readerBottomBinding.menuBinding.brightnessSeekBar.progress = progress
    }

    /**
     * The lock keeps the screen bright for wakeLockSeconds: a value of 300 gives a timeout of
     * 300000 ms. ON_AFTER_RELEASE lets the screen stay on a little longer after release. Any
     * failure is printed, and reading goes on without a lock.
     */
    private fun acquireWakeLock() {
        try {
            val pm = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            wakeLock =
                pm.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    "com.example.reader::reading"
                )
            wakeLock?.acquire(AppEnvironment.getInstance().wakeLockSeconds * 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Slides the menu panel by 300 dp over 200 ms, in from below when showing and out downwards
     * when hiding. Elevation and background are removed during the slide and set again when it
     * ends. After showing, the panel gets a gradient; after hiding, it becomes GONE and the root
     * turns white.
     */
    private fun animateBottomPanel(isShow: Boolean) {
        val dp300 = ConvertUtils.dp2px(300f)
        mBinding.readerBottomBinding.root.elevation = 0f
        mBinding.readerBottomBinding.root.setBackgroundColor(Color.TRANSPARENT)
        if (isShow) {
            mBinding.readerBottomBinding.menuBinding.root.visibility = View.VISIBLE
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

    /**
     * An index outside the catalogue still sends a request, with an empty list.
     */
    private fun loadChapterAtIndex(index: Int) {
        val catalogs = pageView?.chapters ?: return
        val list = mutableListOf<BookChapter>()
        if (index in catalogs.indices) {
            list.add(catalogs[index])
        }
        Logger.log(logTag, "requestNextChapterIncludeCurChapter()-->loadChapter()")
        presenter.loadChapter(bookInfo, list, 0)
    }

    /**
     * isBundle true uses chapterIndex, and false uses currentPosition. Reads under 10 seconds,
     * missing start times and scroll mode are skipped. For a free chapter, or one without pay
     * info, the bundle case uploads the position and the duration is saved. Every counted read
     * then reports its whole seconds: 25300 ms gives 25.
     */
    private fun reportReadDuration(isBundle: Boolean) {
        val chapterNumber = if (isBundle) chapterIndex else currentPosition

        val startTime = chapterTimestamps[chapterNumber] ?: return
        if (startTime == 0L) return
        if (System.currentTimeMillis() - startTime < 10000) return// 如果阅读时间小于10s废弃数据

        val currentBook = bookInfo ?: return
        val bookId = currentBook.book_id ?: return
        if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
            val chapterId = pageView?.chapters
            if (chapterId.isNullOrEmpty() || chapterNumber >= pageView?.chapters?.size ?: 0) return
            val introBean = pageView?.chapters?.get(chapterNumber)?.introBean
            // needPay false means free. A missing intro gives false here, but the check below also
            // lets a null intro through.
            var isFree = pageView?.chapters?.get(chapterNumber)?.introBean?.needPay?.let { !it }
                ?: false

            if (introBean == null || isFree) {
                if (isBundle) {
                    presenter.uploadCurrentReadBookInfo(bookId, chapterNumber, 0, 1)
                }

                if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) saveReadDuration()
            }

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

    /**
     * Reading status is reported before leaving: by the adapter in scroll mode, otherwise with the
     * page view's chapter and page number. With no recommended books the screen finishes;
     * otherwise the recommendation dialog takes over.
     */
    private fun checkRecommendAndExit() {

        if (bookInfo != null && pageView != null && pageView!!.pageData != null) {
            val inShelf = BookShelfManager.getInstance().isInShelf(bookInfo!!)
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
        val isEmpty = BookUtil.getRecommendBooks()
        if (isEmpty.isNullOrEmpty()) {
            Logger.log("READ, exitReader->recommendBooks is empty->finish")
            finish()
        } else {
            showRecommendBookFragment()
        }
    }

    /**
     * Passes the value kept for currentPosition, which is the moment that chapter became current.
     * Nothing is saved without a book id or a start time.
     */
    private fun saveReadDuration() {
        val time = chapterTimestamps[currentPosition] ?: 0L
        val currentId = bookInfo?.book_id
        if (currentId.isNullOrEmpty()) return
        if (time == 0L) return
        ReadTimeRecord.saveReadTimeRecord(currentId, time)
    }

    private fun updateBookInfo(book: BookInfo?) {
        // Both views and the pending view get the new book. Before a chapter is located, the shelf
        // state follows subscribe being equal to 1.
        this.bookInfo = book
        mBinding.bottomText.text = book?.title ?: ""

        // Keeps the larger count: a book reporting 118 when 120 is already known leaves 120.
        chapterCount = maxOf(chapterCount, bookInfo?.chapter_count ?: 0)
        pageView?.setBookInfo(bookInfo)
        contentAdapter?.setBookInfo(bookInfo)
        contentAdapter?.setHeadPageBookInfo(bookInfo)

        if (!isChapterLocated) {
            addedToShelf = bookInfo != null && bookInfo?.subscribe == 1
        }
        mBinding.pendingView.setBookId(book?.com_book_id)
        BookUtil.recordBookView(book?.com_book_id, book?.book_id)
    }

	/**
	 * 显示新手首次阅读提示
	 */
	private fun showNewUserGuide() {
		// The guide is marked shown before the destroyed check, so a closing screen still uses up
		// the one-time guide. A tap hides the cover, and a log upload is scheduled when the guide
		// appears.
		if (AppEnvironment.getInstance().isShowGuide()) {
			AppEnvironment.getInstance().setGuideShown()
			if (isDestroyed || isFinishing) return

			Logger.log(logTag, "show new user guide.")
			mBinding.pendingContainer.visibility = View.VISIBLE
			mBinding.pendingContainer.setOnClickListener {
				Logger.log(logTag, "click new user guide.")
				mBinding.pendingContainer.visibility = View.GONE
			}
			LogUploader.scheduleUpload()

		}

	}

	/* ---------- 监听 ---------- */
	private fun initReadListeners() {
		pageView?.setPageCallback(object : ReadPageView.PageCallback {
			// Filled by onChaptersLoaded. onChapterChange reads the current chapter's ids from it.
			private var chapters: MutableList<BookChapter> = mutableListOf()
			override fun requestChapters(
				requestChapters: List<BookChapter>,
				startIndex: Int,
			) {
				Logger.log(
					logTag,
					"initClick()-->requestChapters()-->loadChapter()"
				)
				presenter.loadChapter(
					bookInfo,
					requestChapters,
					startIndex
				)
			}


			override fun onChapterChange(
				newChapterIndex: Int,
				chapterId: String,
			) {
				Logger.log(
					logTag,
					("onChapterChange, lastChapterIndex:"
							+ (chapterIndex + 1)
							+ ", new chapterIndex: " + (newChapterIndex + 1))
				)
				// Runs before chapterIndex changes, so the progress saved belongs to the chapter
				// being left.
				onChapterCompleted(false)
				chapterIndex = newChapterIndex
				currentPosition = newChapterIndex
				chapterTimestamps[chapterIndex] = System
					.currentTimeMillis()
				// Guarded by size because the list stays empty until onChaptersLoaded delivers
				// one; until then currentChapterId and currentCid keep their previous values.
				if (chapters.size > newChapterIndex) {
					currentChapterId = chapters[newChapterIndex].chapter_id
					currentCid = chapters.get(newChapterIndex).cid
				}

				// Saves progress once per new chapter index.
				if (pageView != null && oldReadIndex != chapterIndex) {
					readIndexSaved = false
					setReadIndex(chapterIndex)
				}

				if (newChapterIndex > 0) {
					updateAutoBuy = false
				}
				onChapterChanged(newChapterIndex)

				// 上报章节切换事件
				if ((pageView?.getPageList()?.size ?: 0) > 2) {
					// Reported only when the chapter has more than two pages. The read-mode label
					// depends on isVipUser.
					SensorsConfig.trackChapterRead(
						pageView?.getChapterList()?.get(chapterIndex)?.com_book_id,
						chapterIndex + 1,
						TextUtils.equals(
							"0",
							pageView?.getChapterList()?.get(chapterIndex)?.price
						),
						if (isVipUser()) SensorsConfig.getReadModeName() else getString(R.string.free_read_mode_excitation_video)
					)
				}
				// A chapter counts as shown when it has more than two pages or carries pay info.
				if ((pageView?.getPageList()?.size ?: 0) > 2
					|| pageView?.getChapterList()?.get(chapterIndex)?.introBean != null
				) {
					handleChapterShow(pageView?.getChapterList()?.get(chapterIndex))
				}

				SensorsConfig
					.trackChapterChange(
						pageView?.getChapterList()?.get(chapterIndex)?.com_book_id,
						chapterIndex + 1
					)
				pageView?.updateChapter()

			}

			override fun onChaptersLoaded(chapters: List<BookChapter>) {
				if (CollectionUtils.isNotEmpty(chapters)) {
					// An empty delivery keeps the previous list.
					this.chapters = chapters as MutableList<BookChapter>
				}
			}


			override fun onPageCountChange(count: Int) {
			}

			override fun onPageChange(
				page: Int,
				readEnd: Boolean,
			) {
				mBinding.emptyView.visibility = View.GONE
				Logger.log(
					logTag,
					(("onPageChange, chapterIndex: "
							+ (chapterIndex + 1) + ", oldPageIndex:"
							+ oldPageIndex) + ", currentPageIndex: "
							+ (page + 1) + ", isEndOfChapter: "
							+ readEnd)
				)


				// The page index arrives 0-based, and onPageChanged keeps it 1-based. An
				// end-of-chapter page also reports the chapter as read.
				onPageChanged(page + 1)
				onChapterCompleted(readEnd)
			}
		})

		mBinding.pageView.setTouchListener(object : PageView.TouchListener {
			// Returning true stops the turn, so the page holds while the menu is open or a locked
			// page claims the touch.
			override fun interceptTurn(x: Int, y: Int): Boolean {
				return !canTurnPage()
			}

			override fun onPress(x: Int, y: Int) {

			}

			override fun onMove(x: Int, y: Int) {

			}

			/**
			 * 点击事件
			 *
			 * @param x 屏幕上的点X坐标
			 * @param y 屏幕上的点Y坐标
			 */
			override fun onPageClick(x: Int, y: Int) {
				// Only pages in the error state react. Online and logged out opens the login
				// prompt, online and logged in reloads the current chapter, and offline shows a
				// toast.
				val curPage: PageData?
				if (pageView != null && pageView?.curPage != null) {
					curPage = pageView?.curPage
					if (curPage != null && curPage.status == PageData.STATUS_ERROR) {
						if (NetworkUtils.isConnected()) {


							if (!UserUtils.isLoggedIn()) {
								toLogin()
							} else {

								retryLoadChapter()
							}
						} else {
							ToastUtils2.show(getString(R.string.free_read_no_network))
						}
					}
				}
			}

			override fun onRelease(x: Int, y: Int) {

			}

			override fun onPrePage() {
			}

			override fun onNextPage() {

			}

			override fun onPageEnd() {
				// Reaching past the last page opens the screen shown after the end of the book.
				ReadLastUiActivity.launch(this@ReadActivity, bookInfo)
			}

			override fun onScroll(
				action: Int,
				actionBarHeight: Int,
			) {

			}

			override fun cancel() {

			}

			override fun onCenterClick() {
				// Ignored while a page-turn animation is running.
				if (!mBinding.pageView.isRunning()) {
					Logger.log("Click center(read_pv_page)-->toggleMenu()")
					// 切换菜单显示状态
					toggleMenu(true)
				}
			}

			override fun onLongPress(x: Int, y: Int) {

			}

			override fun onDoubleTap(x: Int, y: Int) {

			}
		})

		mBinding.pageView.setBookNoteClickListener(BookNoteClickHandler())

		// Clicks on these views go to onClick, which dispatches by view id.
		mBinding.menuImage.setOnClickListener(this)
		mBinding.backImage.setOnClickListener(this)
		mBinding.readerBottomBinding.layCatalog.setOnClickListener(this)
		mBinding.readerBottomBinding.laySetting.setOnClickListener(this)
		mBinding.readerBottomBinding.layNightMode.setOnClickListener(this)
		mBinding.emptyView.setOnClickListener(this)

	}

	private fun initAnimations() {
		// Returns at once after the first call, so the animations are loaded only once.
		if (menuInAnim != null) return

		menuInAnim = AnimationUtils.loadAnimation(
			this@ReadActivity,
			R.anim.anim_menu_in
		)
		menuOutAnim = AnimationUtils.loadAnimation(
			this@ReadActivity, R.anim.anim_menu_out
		)
		bottomEnterAnim = AnimationUtils.loadAnimation(
			this@ReadActivity,
			R.anim.anim_bottom_in
		)
		bottomExitAnim = AnimationUtils.loadAnimation(
			this@ReadActivity,
			R.anim.anim_bottom_out
		)

		// The two exit animations run for ANIM_DURATION, 250 ms.
		bottomExitAnim?.duration = ANIM_DURATION.toLong()
		menuOutAnim?.duration = ANIM_DURATION.toLong()
	}

	/**
	 * Shows a popup with details and feedback entries at the top end of the window. Its y is the
	 * visible frame's top plus 44 dp: a top of 72 px and a density of 3 give 72 + 132 = 204 px.
	 * Night mode recolours the popup before it shows.
	 */
	private fun showMoreMenu(view: View) {
		// 加载自定义布局
		val popupView = layoutInflater.inflate(R.layout.pop_read_more, null)

		// 获取布局中的控件
		if (isNightMode) {
			val menuLayout =
				popupView.findViewById<LinearLayout>(R.id.menu_layout)
			menuLayout.setBackgroundResource(R.drawable.membership_gray_1)

			val jumpIcon = popupView.findViewById<ImageView>(R.id.jump_icon)
			jumpIcon.setBackgroundResource(R.drawable.icon_read_more_jump_night)

			val jumpText = popupView.findViewById<TextView>(R.id.jump_text)
			jumpText.setTextColor(
				ContextCompat.getColor(
					this@ReadActivity,
					R.color.main_text_color_night
				)
			)
		}


		// 获取屏幕可用区域（规避状态栏）
		val rect = Rect()
		window.decorView.getWindowVisibleDisplayFrame(rect)

		// 状态栏高度
		val statusBarHeight = rect.top
		// Toolbar 布局高度
		val toolbarHeight = BrowserUtils.dp2px(44f)


		// 计算 PopupWindow 的 y 坐标
		val yOffset = statusBarHeight + toolbarHeight

		// 设置 PopupWindow 尺寸（根据内容自适应）
		val xOffset = BrowserUtils.dp2px(10f) // 右边距
		// The popup is focusable and closes on outside touches.
		val popupWindow = PopupWindow(
			popupView,
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
		)
		popupWindow.isFocusable = true
		popupWindow.isOutsideTouchable = true
		popupWindow.animationStyle = android.R.style.Animation_Dialog

		// 显示在 Toolbar 右侧
		popupWindow.showAtLocation(
			view, Gravity.END or Gravity.TOP,
			xOffset, yOffset
		)
		// Dismissal sets the window alpha back to 1.
		popupWindow.setOnDismissListener { restoreWindowAlpha(this) }

		// 设置点击按钮的行为
		popupView.findViewById<LinearLayout>(R.id.btn_read_more_details)
			.setOnClickListener {
				openBookDetail(popupWindow)
			}

		popupView.findViewById<LinearLayout>(R.id.btn_read_more_feedback)
			.setOnClickListener {
				sendFeedback(popupWindow)
			}
	}

	/* ---------- 菜单 ---------- */
    // 初始化所有UI组件
    private fun initClickListeners() {

        // 阅读底部关闭
        mBinding.readerBottomBinding.readerSettingBinding.root
            .setOnClickListener { view: View ->
                onSettingRootClick(
                    view
                )
            }
        // 阅读调节进度
        mBinding.readerBottomBinding.readerSettingBinding.sbReadAdjust
            .setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    // Both seek bars below do the same thing: they apply the progress as screen
                    // brightness, store it and turn automatic brightness off. fromUser is not
                    // checked, so a programmatic progress change has the same effect.
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                        BrightnessHelper.setSystemBrightness(this@ReadActivity, seekBar.progress)
                        AppEnvironment.getInstance()
                            .setProgress(seekBar.progress)
                        AppEnvironment.getInstance()
                            .setAutoMode(false)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                })
        // 亮度调节进度
        mBinding.readerBottomBinding.readerSettingBinding.sbBrightness
            .setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean,
                    ) {

                        BrightnessHelper.setSystemBrightness(this@ReadActivity, seekBar.progress)
                        AppEnvironment.getInstance()
                            .setProgress(seekBar.progress)
                        AppEnvironment.getInstance()
                            .setAutoMode(false)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                    }
                })

        // 阅读阿里typeFace 切换
        mBinding.readerBottomBinding.readerSettingBinding.tvTypefaceAli.setOnClickListener {
            v: View ->
            onTypefaceAliClick(
                v
            )
        }

        // 阅读系统typeFace 切换
        mBinding.readerBottomBinding.readerSettingBinding.tvTypefaceSystem.setOnClickListener {
            v: View ->
            onTypefaceSystemClick(
                v
            )
        }

        // The apply calls between the listeners show the stored font, background, flip mode and
        // brightness in the sheet. applyPageAnimMode also switches between the list and the page
        // view.
        applyTypeface()

        // 阅读字体调节 - 减小字体
        mBinding.readerBottomBinding.readerSettingBinding.tvFontSizeMinus.setOnClickListener {
            v: View ->
            onFontSizeMinusClick(
                v
            )
        }
        // 阅读字体调节 - 增大字体
        mBinding.readerBottomBinding.readerSettingBinding.tvFontSizePlus.setOnClickListener {
            v: View ->
            onFontSizePlusClick(
                v
            )
        }
        // 阅读字体调节-系统字体设置
        mBinding.readerBottomBinding.readerSettingBinding.tvFontSizeSystem.setOnClickListener {
            v: View ->
            onFontSizeSystemClick(
                v
            )
        }
        applyBgTheme()
        // 阅读间距-窄
        mBinding.readerBottomBinding.readerSettingBinding.tvSpacingNarrow.setOnClickListener {
            v: View ->
            onSpacingNarrowClick(
                v
            )
        }
        // 阅读间距-中
        mBinding.readerBottomBinding.readerSettingBinding.tvSpacingMedium.setOnClickListener {
            v: View ->
            onSpacingMediumClick(
                v
            )
        }
        // 阅读间距-宽
        mBinding.readerBottomBinding.readerSettingBinding.tvSpacingWide.setOnClickListener {
            v: View ->
            onSpacingWideClick(
                v
            )
        }
        applyPageAnimMode()
        // 阅读背景-1
        mBinding.readerBottomBinding.readerSettingBinding.ivBg1.setOnClickListener {
            v: View ->
            onBg1Click(
                v
            )
        }
        // 阅读背景-2
        mBinding.readerBottomBinding.readerSettingBinding.ivBg2.setOnClickListener {
            v: View ->
            onBg2Click(
                v
            )
        }
        // 阅读背景-3
        mBinding.readerBottomBinding.readerSettingBinding.ivBg3.setOnClickListener {
            v: View ->
            onBg3Click(
                v
            )
        }
        // 阅读背景-4
        mBinding.readerBottomBinding.readerSettingBinding.ivBg4.setOnClickListener {
            v: View ->
            onBg4Click(
                v
            )
        }
        // 阅读背景-5
        mBinding.readerBottomBinding.readerSettingBinding.ivBg5.setOnClickListener {
            v: View ->
            onBg5Click(
                v
            )
        }

        applyBrightnessMode()
        // 翻页模式：覆盖
        mBinding.readerBottomBinding.readerSettingBinding.tvPageCover.setOnClickListener {
            v: View ->
            onPageCoverClick(
                v
            )
        }
        // 翻页模式：拟真
        mBinding.readerBottomBinding.readerSettingBinding.tvPageSimulation.setOnClickListener {
            v: View ->
            onPageSimulationClick(
                v
            )
        }
        // 翻页模式：滚动
        mBinding.readerBottomBinding.readerSettingBinding.tvPageScroll.setOnClickListener {
            v: View ->
            onPageScrollClick(
                v
            )
        }
    }

    // ── Night mode ─────────────────────────────────────────────────────────────

    fun updateNightModeButton() {
        // Blue oval when night mode is on, grey otherwise.
        val resId = if (isNightMode) R.drawable.shape_oval_blue else R.drawable.shape_oval_gray
        mBinding.readerBottomBinding.nightModeButton.setBackgroundResource(resId)
    }

    // ── Chapter callbacks ──────────────────────────────────────────────────────

    override fun onChapterListLoaded(bookChapterList: List<BookChapter>) {
        // Uses the chapter cid from the launch intent once. With a pending url, that url is set on
        // the matching chapter and the reader jumps to the cid even when nothing matched. Without
        // one, it jumps only when a chapter matches. Both values are then cleared, so later list
        // deliveries do not jump again.
        setLoadingVisible(false)
        if (!bookId.isNullOrEmpty()) {
            if (!pendingChapterId.isNullOrEmpty()) {
                for (chapter in bookChapterList) {
                    if (TextUtils.equals(chapter.cid, bookId)) {
                        chapter.url = pendingChapterId
                        break
                    }
                }
                if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
                    pageView?.skipToChapter(bookId)
                } else {
                    contentAdapter?.scrollToChapterCid(bookId)
                }
            } else if (bookChapterList.any { TextUtils.equals(it.cid, bookId) }) {
                if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
                    pageView?.skipToChapter(bookId)
                } else {
                    contentAdapter?.scrollToChapterCid(bookId)
                }
            }
            bookId = null
            pendingChapterId = null
        }
    }

    override fun onChapterLoaded(bookChapter: BookChapter) {
        if (AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
            // Scroll mode only, and on the UI thread, since the callback may come from another
            // thread.
            runOnUiThread { contentAdapter?.notifyChapterUpdated(bookChapter) }
        }
    }

    fun showLoadError(exception: ApiException?) {
        // A located read marks the list's head page and shows no empty view. Otherwise code 20020
        // sets errorState 4, whose empty-view tap closes the screen, and any other error sets 0,
        // whose tap reloads. For errorState 0: offline shows the network message, scroll mode
        // marks the head page, and page modes show the content failure.
        if (isChapterLocated) {
            contentAdapter?.setHeadPageError()
            return
        }
        val isSpecialError = exception != null && exception.code == 20020
        if (isSpecialError) {
            errorState = 4
            mBinding.emptyView.visibility = View.VISIBLE
            mBinding.emptyView.showError(R.string.pelvavo_empty_book_hint, R.drawable.bg_emptyview_no_content)
        } else {
            errorState = 0
            when {
                !NetworkUtils.isConnected() -> {
                    mBinding.emptyView.visibility = View.VISIBLE
                    mBinding.emptyView.showError(R.string.pelvavo_empty_net_error, R.drawable.pelvavo_default_load_error)
                }

                AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL -> contentAdapter?.setHeadPageError()
                else -> {
                    mBinding.emptyView.visibility = View.VISIBLE
                    mBinding.emptyView.showError(R.string.pelvavo_empty_get_content_fail_hint, R.drawable.bg_emptyview_content_fail)
                }
            }
        }
    }

    // ── Chapter list navigation ────────────────────────────────────────────────

    override fun jumpToChapter(targetChapter: BookChapter) {
        // Jumps the page view to the chapter's cid.
        pageView?.skipToChapter(targetChapter.cid)
    }

    private fun openBookDetail(popupWindow: PopupWindow) {
        BookDetailActivity.start(this, bookInfo?.book_id)
        popupWindow.dismiss()
    }

    // ── Feedback ───────────────────────────────────────────────────────────────

    private fun sendFeedback(popupWindow: PopupWindow) {
        // The first chapter, or a page-mode chapterIndex of 0, sends book feedback with type 1.
        // Any other chapter sends type 2 with its id and position; in page modes the position is
        // chapterIndex + 1, so the fifth chapter gives 5.
        if (AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
            if (contentAdapter?.currentChapterPosition == 0) {
                SendFeedBackActivity.startForBook(self, 1, bookInfo?.book_id)
            } else {
                val feedbackBookId = bookInfo?.book_id
                val feedbackChapterId =
                    contentAdapter?.chapters?.get(contentAdapter?.currentChapterPosition ?: 0)?.chapter_id
                SendFeedBackActivity.startForChapter(
                    self, 2, feedbackBookId, feedbackChapterId,
                    contentAdapter?.currentChapterPosition ?: 0
                )
            }
        } else if (chapterIndex == 0) {
            SendFeedBackActivity.startForBook(self, 1, bookInfo?.book_id)
        } else {
            SendFeedBackActivity.startForChapter(self, 2, bookInfo?.book_id, chapterId, chapterIndex + 1)
        }
        popupWindow.dismiss()
    }

    // ── Recommend book ─────────────────────────────────────────────────────────

    private fun showRecommendBookFragment() {
        if (bookInfo?.book_id.isNullOrEmpty()) {
            Logger.log("READ, showRecommendBookFragment->book_id is empty->finish")
            finish()
        }
        // The dialog is built with the book id, or with an empty one.
        val fragment = ExitReadRecommendBookFragment.FACTORY.create(bookInfo?.book_id ?: "")
        // A fragment that is already shown is dismissed before it is shown again.
        if (fragment.isAdded) fragment.dismiss()
        fragment.showDialog(this, "exitReadRecommendBook")
    }

    // ── Status bar ─────────────────────────────────────────────────────────────

    @SuppressLint("ResourceType")
    private fun initImmersionBar() {
        // Used when the menu shows: bars visible over the content, dark status-bar text and a
        // white navigation bar.
        ImmersionBar.with(this)
            .reset()
            .transparentBar()
            .fullScreen(true)
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .navigationBarColor(R.color.pelvavo_white_spe)
            .init()
    }

    // ── Theme + reader background ──────────────────────────────────────────────

    private fun changeReaderBg(view: View) {
        // Choices 1 to 4 select their row, apply their theme, and store and apply day mode. Choice
        // 5 goes through toggleNightMode only when night mode is off, so a second tap does not
        // switch back to day. pageView gets prepareBgChange before any theme change.
        when (view) {
            mBinding.readerBottomBinding.settingLayout.readerBg1 -> {
                mBinding.readerBottomBinding.settingLayout.readerBg1.isSelected = true
                mBinding.readerBottomBinding.settingLayout.readerBg2.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg3.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg4.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg5.isSelected = false
                pageView?.prepareBgChange()
                pageView?.setReadTheme(ReadTheme.bgTheme1())
                AppEnvironment.getInstance().saveNightMode(false)
                isNightMode = false
                applyTheme(false)
                applyThemeBackground(ReadTheme.bgTheme1())
                Logger.log(logTag, "changeReaderBg")
            }

            mBinding.readerBottomBinding.settingLayout.readerBg2 -> {
                mBinding.readerBottomBinding.settingLayout.readerBg1.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg2.isSelected = true
                mBinding.readerBottomBinding.settingLayout.readerBg3.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg4.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg5.isSelected = false
                pageView?.prepareBgChange()
                pageView?.setReadTheme(ReadTheme.bgTheme2())
                AppEnvironment.getInstance().saveNightMode(false)
                isNightMode = false
                applyTheme(false)
                applyThemeBackground(ReadTheme.bgTheme2())
                Logger.log(logTag, "changeReaderBg")
            }

            mBinding.readerBottomBinding.settingLayout.readerBg3 -> {
                mBinding.readerBottomBinding.settingLayout.readerBg1.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg2.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg3.isSelected = true
                mBinding.readerBottomBinding.settingLayout.readerBg4.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg5.isSelected = false
                pageView?.prepareBgChange()
                pageView?.setReadTheme(ReadTheme.bgTheme3())
                AppEnvironment.getInstance().saveNightMode(false)
                isNightMode = false
                applyTheme(false)
                applyThemeBackground(ReadTheme.bgTheme3())
                Logger.log(logTag, "changeReaderBg")
            }

            mBinding.readerBottomBinding.settingLayout.readerBg4 -> {
                mBinding.readerBottomBinding.settingLayout.readerBg1.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg2.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg3.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg4.isSelected = true
                mBinding.readerBottomBinding.settingLayout.readerBg5.isSelected = false
                pageView?.prepareBgChange()
                pageView?.setReadTheme(ReadTheme.bgTheme4())
                AppEnvironment.getInstance().saveNightMode(false)
                isNightMode = false
                applyTheme(false)
                applyThemeBackground(ReadTheme.bgTheme4())
                Logger.log(logTag, "changeReaderBg")
            }

            mBinding.readerBottomBinding.settingLayout.readerBg5 -> {
                mBinding.readerBottomBinding.settingLayout.readerBg1.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg2.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg3.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg4.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg5.isSelected = true
                pageView?.prepareBgChange()
                if (!isNightMode) toggleNightMode()
                applyThemeBackground(ReadTheme.nightTheme())
                Logger.log(logTag, "changeReaderBg")
            }
        }
    }

    // ── Page-turn animation ────────────────────────────────────────────────────

    private fun changeFlipType(view: View) {
        // Stores the chosen mode and applies it to the page view. The page modes jump back to
        // currentCid and hide the list, while scroll mode shows the list at chapterId. The mode's
        // ordinal is reported.
        when (view) {
            mBinding.readerBottomBinding.settingLayout.rowFlipType1 -> {
                Logger.log("PageAnimMode: COVER")
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType1)
                val mode = PageAnimMode.COVER
                AppEnvironment.getInstance().savePageAnimMode(mode)
                pageView?.setPageAnimMode(mode)
                pageView?.skipToChapter(currentCid)
                setChapterListVisible(false)
                SensorsConfig.trackPageAnimMode(mode.ordinal)
            }

            mBinding.readerBottomBinding.settingLayout.rowFlipType2 -> {
                Logger.log("PageAnimMode: SIMULATION")
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType2)
                val mode = PageAnimMode.SIMULATION
                AppEnvironment.getInstance().savePageAnimMode(mode)
                pageView?.setPageAnimMode(mode)
                pageView?.skipToChapter(currentCid)
                setChapterListVisible(false)
                SensorsConfig.trackPageAnimMode(mode.ordinal)
            }

            mBinding.readerBottomBinding.settingLayout.rowFlipType3 -> {
                Logger.log("PageAnimMode: SCROLL")
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType3)
                val mode = PageAnimMode.SCROLL
                AppEnvironment.getInstance().savePageAnimMode(mode)
                pageView?.setPageAnimMode(mode)
                setChapterListVisible(true)
                SensorsConfig.trackPageAnimMode(mode.ordinal)
            }
        }
    }

    // ── Window helpers ─────────────────────────────────────────────────────────

    private fun restoreWindowAlpha(readActivity: ReadActivity) {
        // Sets the window alpha back to 1.
        val lp: WindowManager.LayoutParams = readActivity.window.attributes
        lp.alpha = 1f
        readActivity.window.attributes = lp
    }

    fun fetchMissingChapters() {
        val currentChapterSize: Int = pageView?.getChapterList()?.size ?: 0
        // Downloads only when the local list is shorter than chapterCount. For example, 40
        // chapters with a flag of 50 triggers a download, while 50 or more does nothing.
        if (currentChapterSize < chapterCount) {
            CatalogLoader.getInstance().loadMoreChapters(bookInfo?.book_id, pageView?.getChapterList())
        }
    }

    fun showScrollGuide() {
        // The guide shows only once: the first call reads the default true and stores false. A tap
        // hides it.
        val mShowScrollGuide = PrefUtils.getBoolean("chapter_scroll_guide", true)
        binding.loadingContainer.visibility = if (mShowScrollGuide) View.VISIBLE else View.GONE
        PrefUtils.putBoolean("chapter_scroll_guide", false)
        binding.loadingContainer.setOnClickListener { view -> onHideClick(view) }
    }

    fun updateChapterContent(s: String?) {
        // Refreshes one chapter by id in whichever view the stored mode uses.
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.refreshChapterById(s)
        } else {
            pageView?.refreshChapter(s)
        }
    }

    override fun onChapterListLoaded(bookId: String?, chapters: MutableList<BookChapter>?) {
        // Arrives off the UI thread, so the chapters are applied there. Recommendations are
        // requested even when the list is null.
        if (chapters != null) {
            runOnUiThread { applyLoadedChapters(chapters) }
        }
        presenter.getRecommendBooks(bookId)
    }

    fun updateScrollChapter(bookId: String?) {
        // Only the scroll list keeps intros to clear.
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.clearIntrosAndRefresh(bookId)
        }
    }

    override fun onFlagChanged(flag: Int?) {
        // Only the value 1 turns auto-buy on; null and any other value turn it off.
        isAutoBuy = flag != null && flag == 1
        trackPageView()
    }

    override fun onBookListLoaded(books: List<BookInfo>) {
        // An empty result adds no recommendation page.
        if (CollectionUtils2.isNotEmpty(books)) {
            contentAdapter?.setRecommendBooks(books)
            contentAdapter?.appendRecommendPage()
        }
    }

    fun loadFreeChapters() {
        // Before a chapter is located, only the free chapters are requested. Afterwards, initBook
        // loads the full catalogue.
        if (!isChapterLocated) {
            if (bookInfo?.book_id?.isNotEmpty() == true) {
                presenter.getFreeChapters(bookInfo?.book_id, !autoPlaying)
            }
        } else {
            initBook()
        }
    }

    override fun onChapterSelected(cid: String) {
        // errorState 1 makes a later empty-view tap call reloadChapters.
        setLoadingVisible(false)
        errorState = 1

        pageView?.loadChapter(cid) ?: return
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each touch-down decides whether pages may be touched. On a chapter that needs payment,
        // only touches in the top 195 dp count: at density 3 that is 585 px, so a down at y 600 is
        // blocked. canTurnPage reads the result.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (contentAdapter?.isCurrentChapterNeedPay() == true) {
                AppRuntimeFlags.canTouchPage = ev.y < DensityUtil.dp2px(this, 195f)
            } else {
                AppRuntimeFlags.canTouchPage = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCatalogLoaded(mutableList: List<BookChapter>?) {
        // Merges the list into both views, then stores the page view's list in ChapterCache under
        // the book id.
        pageView?.mergeChapterList(mutableList)
        contentAdapter?.mergeChapterList(mutableList)
        if (bookInfo?.book_id?.isNotEmpty() == true) {
            if (pageView?.getChapterList()?.isNotEmpty() == true) {
                ChapterCache.getInstance()
                    .saveChapters(bookInfo?.book_id ?: "", pageView?.getChapterList())
            }
        }
    }

    override fun finish() {
        // The exit animation is set right after super.finish, where the platform applies it to
        // this transition.
        ResourceUtils.saveBookId("")
        Logger.info("READ, finish()")
        super.finish()
        overridePendingTransition(0, R.anim.base_exit_bottom)
    }

    override fun applyCatalogData(bookChapterList: List<BookChapter>, isFreeChapterList: Boolean) {
        // An empty list or a missing page view returns before anything changes. The book id is
        // taken from the first chapter, both views get the list, and the page view is redrawn when
        // a title is known. A free list outside auto-play starts initBook, which loads the full
        // catalogue.
        if (pageView == null || bookChapterList.isEmpty()) {
            Logger.warn(logTag, "setCatalogData--> null or empty, return.")
            return
        }

        Logger.info(logTag, "setCatalogData-->size: " + bookChapterList.size + ", isFreeChapterList: " + isFreeChapterList)
        if (bookChapterList.isNotEmpty()) {
            bookInfo?.book_id = bookChapterList[0].book_id
        }
        pageView?.setChapterList(bookChapterList, isFreeChapterList)

        contentAdapter?.setChapterList(bookChapterList, isFreeChapterList)

        if (bookInfo != null && !TextUtils.isEmpty(bookInfo?.title)) {
            pageView?.setBookInfo(bookInfo)
            pageView?.refreshView()
        }
        if (isFreeChapterList && !autoPlaying) {
            initBook()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleBatchPurchase(event: BatchPurchaseEvent) {
        if (bookInfo == null || pageView == null || !CollectionUtils2.isNotEmpty(contentAdapter?.chapters)) {
            return
        }

        if (event.getChapters().isNullOrEmpty()) {
            return
        }

        pageView?.updateChapterUrls(event.getChapters())

        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.updateChapterUrls(event.getChapters())
        } else {
            if (pageView?.getChapterList()?.isEmpty() != false) {
                return
            }
            val currentChapters = pageView?.getChapterList()!!
            var redirectPosition = -1
            for (i in currentChapters.indices) {
                if (TextUtils.equals(currentChapters[i].cid, event.getChapters()[0].cid)) {
                    redirectPosition = i
                    break
                }
            }

            if (redirectPosition != -1) {
                loadChapterAtIndex(redirectPosition)
            }
        }
    }

    /**
     * Runs on the posting thread, since no thread mode is set.
     */
    @Subscribe
    fun handleDownloadSuccess(event: DownloadSuccessEvent) {
        // Downloaded chapters are read from the cache: scroll mode rebinds the visible chapters,
        // page modes reload the current one.
        if (bookInfo != null && pageView != null && CollectionUtils2.isNotEmpty(contentAdapter?.chapters)) {
            if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                contentAdapter?.refreshVisibleChapterIntros()
            } else {
                loadChapterAtIndex(chapterIndex)
            }
        }
    }

    @Subscribe
    fun handlePurchaseSuccess(event: PurchaseSuccessEvent) {
        if (bookInfo != null && pageView != null && CollectionUtils2.isNotEmpty(contentAdapter?.chapters) && event.chapter != null) {
            var redirectChapter = event.chapter ?: return
            var redirectPosition = -1

            val currentChapters: List<BookChapter>? = if (AppEnvironment.getInstance()
                    .getPageAnimMode() == PageAnimMode.SCROLL
            ) {
                contentAdapter?.chapters
            } else {
                pageView?.getChapterList()
            }

            if (currentChapters.isNullOrEmpty()) {
                return
            }

            for (i in currentChapters.indices) {
                // Incremented at the top of each pass, so at a match it equals i: the third
                // chapter gives 2.
                redirectPosition++
                if (TextUtils.equals(currentChapters[i].cid, event.chapter.cid)) {
                    redirectChapter = currentChapters[i]
                    redirectChapter.url = event.chapter.url
                    redirectChapter.txt = event.chapter.txt

                    if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                        contentAdapter?.updateChapterContent(
                            redirectChapter.cid,
                            redirectChapter.url,
                            redirectChapter.txt
                        )
                    } else {
                        if (!redirectChapter.txt.isNullOrEmpty()) {
                            presenter.saveChapterContentAndNotifyUpdate(
                                bookInfo?.book_id ?: "",
                                redirectChapter,
                                redirectChapter.txt
                            )
                        } else {
                            presenter.getChapterContentByUrl(redirectChapter)
                        }
                        pageView?.refresh()
                        requestNextChapter(redirectPosition)
                    }

                    break
                }
            }
        }

        setupImmersionBar()
        checkRecord()
    }

    fun setCurrentChapter(curChapterId: String, cId: String, cPos: Int?) {
        // A null cPos is stored as 0.
        this.chapterId = curChapterId
        this.currentCid = cId
        this.curChapterPos = cPos ?: 0
    }

    fun dismissMenu(): Boolean {
        // Returns whether a menu was open and is now closing. onWindowFocusChanged calls it
        // whenever focus returns.
        if (binding.toolbar.visibility == View.VISIBLE) {
            toggleMenu2(true)
            return true
        }
        return false
    }

    override fun showNetworkStatus() {
        // Sets errorState 3, whose empty-view tap requests the free chapters again.
        errorState = 3
        val online = NetworkUtils.isConnected()
        if (!online) {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showError(R.string.no_network_try, R.drawable.no_network)
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showError(R.string.refresh_try, R.drawable.not_found)
        }
    }

    override fun showErrorStatus(e: ApiException?) {
        // Only code 10005 is handled, with errorState 2. Other errors leave the screen unchanged.
        if (e != null && e.getCode() == 10005) {
            errorState = 2
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showError(R.string.refresh_try, R.drawable.not_found)
        }
    }

    override fun loadBookDetail() {
        // On failure, the error is shown, and outside auto-play the scroll list is refreshed. On
        // success in auto-play, the view mode is applied and the click reported. On success
        // outside auto-play, the loading cover shows, and a book in another language posts
        // LanguageChangeEvent instead of refreshing the list; BookDetailEvent follows in both
        // cases.
        val detailPresenter = BookDetailPresenter()
        Logger.info("getBookDetail, bookId: ${bookInfo?.book_id}")
        detailPresenter.getBookDetail(
            bookInfo?.book_id ?: "",
            1,
            object : HttpCallback<BookInfo>() {
                override fun onFail(e: ApiException?) {
                    super.onFail(e)
                    Logger.info("getBookDetail-->onFail")
                    showLoadError(e)
                    setLoadingVisible(false)
                    if (!isAutoPlaying) {
                        refreshAdapter()
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, info: BookInfo?) {
                    Logger.info("getBookDetail-->onSuccess")
                    if (!isDestroyed && !isFinishing) {
                        updateBookInfo(info)
                        if (isAutoPlaying) {
                            applyPageAnimMode()
                            FacebookEventLogger.getInstance()
                                .trackBookClick(info?.com_book_id, info?.title)
                        }
                        setLoadingVisible(false)
                        if (!isAutoPlaying) {
                            updateLoading(true)
                            if (info?.language != LanguageUtil.getCurrentLanguage()) {
                                AppConfig.setLanguage(info?.language)
                                EventBusUtils.post(LanguageChangeEvent())
                            } else {
                                refreshAdapter()
                            }
                            info?.let { EventBusUtils.post(BookDetailEvent(it)) }
                        }
                    }
                }
            })
    }

    /**
     * Stores the count and fills com_book_id only when it is missing. It then asks for the read
     * flag before a chapter is located, or reports the page view afterwards. The page view
     * receives the count too.
     */
    override fun onBookReadFlagChanged(chapterCount: Int, comBookId: String?) {
        // A repeated, unchanged count is ignored.
        if (this.chapterCount != chapterCount) {
            this.chapterCount = chapterCount
            if (!comBookId.isNullOrEmpty()) {
                if (bookInfo?.com_book_id.isNullOrEmpty()) {
                    bookInfo?.com_book_id = comBookId
                }
            }
            if (!isChapterLocated) {
                presenter.getBookReadFlag(bookInfo?.book_id)
            } else {
                trackPageView()
            }

            pageView?.setReadFlag(this.chapterCount)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code MODE_DEFAULT, 0, rechecks the immersive setting. Every other code goes to
        // the login handler, if one is set.
        if (requestCode == MODE_DEFAULT) {
            val newImmersiveMode = AppEnvironment.getInstance().isImmersiveMode()
            if (immersiveMode != newImmersiveMode) {
                immersiveMode = newImmersiveMode
                initWindowInset()
            }
        } else {
            if (AccountManager.getInstance().loginHandler != null)
                AccountManager.getInstance().loginHandler.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookShelf(addBookShelfEvent: AddBookShelfEvent) {
        // Adds and reports only once, because trackReadStart sets addedToShelf.
        if (!addedToShelf) {
            trackReadStart()
        }
    }

    override fun onBackPressed() {
        // Back closes the first open layer, in order: what binding.pageView reports as showing,
        // then the menu unless immersive mode is on, then the drawer. Only after that does it
        // leave.
        if (binding.pageView.isShowing()) {
            binding.pageView.dismiss()
            return
        }

        if (binding.toolbar.visibility == View.VISIBLE && !AppEnvironment.getInstance().isImmersiveMode()) {
            toggleMenu2(true)
            return
        }

        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            drawerLayout?.closeDrawer(GravityCompat.START)
            return
        }

        Logger.info("READ, onBackPressed->exitReader")

        checkRecommendAndExit()
    }

    override fun setLoadingVisible(on: Boolean) {
        // true starts the animation and shows the layout; false stops the animation and hides it.
        if (on) {
            mBinding.loadingAnimation.startLoading()
            mBinding.leftMenuLayout.visibility = View.VISIBLE
        } else {
            mBinding.loadingAnimation.stopLoading()
            mBinding.leftMenuLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: the binding exists before init, and EventBus and the presenter are
        // attached before the first load can answer. init also runs before the settings sheet is
        // wired.
        super.onCreate(savedInstanceState)

        BrowserUtils.attach(this)

        // Lets the content extend into the display cutout on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        BrowserUtils.setBarColors(this, 0, 0)

        this.mBinding = DataBindingUtil.setContentView(this, R.layout.activity_read)
        clearCaches()

        this.isFirstResume = UserUtils.isLoggedIn()
        // Guards against a second registration, which EventBus rejects with an exception.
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

        // Cleared again in onDestroy.
        PrefUtils.putBoolean("isReading", true)

        init()

        // Nothing else runs for a monkey: the reader closes at once.
        if (ActivityManager.isUserAMonkey()) {
            Logger.log("READ, isUserAMonkey-->finish")
            finish()
            return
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
        // Tears down what onCreate and init started: the receiver, EventBus, handler callbacks,
        // page view, background work, read-time upload and caches. Other screens are told through
        // events that reading ended.
        Logger.log("READ, onDestroy()")

        PrefUtils.putBoolean("isReading", false)
        ResourceUtils.saveBookId("")

        if (!autoPlaying) {
            EventBusUtils.post(LoginStateEvent<Any>(16))
        }

        pageView?.setPageListener(null)
        unregisterReceiver(mBatteryStatusReceiver)
        EventBus.getDefault().unregister(this)
        EventBusUtils.post(UnregisterEvent())

        // Drops the delayed checkLoadState so that it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)

        pageView?.destroy()
        pageView = null

        WorkManager.getInstance().pruneWork()
        WorkManager.getInstance().cancelAllWorkByTag("snackbar_upload")

        EventBusUtils.post(ReadExitEvent())

        AppRuntimeFlags.reset()

        ReadTimeUploader.getInstance().stop()
        ReadTimeUploader.getInstance().uploadInBackground()

        ReadCacheManager.getInstance().clear()

        ChapterLoadManager.getInstance().removeCallback(bookInfo?.book_id, this)
    }

    override fun onRestart() {
        // The chapter's clock restarts on return, so time spent elsewhere is not counted, and
        // locateChapter reports the page view again.
        super.onRestart()
        Logger.log("READ, onRestart()")

        contentAdapter?.saveReadTime()
        chapterTimestamps[currentPosition] = System.currentTimeMillis()
        locateChapter()
    }

    override fun onResume() {
        // A fresh wake lock is taken on each resume and released in onPause. The bars are hidden
        // again.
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
        // Logs the position, uploads pending logs, then records read time for the mode in use and
        // reports chapter reading. A deeplink read is marked as read here once content has loaded.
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
        LogUploader.cancelAndUploadNow()

        super.onStop()
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.recordReadDuration(0, true)
        } else {
            reportReadDuration(true)
        }
        trackChapterView()

        if (isDialogShown && isFullScreen) {
            DeepLinkManager.getInstance().setBookReallyHaveRead(bookInfo?.com_book_id)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            dismissMenu()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // With volume-key paging on, the volume keys go to the page view, and its result decides
        // whether the key is consumed. Any other key, or a missing page view, falls through.
        Logger.log(
            tag,
            "onKeyDown (" + KeyEvent.keyCodeToString(keyCode) + ", " + StringUtils.actionToString(event.action) + ")"
        )

        if (AppEnvironment.getInstance().isVolumeKeyPageTurn() && pageView != null) { // 音量键翻页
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
        // Reuses the running screen. Caches are cleared and a bookmark jumps the page view. A
        // different book recreates the activity with the new intent, while the same book or no
        // current book just replaces bookInfo. A chapter id then jumps in the active mode, and the
        // drawer closes.
        super.onNewIntent(intent)

        clearCaches()
        val bookMark = intent.getParcelableExtra<BookMark>(EXTRA_BOOK_MARK)
        if (bookMark != null) {
            pageView?.jumpToBookMark(bookMark)
        }

        val s = intent.getStringExtra(chapterIdExtraKey)
        val bookInfo = intent.getParcelableExtra<BookInfo>(TAG)
        if (bookInfo != null) {
            val info = this.bookInfo
            if (info != null) {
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
            if (AppEnvironment.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                pageView?.jumpToChapter(s)
            } else {
                contentAdapter?.scrollToChapterCid(s)
            }
        }
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun onPause() {
        // Saves reading progress for the mode in use and drops the wake lock.
        super.onPause()
        Logger.log("READ, onPause()")

        if (AppEnvironment.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
            pageView?.saveReadProgress()
        } else {
            contentAdapter?.saveReadRecord(bookInfo)
        }

        this.releaseWakeLock()
    }

    // ------------------------------ EventBus ------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadContent(event: ReadContentEvent) {
        // Only the first successful event counts; later ones change nothing.
        if (event.success) {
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
        // Scroll mode clears intros from the current chapter on, while page modes reload the
        // current chapter.
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.clearIntrosFromCurrent()
        } else {
            loadChapterAtIndex(chapterIndex)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRewardCoinSuccess(event: RewardCoinSuccessEvent) {
        // Skipped once the event is marked handled.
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
        // A request reloads the pending order, type 1 shows it, and anything else hides it.
        if (event.isRequest()) {
            mBinding.viewPending.getPendingOrder()
        } else if (event.getType() == 1) {
            mBinding.viewPending.showPending()
        } else {
            setVisible(mBinding.viewPending, false)
        }

    }

    @Subscribe(priority = 8, threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(event: LoginStateEvent<Any>?) {
        if (event != null) {
            when (event.code) {
                1 -> {
                    if (event.data is Boolean && event.data as Boolean) {
                        reportReadDuration(false)
                    }
                }
                10 -> {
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
        // A null view is tracked and otherwise ignored.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when (v.id) {

            R.id.chapter_catalog_img -> {
                // Opens the download or purchase screen for the current chapter, only when a
                // chapter is known.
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
                // After toggling, the theme rows are marked again.
                updateThemeSelection()
            }

            R.id.empty_view -> {
                // Offline, a tap only shows a hint and toggles the menu.
                if (!NetworkUtil.isNetworkAvailable(this@ReadActivity)) {
                    Logger.log("READ, click empty_view-->net available.")
                    ToastUtils2.show(getString(R.string.toast_network_hint_dont_silent))
                    toggleMenu2(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // Retries by error kind: 0 reruns loadBookData, 1 reloads chapters, 3 requests the
                // free chapters and 4 closes. 2 has no branch.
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
                // Opens the catalogue drawer with a new catalogue fragment each time. It passes
                // the book, the chapter count and the latest-chapter tip when present.
                Logger.log(tag, "click catalog.")
                toggleMenu2(false)
                drawerLayout?.openDrawer(GravityCompat.START)
                val bundle = Bundle()
                bundle.putParcelable("book_info", bookInfo)
                bundle.putBoolean("show_lock", true)
                bundle.putBoolean("in_read", true)
                bundle.putInt("totalCount", chapterCount)
                if (!TextUtils.isEmpty(bookInfo!!.latestChapterTip)) {
                    bundle.putString("last_update", bookInfo!!.latestChapterTip)
                }
                val newInstance = BookCatalogFragment2.newInstance(bundle)
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.frame_catalog, newInstance)
                fragmentTransaction.commit()
            }
            R.id.iv_more -> {
                showMoreMenu(mBinding.ivMore)
            }
            R.id.reading_menu_setting -> {
                // Shows the stored brightness in the sheet and reapplies the theme. The panel
                // slides in when it is hidden and out when it is shown.
                this.mBinding.readerBottomBinding.settingPanel.seekBar.progress = AppEnvironment.getInstance().getProgress()
                this.mBinding.readerBottomBinding.settingPanel.progressView.progress = AppEnvironment.getInstance().getProgress()
                this.mBinding.readerBottomBinding.settingPanel.tvValue.text = AppEnvironment.getInstance().getLevel().toString()
                applyTheme(isNightMode);
                animateBottomPanel(mBinding.readerBottomBinding.settingPanel.root.visibility == View.GONE);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun createLifecycleSubject(): Subject<Lifecycle.Event> {
        return PublishSubject.create()
    }

    override fun onBackPressedHandler() {
        UserUtils.handleBackPressed(this)
    }

    override fun onEvent2(event2: Any?) {

    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun recreate() {
        // Every attached fragment is removed, allowing state loss, before the activity recreates.
        try {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val fragments: List<Fragment> = supportFragmentManager.getFragments()
            if (!fragments.isEmpty()) {
                for (
                fragment in fragments
                ) {
                    if (fragment != null) {
                        ft.remove(fragment)
                    }
                }
            }
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果有异常，仍然继续执行recreate
        }
        super.recreate()
    }


    override fun onBookChapters(bookId: String?, bookChapters: List<BookChapter>?) {
        // Null chapter lists are dropped; others are applied on the UI thread.
        bookChapters?.let {
            runOnUiThread {
                onChaptersLoaded(bookChapters)
            }
        }
    }

    override fun onChaptersLoaded(bookChapterList: List<BookChapter>) {
        // The loading view hides even when the list is empty or the page view is gone.
        setLoadingVisible(false)

        if (pageView == null) {
            return
        }
        if (bookChapterList.isEmpty()) {
            return
        }
        pageView?.setChapters(bookChapterList)
        contentAdapter?.addChapterList(bookChapterList)
    }

    override fun onRetry() {
        setLoadingVisible(false)
    }

    fun toggleMenu2(show: Boolean) {
        // show is not read: the toolbar's visibility decides whether the menu hides or shows.
        initAnimations()
        mBinding.readerBottomBinding.subMenu.root.visibility = View.GONE
        if (mBinding.toolbar.visibility == View.VISIBLE) {
            // 隐藏菜单
            setupImmersionBar()
            mBinding.toolbar.startAnimation(menuOutAnim)
            mBinding.readerBottomBinding.root.startAnimation(bottomExitAnim)
            mBinding.toolbar.visibility = View.GONE
            mBinding.readerBottomBinding.root.visibility = View.GONE
            mBinding.catalogImage.visibility = View.GONE
        } else {
            // 显示菜单
            initImmersionBar()
            if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
                if (pageView != null) {
                    pageView!!.refresh()
                }
            } else {
                if (contentAdapter != null) {
                    contentAdapter!!.saveReadRecord(bookInfo)
                }
            }

            mBinding.toolbar.visibility = View.VISIBLE
            mBinding.readerBottomBinding.root.visibility = View.VISIBLE
            mBinding.toolbar.startAnimation(menuInAnim)
            mBinding.readerBottomBinding.root.startAnimation(bottomEnterAnim)
            if (!BookShelfManager.getInstance().isInShelf(bookInfo!!)) {
                mBinding.catalogImage.visibility = View.VISIBLE
            } else {
                mBinding.catalogImage.visibility = View.GONE
            }
            // A tap on the image adds the book to the shelf and hides the add bar.
            mBinding.catalogImage.setOnClickListener { view: View -> onAddShelfClick() }
            applyTheme(isNightMode)
        }
    }

    private fun postReadContent(pageContent: BookChapter?) {
        // Reports a shown chapter as successful content, through the same handler as
        // ReadContentEvent.
        if (pageContent != null) {
            onReadContent(ReadContentEvent(true, pageContent))
        }
    }

    private fun loadBookData3() {
        AccountManager.getInstance().ensureGuestLogin(object : ResultCallback {
            override fun onSuccess(response: Response<ResponseBody>) {
                reloadChapters()
            }

            override fun onError(exception: ApiException?) {
            }
        })
    }

    override fun onChapterReady(bookChapter: BookChapter) { // 任意章节的内容
        // Chapter content can arrive on any thread, so views are touched only on the UI thread and
        // only while the screen lives. The loading cover hides first. The page view is laid out
        // again only when it knows the chapter, and redrawn in any case.
        runOnUiThread {
            if (isDestroyed || isFinishing)
                return@runOnUiThread

            mBinding.loadingLayout.visibility = View.GONE
            if (pageView == null)
                return@runOnUiThread

            if (pageView?.hasChapter(bookChapter.cid) == true) {
                pageView?.setCurrentChapter(bookChapter) // 设置当前章节
                pageView?.relayout()
            }

            pageView?.updatePage()
        }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    /** Marks the font type in use (0 the default, 1 and 2 the asset fonts) in the settings sheet. */
    private fun updateFontTypeViews(type: Int) {
        mBinding.readerBottomBinding.readerSettingBinding.tvTypefaceSystem.isSelected = type == 0
        // Types 1 and 2 both select the same button.
        mBinding.readerBottomBinding.readerSettingBinding.tvTypefaceAli.isSelected = type != 0
    }

    /** Marks the line spacing in use in the settings sheet. */
    private fun updateRowSpaceViews() {
        // Uses exact float equality, so a stored ratio other than 0.5, 0.7 or 1.0 selects no
        // button.
        val ratio = AppEnvironment.getInstance().lineSpacingRatio
        mBinding.readerBottomBinding.readerSettingBinding.tvSpacingNarrow.isSelected = ratio == 0.5f
        mBinding.readerBottomBinding.readerSettingBinding.tvSpacingMedium.isSelected = ratio == 0.7f
        mBinding.readerBottomBinding.readerSettingBinding.tvSpacingWide.isSelected = ratio == 1.0f
    }

    /** Shows the stored font type, size and spacing in the settings sheets. */
    private fun applyTypeface() {
        updateFontTypeViews(AppEnvironment.getInstance().getFontType())
        updateRowSpaceViews()
        mBinding.readSetting.layoutFont.tvFontSize.text = AppEnvironment.getInstance().getFontSize().toString()
    }

    /** The menu toggle under the name the touch handlers use. */
    private fun toggleMenu(show: Boolean) = toggleMenu2(show)

    /** Brings the menu's night-mode button up to date before the menu goes. */
    private fun updateMenu() = updateNightModeButton()

    /** Closes the menu's panels (sub menu and settings sheet) and hides the system bars again. */
    private fun hideMenu() {
        mBinding.readerBottomBinding.subMenu.root.visibility = View.GONE
        mBinding.readerBottomBinding.readerSettingBinding.root.visibility = View.GONE
        setupImmersionBar()
    }

    /** Takes night mode from the settings and shows it on the menu's button. */
    private fun onNightModeStateChanged() {
        isNightMode = AppEnvironment.getInstance().isNightMode
        updateNightModeButton()
    }

    /** Runs shortly after the catalogue was asked for: with still no chapter, shows why. */
    private fun checkLoadState(activity: ReadActivity) {
        // Returns when the screen is closing or chapters have already arrived. Otherwise, offline
        // shows the network status and online shows the loading view.
        if (activity.isFinishing || !activity.pageView?.getChapterList().isNullOrEmpty()) return
        if (!NetworkUtil.isNetworkAvailable(activity)) activity.showNetworkStatus() else activity.setLoadingVisible(true)
    }

    /** A chapter was left (readEnd false) or read to its last page (readEnd true). */
    private fun onChapterCompleted(readEnd: Boolean) {
        // Progress is saved on every call, but the chapter is reported only at its end.
        pageView?.saveReadProgress()
        if (readEnd) trackChapterView()
    }

    /** The chapter at newChapterIndex is now the current one. */
    private fun onChapterChanged(newChapterIndex: Int) {
        val chapter = pageView?.getChapterList()?.getOrNull(newChapterIndex) ?: return
        setCurrentChapter(chapter.chapter_id, chapter.cid, chapter.index)
        // mChapterTitle lives in the companion, so every instance shares it.
        mChapterTitle = chapter.title
    }

    /** A chapter came into view: a locked one reports its pay page, a readable one its content. */
    private fun handleChapterShow(chapter: BookChapter?) {
        val intro = chapter?.introBean
        // A locked chapter reports its pay page, with whether coins are lacking. Any other shown
        // chapter counts as read content.
        if (intro != null && intro.needPay) {
            SensorsConfig.instance.trackPayPageShow(intro.notEnough, bookInfo?.com_book_id ?: bookInfo?.book_id, chapter.index)
        } else {
            postReadContent(chapter)
        }
    }

    /** A paying account reads without the rewarded-video mode. */
    private fun isVipUser(): Boolean = AccountManager.getInstance().getUser()?.is_paying == 1

    /** The page (1-based) now shown; the one before is kept for the log. */
    private fun onPageChanged(page: Int) {
        // The previous page is kept for the log in onPageChange.
        oldPageIndex = pageCount
        pageCount = page
        showPagePayView()
    }

    /** Page modes: a locked chapter's page carries the pay panel (ReadPayView) over its lower part. */
    private fun showPagePayView() {
        val payView = findViewById<ReadPayView>(R.id.page_pay_view) ?: return
        val page = pageView?.getCurPage()
        val chapter = page?.bookChapter
        // The pay panel shows only when the page view is visible and the current page is locked
        // with pay info. It is hidden in every other case, including scroll mode.
        val locked = mBinding.pageView.visibility == View.VISIBLE && page?.status == PageData.STATUS_LOCKED && chapter?.introBean != null
        payView.visibility = if (locked) View.VISIBLE else View.GONE
        if (locked && chapter != null) {
            payView.setChapter(chapter, chapter.introBean, mFromSource ?: "", object : ReadPayView.ReadPayCallback {
                override fun refresh() {
                    pageView?.invalidate()
                }

                // The panel consumes no touch on its empty parts: the page view below gets it itself.
                override fun onTouchEvent(event: MotionEvent) {}
            })
        }
    }

    /** Saves the chapter at index as where reading stands. */
    private fun setReadIndex(index: Int) {
        // Progress is saved before the index is recorded, so oldReadIndex always names a chapter
        // whose progress was saved.
        pageView?.saveReadProgress()
        oldReadIndex = index
        readIndexSaved = true
    }

    /** Pages turn unless the menu is open or a locked page holds the touch. */
    private fun canTurnPage(): Boolean = mBinding.toolbar.visibility != View.VISIBLE && AppRuntimeFlags.canTouchPage

    private fun toLogin() = PromptDialogs.showLoginPrompt(this)

    /**
     * Reloads the chapter at chapterIndex.
     */
    private fun retryLoadChapter() = loadChapterAtIndex(chapterIndex)

    /** A tap on the settings sheet outside its controls closes it. */
    private fun onSettingRootClick(view: View) {
        view.visibility = View.GONE
    }

    /** Back to the default font size. */
    private fun onFontSizeSystemClick(v: View) {
        // Clears pages first so they are laid out again at the default size, then shows that size
        // in the sheet.
        pageView?.clearPages()
        pageView?.setTextSize(AppEnvironment.DEFAULT_FONT_SIZE)
        contentAdapter?.onTextSizeChanged()
        mBinding.readSetting.layoutFont.tvFontSize.text = AppEnvironment.DEFAULT_FONT_SIZE.toString()
    }

    private fun onTypefaceAliClick(v: View) = changeFontType1()

    private fun onTypefaceSystemClick(v: View) = changeFontTypeDefault()

    private fun onFontSizeMinusClick(v: View) = decreaseFontSize()

    private fun onFontSizePlusClick(v: View) = increaseFontSize()

    private fun onSpacingNarrowClick(v: View) = changeRowSpaceSmall()

    private fun onSpacingMediumClick(v: View) = changeRowSpaceMedium()

    private fun onSpacingWideClick(v: View) = changeRowSpaceLarge()

    private fun onBg1Click(v: View) = changeReaderBg(mBinding.readerBottomBinding.settingLayout.readerBg1)

    private fun onBg2Click(v: View) = changeReaderBg(mBinding.readerBottomBinding.settingLayout.readerBg2)

    private fun onBg3Click(v: View) = changeReaderBg(mBinding.readerBottomBinding.settingLayout.readerBg3)

    private fun onBg4Click(v: View) = changeReaderBg(mBinding.readerBottomBinding.settingLayout.readerBg4)

    private fun onBg5Click(v: View) = changeReaderBg(mBinding.readerBottomBinding.settingLayout.readerBg5)

    private fun onPageCoverClick(v: View) = changeFlipType(mBinding.readerBottomBinding.settingLayout.rowFlipType1)

    private fun onPageSimulationClick(v: View) = changeFlipType(mBinding.readerBottomBinding.settingLayout.rowFlipType2)

    private fun onPageScrollClick(v: View) = changeFlipType(mBinding.readerBottomBinding.settingLayout.rowFlipType3)

    /** A tap on the scroll guide closes it. */
    private fun onHideClick(view: View) {
        view.visibility = View.GONE
    }

    /** Rebinds the scroll list's current chapter and its neighbours. */
    private fun refreshAdapter() {
        contentAdapter?.refreshCurrentChapter()
    }

    /** Shows or hides the page-loading cover; onChapterReady hides it once a chapter is in. */
    private fun updateLoading(show: Boolean) {
        mBinding.loadingLayout.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Holds the intent keys, their public getters, the launchers and a shelf sync helper. The key
     * constants are private, so callers go through the getters.
     */
    companion object {
        private const val defaultMode = 1
        private const val TAG = "book_info"
        private const val chapterIdExtraKey = "chapter_id"
        private const val EXTRA_BOOK_ID = "book_id"
        private const val EXTRA_DOWNLOAD_URL = "download_url"
        private var EXTRA_READ_RECORD = "read_record"
        private var EXTRA_IS_FROM_DEEPLINK = "is_from_deeplink"
        private var EXTRA_ACTIVITY_ID = "activityId"
        private var EXTRA_IS_INNER_OPEN = "is_inner_open"
        private var EXTRA_BOOK_MARK = "book_mark"
        /** The auto-play flag's own key; launchAutoPlay used to store it under is_from_deeplink. */
        private const val EXTRA_IS_AUTO_PLAY = "is_auto_play"
        private const val REQUEST_CODE = 200

        /**
         * Duration in milliseconds for the menu's exit animations.
         */
        private val ANIM_DURATION = 250
        private var mChapterTitle: String? = null
        private val MODE_DEFAULT = 0

        // Syncs the current book when it is already on the shelf
        private fun syncBookInfo(activity: ReadActivity) {
            // Runs on the IO executor from trackReadEnd. Books not on the shelf are not synced.
            val bookInfo = activity.bookInfo ?: return
            if (BookShelfManager.getInstance().isInShelf(bookInfo)) {
                BookSyncManager.getInstance().syncBook(bookInfo, UserUtils.getUserId())
            }
        }

        /**
         * Each public key getter returns one private constant: the book, the inner-open flag, the
         * chapter id, its download url, the read-record flag, the auto-play flag and the activity id.
         * Senders and readers must use the same getter, not the constant.
         */
        val keyBook: String get() = TAG
        val keyFlag: String get() = EXTRA_IS_INNER_OPEN
        val keyChapterId: String get() = chapterIdExtraKey
        val keyPosition: String get() = EXTRA_DOWNLOAD_URL
        val keyFlagValue: String get() = EXTRA_READ_RECORD
        val keyAutoPlay: String get() = EXTRA_IS_AUTO_PLAY
        val keyExtra: String get() = EXTRA_ACTIVITY_ID
        val keyBookMark: String get() = EXTRA_BOOK_MARK

        @JvmStatic
        fun launch(context: Context?, info: BookInfo?) {
            // Base launcher: puts the book and the inner-open flag in the intent. A null context
            // or book does nothing.
            if (context == null || info == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyFlag, true)
            context.startActivity(intent)
        }

        fun launchAtChapter(context: Context?, info: BookInfo?, chapterId: String, position: String?) {
            // An empty chapter id cancels the launch. The position goes under the download_url
            // key, which init reads into pendingChapterId.
            if (context == null || info == null || TextUtils.isEmpty(chapterId)) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyChapterId, chapterId)

            if (!TextUtils.isEmpty(position)) {
                intent.putExtra(keyPosition, position)
            }
            intent.putExtra(keyFlag, true)
            context.startActivity(intent)
        }

        fun launchWithFlag(context: Context?, info: BookInfo?, isFromDownload: Boolean) {
            // Same as launch, plus the read_record flag.
            if (context == null || info == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyFlagValue, isFromDownload)
            intent.putExtra(keyFlag, true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromStore(context: Context?, dataBean: BookStore.DataBean?) {
            // Builds a BookInfo from a store entry, copying com_book_id only when present, and
            // opens it through launch. A missing entry, id or context does nothing.
            if (dataBean == null) return
            val bookId = dataBean.book_id ?: return
            if (context == null || TextUtils.isEmpty(bookId)) return
            val info = BookInfo().apply {
                book_id = bookId
                if (!dataBean.com_book_id.isNullOrEmpty()) {
                    com_book_id = dataBean.com_book_id
                }
                title = dataBean.title
                cover = dataBean.cover
            }
            launch(context, info)
        }

        @JvmStatic
        fun launchById(context: Context?, book_id: String) {
            // Opens by id alone; the reader loads details and the catalogue itself.
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo().apply {
                this.book_id = book_id
            }
            launch(context, info)
        }

        fun launchWithExtra(context: Context?, info: BookInfo?, extraData: String?) {
            // The extra goes under the activity id key, which init copies into
            // AppRuntimeFlags.activityId.
            if (context == null || info == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyFlag, true)
            intent.putExtra(keyExtra, extraData)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchAutoPlay(context: Context?, book_id: String) {
            // Sets only the book and the auto-play flag, not the inner-open flag.
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo().apply {
                this.book_id = book_id
            }
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyAutoPlay, true)
            context.startActivity(intent)
        }


        /** The launchers under the names other screens call them by. */
        @JvmStatic
        fun start(context: Context?, info: BookInfo?) = launch(context, info)

        @JvmStatic
        fun start(context: Context?, bookId: String) = launchById(context, bookId)

        @JvmStatic
        fun start(context: Context?, dataBean: BookStore.DataBean?) = launchFromStore(context, dataBean)

        @JvmStatic
        fun start(context: Context?, info: BookInfo?, listId: String?) = launchWithExtra(context, info, listId)

        @JvmStatic
        fun openBook(context: Context?, info: BookInfo?) = launch(context, info)

        @JvmStatic
        fun openBook(context: Context?, dataBean: BookStore.DataBean?) = launchFromStore(context, dataBean)

        @JvmStatic
        fun openFromRecommend(context: Context?, info: BookInfo?) = launch(context, info)
    }
}
