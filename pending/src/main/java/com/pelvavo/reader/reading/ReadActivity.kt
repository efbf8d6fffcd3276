package com.pelvavo.reader.reading

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import androidx.drawerlayout.widget.DrawerLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookInfo
import com.github.bean.enumclz.PageAnimMode
import com.github.bean.enumclz.PageType
import com.pelvavo.baselibrary.util.ToastUtils2
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.util.AppExecutors
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.ReadPageView
import com.pelvavo.sensors.SensorsConfig
import com.tencent.common.util.TimeUtils
import pager.ReadCallback
import java.util.LinkedHashMap

import app.login.AccountManager
import app.log.Logger
import shelf.BookShelfManager
import sync.BookSyncManager
import config.AppEnvironment
import contract.ChapterListCallback

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {
    private var presenter = ReadPresenter()

    private var bookInfo: BookInfo? = null
    private var chapterId: String = ""
    private var bookTitle: String = ""
    private var chapterTimestamps: MutableMap<Int, Long> = LinkedHashMap()

    private lateinit var binding: ActivityReadBinding
    private var pageView: ReadPageView? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var menuInAnim: Animation? = null
    private var animation: Animation? = null
    private var bottomEnterAnim: Animation? = null
    private var bottomExitAnim: Animation? = null
    private var isFirstResume = true

    private var pendingChapterId: String? = null

    private var isNightMode: Boolean = false
    private var immersiveMode: Boolean = false
    private var isDialogShown = false
    private var isFullScreen = false

    private var drawerLayout: DrawerLayout? = null

    private var bookId: String? = null
    private var chapterIndex: Int = 0

    private var curChapterPos: Int = 0
    private var currentPosition: Int = 0
    private var pageCount: Int = 0

    private var isLoading: Boolean = false
    private var contentAdapter: ReadContentAdapter? = null
    private var errorState: Int = 0

    private var autoPlaying = false
    private var isChapterLocated = false
    private var isFirstLoad = true
    private var bookReadFlag = 0
    private var addedToShelf = false
    private var matchedChapterIndex = 0

    private var isAutoBuy = false
    private var rowSpace = 0f
    private val bookUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)

    private val brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
    private val contentUri = Settings.System.getUriFor("screen_auto_brightness_adj")
    private val self = this

    private var entrySource = ""

    private val logTag = "READ"


    private val batteryStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Battery level falls back to 0 when the extra is absent. Both updates are skipped
            // while pageView is null.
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

    private fun decreaseFontSize() {
        // Sizes step by 2 and stay within 12..28. From 14 the result 12 is applied; from 12 the
        // result 10 is rejected and nothing changes.
        val size = AppEnvironment.getInstance().getFontSize() - 2
        if (size < 12) {
            return
        }
        binding.readSetting.layoutFont.tvFontSize.text = size.toString()
        // Every typography change follows the same order: clear pages, apply the new setting, then
        // notify the adapter.
        pageView?.clearPages()
        pageView?.setTextSize(size)
        contentAdapter?.onFontSizeChanged()
        Logger.d(logTag, "changeFontSize--->decrease")
    }

    private fun onAddShelfClick() {
        addedToShelf = true
        // Throws if bookInfo is null. The flag is already set before the shelf call.
        BookShelfManager.getInstance().addBook(bookInfo!!, AccountManager.getInstance().getUid().toString())
        ToastUtils2.show(getString(2131820846))
        binding.llAddShelf.visibility = View.GONE
    }

    private fun increaseFontSize() {
        val size = AppEnvironment.getInstance().getFontSize() + 2
        if (size > 28) {
            return
        }
        binding.readSetting.layoutFont.tvFontSize.text = size.toString()
        pageView?.clearPages()
        pageView?.setTextSize(size)
        contentAdapter?.onFontSizeChanged()
        Logger.d(logTag, "changeFontSize--->increase")
    }

    private fun changeRowSpaceSmall() {
        pageView?.clearPages()
        pageView?.setLineSpacing(0.5f)
        contentAdapter?.onRowSpaceChanged()
        updateRowSpaceViews()
        Logger.d(logTag, "changeRowSpace--->space3")
    }

    private fun updateLastRead() {
        // Returns when there is no book id or no stored row for it. Otherwise lastRead and
        // update_time both get the current time string and isUpdate is cleared.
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
        contentAdapter?.onRowSpaceChanged()
        updateRowSpaceViews()
        Logger.d(logTag, "changeRowSpace--->space2")
    }

    private fun changeRowSpaceLarge() {
        pageView?.clearPages()
        pageView?.setLineSpacing(1.0f)
        contentAdapter?.onRowSpaceChanged()
        updateRowSpaceViews()
        Logger.d(logTag, "changeRowSpace--->space")
    }

    private fun trackBookView() {
        // Reports only outside autoPlaying, always as a first view with 0.0 progress.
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

    private fun changeFontTypeDefault() {
        pageView?.clearPages()
        updateFontTypeViews(0)
        pageView?.setTypeface(Typeface.DEFAULT)
        // Font type ids 0, 1 and 2 pair with the default typeface and the two asset fonts.
        AppEnvironment.getInstance().setFontType(0)
        contentAdapter?.onFontTypeChanged()
        Logger.d(logTag, "changeFontType")
    }

    private fun trackPageView() {
        // Reports only while autoPlaying and once bookReadFlag is nonzero. This guard also keeps
        // the progress ratio below from dividing by zero.
        if (!autoPlaying || bookReadFlag == 0) {
            return
        }
        // In scroll mode a view counts as first until a chapter is located. In page mode, once a
        // chapter is located, only the head page counts as first.
        val isFirst = if (AppEnvironment.getInstance().getPageMode() == PageAnimMode.SCROLL) {
            !isChapterLocated
        } else {
            if (isChapterLocated) {
                pageView?.curPage?.pageType === PageType.HEAD_PAGE
            } else {
                true
            }
        }
        // Progress is 0.0 on the first matched chapter, otherwise (matchedChapterIndex + 1) /
        // bookReadFlag; e.g. index 4 of 20 gives 0.25. The final flag is true on the last chapter,
        // e.g. index 19 of 20.
        SensorsConfig.trackReadBook(
            bookInfo?.com_book_id ?: bookInfo?.book_id,
            bookInfo?.title,
            "book", isFirst,
            if (matchedChapterIndex == 0) 0.0 else 1.0 * (matchedChapterIndex + 1) / bookReadFlag,
            addedToShelf,
            !isChapterLocated && !isAutoBuy && matchedChapterIndex == 0,
            SensorsConfig.getSourcePage(), SensorsConfig.getSourceModule(),
            SensorsConfig.getSourcePosition(), SensorsConfig.getSourceName(),
            matchedChapterIndex + 1 == bookReadFlag
        )
    }

    private fun trackReadStart() {
        // Set before the shelf call so trackReadEnd will not add the book again. The source label
        // depends on autoPlaying.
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
        pageView?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_1.ttf"))
        AppEnvironment.getInstance().setFontType(1)
        contentAdapter?.onFontTypeChanged()
        Logger.d(logTag, "changeFontType")
    }

    private fun trackChapterView() {
        if (bookReadFlag == 0) {
            return
        }
        // Stays 0 when no chapter id matches, so progress is then reported as 1 / bookReadFlag.
        // With several matches the last one wins.
        var index = 0
        pageView?.getChapters()?.forEachIndexed { i, element ->
            if (element.getChapter_id() == chapterId) {
                index = i
            }
        }
        if (bookReadFlag != 0) {
            SensorsConfig.trackReadChapter(
                bookInfo?.com_book_id ?: bookInfo?.book_id,
                bookInfo?.title,
                "book",
                SensorsConfig.getReadTime() + SensorsConfig.getExtraReadTime(),
                SensorsConfig.getReadTime(), SensorsConfig.getExtraReadTime(),
                SensorsConfig.getReadWordCount(),
                (index + 1) * 1.0 / bookReadFlag,
                index + 1,
                addedToShelf,
                !isChapterLocated && !isAutoBuy,
                index + 1 == bookReadFlag,
                SensorsConfig.getSourcePage(),
                SensorsConfig.getSourceModule(),
                SensorsConfig.getSourcePosition(), SensorsConfig.getSourceName()
            )
            // Clears the read time and word count after each report, so the next chapter's figures
            // start from zero.
            SensorsConfig.resetReadStats()
        }
    }

    /**
     * A book not yet on the shelf is added instead of synced. Syncing happens only when it is
     * already added and autoBuy is set, and runs on the IO executor.
     */
    private fun trackReadEnd(autoBuy: Boolean) {
        if (!addedToShelf) {
            trackReadStart()
        } else if (autoBuy) {
            // The activity is passed in, and the companion function reads bookInfo from it when
            // the task runs on the background thread.
            val self = this
            AppExecutors.getInstance().io().executor().execute {
                syncBookInfo(self)
            }
        }
    }

    private fun changeFontType2() {
        pageView?.clearPages()
        updateFontTypeViews(2)
        pageView?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_2.ttf"))
        AppEnvironment.getInstance().setFontType(2)
        contentAdapter?.onFontTypeChanged()
        Logger.d(logTag, "changeFontType")
    }

    /**
     * 定位章节
     */
    private fun locateChapter() {
        // Set before tracking so trackPageView sees the located state.
        isChapterLocated = true
        // An empty title reports once straight away. Otherwise one report is sent per chapter
        // whose cid matches, and none if nothing matches.
        if (bookTitle.isEmpty()) {
            trackPageView()
            return
        }
        pageView?.getChapters()?.forEachIndexed { i, m ->
            if (m.getCid() == bookTitle) {
                matchedChapterIndex = i
                trackPageView()
            }
        }
    }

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
        private const val REQUEST_CODE = 200

        // Syncs the current book when it is already on the shelf
        private fun syncBookInfo(activity: ReadActivity) {
            // Does nothing without a book, and syncs only a book the shelf manager still holds.
            val bookInfo = activity.bookInfo ?: return
            if (BookShelfManager.getInstance().isInShelf(bookInfo)) {
                BookSyncManager.getInstance().syncBook(bookInfo, UserUtils.getUserId())
            }
        }
    }

}
