package com.pelvavo.reader.reading

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.PowerManager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import callback.ChapterListCallback
import catalog.CatalogLoader
import catalog.ReadCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.ReadingRecord
import com.github.bean.enumclz.PageAnimMode
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.event.EventDispatcher
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.ReadPageView
import com.pelvavo.service.GetUserIdWorker
import config.AppConfig
import content.ContentCacheManager
import eventbus.EventMessage
import logging.LogUtil
import page.PageCacheManager
import record.ReadingRecordManager
import record.RecordLoader
import setting.ReadSettings
import store.ChapterStore
import theme.ReadTheme
import java.util.ArrayList

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {
    private lateinit var mBinding: ActivityReadBinding

    private var animation: Animation? = null
    private var bottomExitAnim: Animation? = null

    private var bookInfo: BookInfo? = null

    private val logTag: String = ""

    private var wakeLock: PowerManager.WakeLock? = null
    private val bookUri: Uri = Uri.EMPTY
    private val contentUri: Uri = Uri.EMPTY
    private var bookReadFlag = 0
    private var isFirstLoad = false
    private var isMenuShown = false
    private var isSettingShown = false
    private var isRecordRestored = false
    private var isNightMode = false
    private var rowSpace = 0f
    private var addedToShelf = false
    private lateinit var presenter: ReadPresenter

    private var pageView: ReadPageView? = null

    private var contentAdapter: ReadContentAdapter? = null

    private val mBatteryStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        // Touches on these three views skip the swipe tracking and only toggle the menu.
        if (view.id != 2131362901 && view.id != 2131362184 && view.id != 2131362580) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                rowSpace = event.y
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                val y = event.y
                LogUtil.verbose(logTag, "y==$y,mTouchY==$rowSpace")
                // At the bottom of the content: load the following chapters
                if (!mBinding.readRecycler.canScrollVertically(1)) {
                    // Swipe-up threshold: ACTION_DOWN stored the start y in rowSpace, so down at
                    // 500 and move to 490 gives -10, which is below -8.0 and asks for more
                    // chapters. A move of 5 pixels does not.
                    if (contentAdapter?.isLoading() == false && y - rowSpace < -8.0f) {
                        if (mBinding.loadingView.visibility == View.GONE) {
                            val size = pageView?.getChapterList()?.size ?: 0
                            // More chapters are fetched only while the list is empty or shorter
                            // than bookReadFlag, and only while no adapter load or loading view is
                            // active. This stops repeated MOVE events from stacking requests.
                            if (size == 0 || size < bookReadFlag) {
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
            if (event.action == MotionEvent.ACTION_UP) {
                LogUtil.log("ReadAdapter.ACTION_UP-->toggleMenu()")
                toggleMenu(true)
            }
        } else {
            toggleMenu(true)
        }
        // Returning false leaves the event unconsumed, so the view keeps scrolling while this
        // method only watches the gesture.
        return false
    }

    private fun applyPageAnimMode() {
        val mode = ReadSettings.getInstance().getPageAnimMode()
        when (mode)
        {
            PageAnimMode.COVER -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType1)
                // The chapter list is shown only in SCROLL mode. Modes not listed change neither
                // the rows nor the list.
                chapterListVisible(false)
            }
            PageAnimMode.SIMULATION -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType2)
                chapterListVisible(false)
            }
            PageAnimMode.SCROLL -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType3)
                chapterListVisible(true)
            }
            else ->{

            }
        }
    }

    /**
     * Rows are matched by reference, so a null or unrelated view leaves all three unselected.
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
                textView?.setBackgroundResource(if (selected) 2131231212 else 2131231213)
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this, if (selected) 2131100058 else 2131100056
                    )
                )
            } else {
                textView?.setBackgroundResource(if (selected) 2131231211 else 2131231210)
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this, if (selected) 2131100054 else 2131100063
                    )
                )
            }
            textView?.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
    }

    private fun applyBgTheme() {
        val bgIndex = ReadSettings.getInstance().getBgIndex()
        // Only indices 0 to 2 update the rows, so any other stored value changes nothing.
        if (bgIndex == 0) {
            updateBgColorViews(0)
        } else if (bgIndex == 1) {
            updateBgColorViews(1)
        } else if (bgIndex == 2) {
            updateBgColorViews(2)
        }
    }

    /**
     * Row i is selected when i equals selectedIndex. Each row takes the night or day background
     * and text color, plus bold for the selected one.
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
            val nightColor = ContextCompat.getColor(this, if (selected) 2131100058 else 2131100056)
            val dayColor = ContextCompat.getColor(this, if (selected) 2131100054 else 2131100063)
            val background = if (isNightMode) {
                if (selected) 2131231212 else 2131231213
            } else {
                if (selected) 2131231211 else 2131231210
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

    private fun applyBrightnessMode() {
        val brightness = ReadSettings.getInstance().getBrightness()
        // Exact float matches only. A stored brightness other than 1.0, 0.7 or 0.5 leaves the menu
        // alphas as they were. The matching option gets alpha 1.0 and the rest 0.4.
        if (brightness == 1.0f) {
            setMenuAlphas(1.0f, 0.4f, 0.4f)
        } else if (brightness == 0.7f) {
            setMenuAlphas(0.4f, 1.0f, 0.4f)
        } else if (brightness == 0.5f) {
            setMenuAlphas(0.4f, 0.4f, 1.0f)
        }
    }

    private fun updateThemeSelection() {
        // All rows are cleared first so that at most one stays selected.
        this.mBinding.readMenu.settingPanel.rowTheme1.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme2.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme3.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme4.isSelected = false
        this.mBinding.readMenu.settingPanel.rowTheme5.isSelected = false
        // Night mode always selects the fifth row, whatever theme is stored.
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

    private fun registerBatteryReceiver() {
        val intentFilter = IntentFilter()
        // BATTERY_CHANGED is a sticky broadcast, and TIME_TICK reaches only receivers registered
        // at runtime, so both need registerReceiver rather than the manifest.
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED")
        intentFilter.addAction("android.intent.action.TIME_TICK")
        registerReceiver(this.mBatteryStatusReceiver, intentFilter)
    }

    private fun releaseWakeLock() {
        try {
            if (this.wakeLock != null) {
                // release() on a lock that is not held throws, so it is checked first. Setting the
                // field to null makes a second call do nothing.
                if (this.wakeLock!!.isHeld()) {
                    this.wakeLock!!.release()
                }
                wakeLock = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun enqueueUserIdWork() {
        // TextUtils.isEmpty treats null as empty, so the worker is queued only when no user id
        // exists yet.
        if (TextUtils.isEmpty(UserUtils.getUserId())) {
            val request =
                OneTimeWorkRequest.Builder(GetUserIdWorker::class.java)
                    .addTag("requestUserId")
                    .build()
            WorkManager.getInstance(this)
                .enqueue(request)
        }
    }

    private fun clearCaches() {
        PageCacheManager.getInstance().clear()
        ContentCacheManager.getInstance().clear()
    }

    private fun postEventRefresh() {
        val event = EventMessage<Any>()
        // Event code 0x0F (15) is what listeners of this event compare against.
        event.code = 0x0F

        EventDispatcher.getInstance().post(event)
    }

    private fun loadBookData2() {
        val id: String? = this.bookInfo?.getBook_id()
        // The result can arrive after the activity is gone, so it is dropped then. A non-null info
        // marks the book as on the shelf.
        BookInfo.hasRecord(id, UserUtils.getUserId()) { _, info ->
            if (this@ReadActivity.isDestroyed) {
                return@hasRecord
            }
            this@ReadActivity.addedToShelf = info != null
        }
        presenter.loadBookConfig(this.bookInfo?.getBook_id())
        CatalogLoader.getInstance().loadCatalog(this.bookInfo?.getBook_id(), this)
        presenter.loadCatalog(this.bookInfo?.getBook_id())
        // checkLoadState runs 350 ms after the catalog requests are issued.
        handler.postDelayed({ checkLoadState(this@ReadActivity) }, 350L)
    }

    private fun loadReadingRecord(bookInfo: BookInfo?) {
        val str: String?
        if (bookInfo != null && !bookInfo.getBook_id().isNullOrEmpty()) {
            val comBookId = bookInfo.getCom_book_id()
            // The record key prefers com_book_id and falls back to book_id when it is null or
            // empty.
            str = if (TextUtils.isEmpty(comBookId)) bookInfo.getBook_id() else comBookId
            ReadingRecordManager.getInstance().loadRecord(bookInfo.getBook_id(), str, object : RecordLoader.Callback {
                override fun onLoaded(readingRecord: ReadingRecord) {
                    setScrollFlag(this@ReadActivity, true)
                    getContentAdapter(this@ReadActivity)?.setReadingRecord(readingRecord)
                    getPageView(this@ReadActivity)?.setReadingRecord(readingRecord)
                    setBrightness(this@ReadActivity, readingRecord.getChapterPos())
                    hideChapterList(this@ReadActivity)
                }

                override fun onEmpty() {
                    hideChapterList(this@ReadActivity)
                }
            })
        } else {
            LogUtil.log("READ, no_bookId")
        }
    }

    private fun requestNextChapter2(chapterIndex: Int) {
        val chapters = pageView?.getChapterList() ?: return
        val chapterList = ArrayList<BookChapter>()
        // On the last chapter no next chapter exists, so loadChapter still runs, but with an empty
        // list.
        if (chapterIndex + 1 < chapters.size) {
            chapterList.add(chapters[chapterIndex + 1])
        }
        LogUtil.log(logTag, "requestNextChapter()-->loadChapter()")
        presenter.loadChapter(bookInfo, chapterList, 0)
    }

    private fun checkNeedRequestChapter2(chapterIndex: Int) {
        val size = pageView?.getChapterList()?.size ?: 0
        if (size == 0) {
            return
        }
        // Clamp for the cache lookup. With size 10, chapterIndex 12 checks index 9, and -1 checks
        // index 0.
        var index = if (chapterIndex >= size) size - 1 else chapterIndex
        if (index < 0) {
            index = 0
        }
        val isCached =
            ChapterStore.isCached(
                bookInfo?.getBook_id(),
                pageView?.getChapterList()?.get(index)?.getChapter_id(),
                pageView?.getChapterList()?.get(index)?.getUpdate_time()
            )
        // A paid chapter is requested only when payment is enabled, need_pay is 1, notEnough is
        // false and the clamped chapter is not cached.
        if (AppConfig.payEnabled) {
            val bookChapter = pageView?.getChapterList()?.get(chapterIndex)
            if (bookChapter?.getNeed_pay() == 1) {
                val bookChapter2: BookChapter? = pageView?.getChapterList()?.get(chapterIndex)
                if (bookChapter2?.introBean?.notEnough == false && !isCached) {
                    val chapter = pageView?.getChapterList()?.get(chapterIndex)
                    if (chapter != null) {
                        val arrayList = ArrayList<BookChapter>()
                        arrayList.add(chapter)
                        LogUtil.log(
                            logTag,
                            "checkNeedRequestChapter()-->loadChapter()"
                        )
                        presenter.loadChapter(bookInfo, arrayList, 0)
                    }
                }
            }
        }
    }

    private fun reloadChapters() {
        // Scroll mode is left alone here. Other modes reset the page view and reload either the
        // current chapter or, with no chapters yet, the whole catalog.
        if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
            pageView?.resetStatus()
            presenter.loadBookConfig(bookInfo?.getBook_id())
            if (pageView?.getChapterList()?.isNotEmpty() == true) {
                // A null chapterIndex falls back to the first chapter.
                val bookChapter = pageView?.getChapterList()?.get(pageView?.chapterIndex ?: 0)
                if (bookChapter != null) {
                    val arrayList = ArrayList<BookChapter>()
                    arrayList.add(bookChapter)
                    LogUtil.log(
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

    private fun onBookInfoLoaded(bookInfo: BookInfo?) {
        // Skipped after destruction, so no shelf state or read-start tracking runs on a finished
        // activity.
        if (isDestroyed) return
        addedToShelf = bookInfo != null
        trackReadStart()
    }

    private fun onRecordTimeout() {
        // Read-end tracking fires only for books not on the shelf.
        if (!addedToShelf) trackReadEnd(false)
    }

    private fun onChaptersLoaded(chapters: List<BookChapter>) {
        // The loading view is hidden before the chapters are applied, so a swipe can trigger the
        // next load once this returns.
        setLoadingVisible(false)
        applyCatalogData(chapters, false)
    }
}
