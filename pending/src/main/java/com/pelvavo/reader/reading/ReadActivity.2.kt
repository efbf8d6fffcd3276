package com.pelvavo.reader.reading

import app.analytics.FacebookEventLogger
import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import chapter.ChapterListCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookInfo
import com.gyf.immersionbar.ImmersionBar
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.BookDetailPresenter
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.adapter.ReadContentLayoutManager
import com.pelvavo.reader.reading.widget.ReadPageView
import http.HttpCallback
import app.log.Logger
import read.ReadCallback
import setting.AppEnvironment
import theme.ReadTheme

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {
    private var bookInfo: BookInfo? = null
    private val bookUri: Uri
    private var isNightMode = false
    private var isFirstLoad = true
    private var isChapterLocated = false
    private var presenter: ReadPresenter = ReadPresenter()
    private var chapterId: String? = ""
    private var contentAdapter: ReadContentAdapter? = null
    private lateinit var animation: Animation
    private var immersiveMode = false
    private var autoPlaying = false
    private var loadCount = 0
    private var addedToShelf = false
    private lateinit var mBinding: ActivityReadBinding
    private var pageView: ReadPageView? = null

    @SuppressLint("ResourceType")
    private fun applyTheme(isNight: Boolean) {
        // Icons are dimmed to 40% opacity in night mode and fully opaque in day mode.
        val alpha = if (isNight) 0.4f else 1.0f
        val readRightBg =
            ContextCompat.getColor(this, if (isNight) R.color.color_3b383a else R.color.color_ebebeb)
        val bottomTextColor =
            ContextCompat.getColor(this, if (isNight) R.color.color_8a888a else R.color.color_666666)
        mBinding.readerBottomBinding.modeText.text =
            resources.getString(if (isNight) R.string.read_night_mode_day else R.string.read_night_mode_night)
        // Dark status-bar icons are used only on the light day background.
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
        // Only one brightness slider is visible at a time, and both get the same light value so
        // the position carries over when switching.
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
        // This local shadows the chapterId field and is used only for the content-view event.
        val chapterId = intent.getStringExtra(chapterIdExtraKey)
        // finish() does not return early, so the content-view event below is logged in both
        // branches, with a null book id when bookInfo is missing.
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

    private fun toggleNightMode() {
        // The flag is flipped first because every following call reads the new value.
        isNightMode = !isNightMode
        pageView?.setNightMode(isNightMode)
        updateNightModeButton()
        applyTheme(isNightMode)
        // The new mode is stored only after the views have been restyled.
        AppEnvironment.getInstance().setNightMode(isNightMode)
        applyReadBackground(isNightMode)
        setupImmersionBar()
    }

    private fun loadBookData() {
        // Before a chapter is located, only the free chapters are requested; after that, the book
        // is reinitialised and its detail is fetched again.
        if (!isChapterLocated) {
            // With a null or empty book id nothing is requested and no loading indicator appears.
            if (!bookInfo?.book_id.isNullOrEmpty()) {
                val showLoading = true
                setLoadingVisible(showLoading)
                if (autoPlaying)
                    loadBookDetail()
                presenter.getFreeChapters(bookInfo?.book_id, !autoPlaying)
            }
        } else {
            initBook()
            // The loading indicator is shown here only while loadCount is still zero.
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
                        // The request can finish after the screen has closed, so results are
                        // applied only while the activity is still alive.
                        if (!isDestroyed && !isFinishing) {
                            loadBookInfo(data)
                            setLoadingVisible(false)
                        }
                    }
                })
        }
    }

    private fun setChapterListVisible(visible: Boolean) {
        // The chapter only scrolls into view when the list goes from GONE to VISIBLE; an INVISIBLE
        // list is left as it is.
        if (mBinding.catalogList.visibility == View.GONE) {
            if (visible) {
                mBinding.catalogList.visibility = View.VISIBLE
                contentAdapter?.scrollToChapterId(chapterId)
            }
        } else if (mBinding.catalogList.visibility == View.VISIBLE && !visible) {
            mBinding.catalogList.visibility = View.GONE
        }
        // INVISIBLE keeps the page view's layout space while the list covers it.
        mBinding.pageView.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    private fun initToolbar() {
        mBinding.toolbar.title = ""
        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setNavigationOnClickListener {
            Logger.log("READ, click navigation back.")
            checkRecommendAndExit()
        }
    }

    private fun applyReadBackground(isNightMode: Boolean) {
        if (isNightMode) {
            mBinding.catalogList.setBackgroundResource(R.color.read_bg_night)
            contentAdapter?.onTextColorChanged()
        } else {
            // Day mode restores preReadTheme, whereas initContent starts from readTheme.
            val theme = AppEnvironment.getInstance().preReadTheme
            applyThemeBackground(theme)
        }
    }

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


            // Night theme reuses the night branch, which never calls back into this method, so
            // there is no loop.
            ReadTheme.nightTheme() -> {
                applyReadBackground(true)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initContent() {
        mBinding.catalogList.layoutManager = ReadContentLayoutManager(this) { e ->
            if (e is IndexOutOfBoundsException)
                // Only an IndexOutOfBoundsException reported by the layout manager closes the
                // reader; other exceptions passed here are ignored.
                finish()
        }
        contentAdapter = ReadContentAdapter(this, null, presenter)
        mBinding.catalogList.adapter = contentAdapter
        mBinding.catalogList.visibility = View.VISIBLE
        // With change animations off, notifyItemChanged rebinds a page in place instead of
        // cross-fading it, for example after onTextColorChanged.
        if (mBinding.catalogList.itemAnimator is SimpleItemAnimator) {
            (mBinding.catalogList.itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false
        }
        // Keeps at most one detached page view cached for quick reuse.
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
                    mBinding.toolbar.startAnimation(topExitAnim)
                    mBinding.readerBottomBinding.root
                        .startAnimation(bottomExitAnim)
                    mBinding.toolbar.visibility = View.GONE
                    mBinding.readerBottomBinding.root.visibility = View.GONE
                    mBinding.catalogImage.visibility = View.GONE
                }
            }
        })
        contentAdapter?.setTouchListener { v, event ->
            onReadTouch(v, event)
        }
        contentAdapter?.setRecordTimeoutListener {
            onRecordTimeout()
        }
        setMaxFlingVelocity()
    }

    private fun checkRecord() {
        // The record lookup is skipped once the book is on the shelf.
        if (!addedToShelf)
            BookInfo.hasRecord(
                bookInfo?.book_id,
                UserUtils.getUserId()
            ) { result, info ->
                onBookInfoLoaded(result, info)
            }
    }
    companion object {
        /**
         * Intent extra holding the chapter id that initBook sends with the content-view event.
         */
        private val chapterIdExtraKey = "chapter_id"
    }

}
