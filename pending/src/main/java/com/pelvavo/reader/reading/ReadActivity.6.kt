package com.pelvavo.reader.reading

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.enumclz.PageAnimMode
import com.gyf.immersionbar.ImmersionBar
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.actvitity.BookDetailActivity
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.novel.view.fragment.ExitReadRecommendBookFragment
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.ReadPageView
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.ui.feedback.SendFeedBackActivity
import com.blankj.utilcode.util.NetworkUtils
import listener.ReadCallback
import config.AppEnvironment
import theme.ReadTheme
import app.log.Logger
import callback.ChapterListCallback

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(),
    ChapterListCallback, View.OnClickListener,
    ReadCallback {

    private lateinit var mBinding: ActivityReadBinding

    // ── Page view ──────────────────────────────────────────────────────────────
    private var pageView: ReadPageView? = null

    private var apiBookId: String? = null

    private var animation: Animation? = null

    private val self: ReadActivity
    private val logTag: String

    // ── Book / state ───────────────────────────────────────────────────────────
    private var bookInfo: BookInfo? = null
    private var chapterId: String? = null
    private var bookId: String? = null
    private var pendingChapterId: String? = null
    private var chapterIndex = 0
    private var currentPosition = 0
    private var isLoading = false

    private var contentAdapter: ReadContentAdapter? = null

    // ── URI ────────────────────────────────────────────────────────────────────
    private val bookUri: Uri
    private val contentUri: Uri

    private var bookTitle: String? = null

    // ── State flags ────────────────────────────────────────────────────────────
    private var isFirstLoad = true
    /**
     * As set in showLoadError, this is 4 after a 20020 error and 0 after any other error.
     */
    private var errorState = 0
    private var isChapterLocated = false
    private var addedToShelf = false
    private var isNightMode = false
    private var immersiveMode = false
    private var isDialogShown = false
    private var isFullScreen = false

    // ── Presenter ──────────────────────────────────────────────────────────────
    private var presenter: ReadPresenter? = null

    companion object {
        private val ANIM_DURATION = 250
        /**
         * This is held in the companion object, so every ReadActivity instance shares one value.
         */
        private var mChapterTitle: String? = null
        private val MODE_DEFAULT = 0
    }

    // ── Night mode ─────────────────────────────────────────────────────────────

    fun updateNightModeButton() {
        // The blue oval marks night mode as on and the gray oval marks it as off.
        val resId = if (isNightMode) R.drawable.shape_oval_blue else R.drawable.shape_oval_gray
        mBinding.readerBottomBinding.nightModeButton.setBackgroundResource(resId)
    }

    // ── Chapter callbacks ──────────────────────────────────────────────────────

    override fun onChapterListLoaded(bookChapterList: List<BookChapter>) {
        setLoadingVisible(false)
        // bookId and pendingChapterId form a one-time jump request. Both are cleared once a
        // chapter list arrives, whether or not the jump happened.
        if (!bookId.isNullOrEmpty()) {
            // With a pendingChapterId, the chapter whose cid equals bookId gets that value as its
            // url. The jump is then made even if no chapter matched.
            if (!pendingChapterId.isNullOrEmpty()) {
                for (chapter in bookChapterList) {
                    if (TextUtils.equals(chapter.cid, bookId)) {
                        chapter.url = pendingChapterId
                        break
                    }
                }
                // Scroll mode is driven by contentAdapter. Every other page mode is driven by
                // pageView.
                if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
                    pageView?.skipToChapter(bookId)
                } else {
                    contentAdapter?.skipToChapter(bookId)
                }
            } else if (bookChapterList.any { TextUtils.equals(it.cid, bookId) }) {
                if (AppEnvironment.getInstance().pageAnimMode != PageAnimMode.SCROLL) {
                    pageView?.skipToChapter(bookId)
                } else {
                    contentAdapter?.skipToChapter(bookId)
                }
            }
            bookId = null
            pendingChapterId = null
        }
    }

    /**
     * Only scroll mode reacts here. The update is posted with runOnUiThread, so the views change
     * on the main thread whatever thread this callback runs on.
     */
    override fun onChapterLoaded(bookChapter: BookChapter) {
        if (AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
            runOnUiThread { notifyChapterChanged(this, bookChapter) }
        }
    }

    fun showLoadError(exception: ApiException?) {
        // Once a chapter has been located, errors are shown inside the adapter and the empty view
        // is left alone.
        if (isChapterLocated) {
            contentAdapter?.showLoadFailed()
            return
        }
        // A null exception takes the general path below. Only code 20020 shows the empty-book hint
        // and sets errorState to 4.
        val isSpecialError = exception != null && exception.code == 20020
        if (isSpecialError) {
            errorState = 4
            mBinding.emptyView.visibility = View.VISIBLE
            mBinding.emptyView.showError(R.string.pelvavo_empty_book_hint, R.drawable.bg_emptyview_no_content)
        } else {
            errorState = 0
            when {
                // The offline check comes before the page-mode check, so a lost connection shows
                // the network hint even in scroll mode.
                !NetworkUtils.isConnected() -> {
                    mBinding.emptyView.visibility = View.VISIBLE
                    mBinding.emptyView.showError(R.string.pelvavo_empty_net_error, R.drawable.pelvavo_default_load_error)
                }

                AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL -> contentAdapter?.showLoadFailed()
                else -> {
                    mBinding.emptyView.visibility = View.VISIBLE
                    mBinding.emptyView.showError(R.string.pelvavo_empty_get_content_fail_hint, R.drawable.bg_emptyview_content_fail)
                }
            }
        }
    }

    // ── Chapter list navigation ────────────────────────────────────────────────

    override fun jumpToChapter(targetChapter: BookChapter) {
        pageView?.skipToChapter(targetChapter.cid)
    }

    /**
     * The popup is dismissed after the detail screen has been started.
     */
    private fun openBookDetail(popupWindow: PopupWindow) {
        BookDetailActivity.start(this, bookInfo?.book_id)
        popupWindow.dismiss()
    }

    // ── Feedback ───────────────────────────────────────────────────────────────

    private fun sendFeedback(popupWindow: PopupWindow) {
        if (AppEnvironment.getInstance().pageAnimMode == PageAnimMode.SCROLL) {
            // Position 0 sends book-level feedback (type 1). Any other position sends chapter
            // feedback (type 2).
            if (contentAdapter?.currentPosition == 0) {
                SendFeedBackActivity.startForBook(self, 1, bookInfo?.book_id)
            } else {
                val feedbackBookId = bookInfo?.book_id
                val feedbackChapterId =
                    contentAdapter?.chapterList?.get(contentAdapter?.currentPosition ?: 0)?.chapter_id
                SendFeedBackActivity.startForChapter(
                    self, 2, feedbackBookId, feedbackChapterId,
                    contentAdapter?.currentPosition ?: 0
                )
            }
        } else if (chapterIndex == 0) {
            SendFeedBackActivity.startForBook(self, 1, bookInfo?.book_id)
        } else {
            SendFeedBackActivity.startForChapter(self, 2, bookInfo?.book_id, chapterId, chapterIndex + 1)
        }
        // The popup is dismissed after the feedback screen has been started, on every path.
        popupWindow.dismiss()
    }

    // ── Recommend book ─────────────────────────────────────────────────────────

    private fun showRecommendBookFragment() {
        if (bookInfo?.book_id.isNullOrEmpty()) {
            Logger.log("READ, showRecommendBookFragment->book_id is empty->finish")
            finish()
        }
        val fragment = ExitReadRecommendBookFragment.FACTORY.create(bookInfo?.book_id ?: "")
        // If the factory returns an instance that is already added, it is dismissed before being
        // shown again.
        if (fragment.isAdded) fragment.dismiss()
        fragment.showDialog(this, "exitReadRecommendBook")
    }

    // ── Status bar ─────────────────────────────────────────────────────────────

    @SuppressLint("ResourceType")
    private fun initImmersionBar() {
        // reset() clears any earlier bar settings before this configuration is applied.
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
        when (view) {
            // Exactly one of the five background buttons stays selected. In each branch,
            // prepareBgChange runs before the new theme is applied.
            mBinding.readerBottomBinding.settingLayout.readerBg1 -> {
                mBinding.readerBottomBinding.settingLayout.readerBg1.isSelected = true
                mBinding.readerBottomBinding.settingLayout.readerBg2.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg3.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg4.isSelected = false
                mBinding.readerBottomBinding.settingLayout.readerBg5.isSelected = false
                pageView?.prepareBgChange()
                pageView?.setReadTheme(ReadTheme.bgTheme1())
                // Backgrounds 1 to 4 are day themes. Choosing one saves night mode as off and
                // clears the flag before the theme is applied.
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
                // Background 5 is the night theme. Night mode is toggled only when it is off, so
                // tapping this button again does not switch back to day.
                if (!isNightMode) toggleNightMode()
                applyThemeBackground(ReadTheme.nightTheme())
                Logger.log(logTag, "changeReaderBg")
            }
        }
    }

    // ── Page-turn animation ────────────────────────────────────────────────────

    private fun changeFlipType(view: View) {
        when (view) {
            mBinding.readerBottomBinding.settingLayout.rowFlipType1 -> {
                Logger.log("PageAnimMode: COVER")
                updateFlipTypeViews(mBinding.readerBottomBinding.settingLayout.rowFlipType1)
                val mode = PageAnimMode.COVER
                // The mode is saved before the view is updated. Code elsewhere that reads
                // pageAnimMode from AppEnvironment then sees the new mode.
                AppEnvironment.getInstance().savePageAnimMode(mode)
                pageView?.setPageAnimMode(mode)
                // COVER and SIMULATION re-jump through pageView and hide the chapter list. SCROLL
                // shows the list and makes no jump.
                pageView?.skipToChapter(bookTitle)
                setChapterListVisible(false)
                // The enum ordinal is what gets tracked, so reordering PageAnimMode changes the
                // values that are reported.
                SensorsConfig.trackPageAnimMode(mode.ordinal)
            }

            mBinding.readerBottomBinding.settingLayout.rowFlipType2 -> {
                Logger.log("PageAnimMode: SIMULATION")
                updateFlipTypeViews(mBinding.readerBottomBinding.settingLayout.rowFlipType2)
                val mode = PageAnimMode.SIMULATION
                AppEnvironment.getInstance().savePageAnimMode(mode)
                pageView?.setPageAnimMode(mode)
                pageView?.skipToChapter(bookTitle)
                setChapterListVisible(false)
                SensorsConfig.trackPageAnimMode(mode.ordinal)
            }

            mBinding.readerBottomBinding.settingLayout.rowFlipType3 -> {
                Logger.log("PageAnimMode: SCROLL")
                updateFlipTypeViews(mBinding.readerBottomBinding.settingLayout.rowFlipType3)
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
        val lp: WindowManager.LayoutParams = readActivity.window.attributes
        // An alpha of 1f makes the window fully opaque again.
        lp.alpha = 1f
        // The attributes are assigned back because editing the returned LayoutParams alone does
        // not update the window.
        readActivity.window.attributes = lp
    }

}
