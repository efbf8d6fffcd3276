package com.pelvavo.reader.reading

import android.graphics.Rect
import android.os.PowerManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.log.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.reader.PageData
import com.pelvavo.baselibrary.util.ToastUtils2
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.reading.widget.PageView
import com.pelvavo.reader.reading.widget.ReadPageView
import com.pelvavo.sensors.SensorsConfig
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import reader.ReadCallback
import utils.BrowserUtils
import chapter.ChapterListCallback
import config.AppEnvironment
import progress.ProgressSaver
import app.ui.LogUploader

/**
 * 阅读器
 */
@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), View.OnClickListener, ChapterListCallback,
	ReadCallback {
	private val logTag: String = ReadActivity::class.java.simpleName
	private lateinit var mBinding: ActivityReadBinding
	private lateinit var wakeLock: PowerManager.WakeLock
	private var presenter: ReadPresenter? = null
	private var bookId2: String = ""
	private var bookTitle: String = ""
	private var mFromFullScreen: String? = null
	private var mFromSource: String? = null
	private var pageView: ReadPageView? = null
	private var bookInfo: BookInfo? = null
	private var chapterIndex: Int = 0
	private var isNightMode: Boolean = false
	private var isFirstLoad: Boolean = false
	private var addedToShelf: Boolean = false
	private var isDialogShown: Boolean = false
	private var immersiveMode: Boolean = false

	private var menuInAnim: Animation? = null
	private var animation: Animation? = null
	private var bottomEnterAnim: Animation? = null
	private var bottomExitAnim: Animation? = null



	/**
	 * 显示新手首次阅读提示
	 */
	private fun showNewUserGuide() {
		// The guide is marked shown before the lifecycle check, so it is offered at most once,
		// even if this activity is already finishing.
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
			private var chapters: MutableList<BookChapter> = mutableListOf()
			override fun requestChapters(
				requestChapters: List<BookChapter>,
				startIndex: Int,
			) {
				Logger.log(
					logTag,
					"initClick()-->requestChapters()-->loadChapter()"
				)
				getReadPresenter().loadChapter(
					bookInfo,
					requestChapters,
					startIndex
				)
			}


			override fun onChapterChange(
				newChapterIndex: Int,
				chapterId: String,
			) {
				// Logged indexes are one-based: chapterIndex 0 appears as 1.
				Logger.log(
					logTag,
					("onChapterChange, lastChapterIndex:"
							+ (chapterIndex + 1)
							+ ", new chapterIndex: " + (newChapterIndex + 1))
				)
				// Runs before chapterIndex is updated, so it reports the chapter being left rather
				// than the new one.
				onChapterCompleted(false)
				chapterIndex = newChapterIndex
				// Records when the new chapter was entered, keyed by its zero-based index.
				mapIndexTime[chapterIndex] = System
					.currentTimeMillis()
				// Guarded by size because the list stays empty until onChaptersLoaded delivers
				// one; until then bookId2 and bookTitle keep their previous values.
				if (chapters.size > newChapterIndex) {
					bookId2 = chapters[newChapterIndex].chapter_id
					bookTitle = chapters.get(newChapterIndex).cid
				}

				// Saves the read index only when it differs from the last saved one, which avoids
				// a repeat write for the same chapter.
				if (pageView != null && oldReadIndex != chapterIndex) {
					readIndexSaved = false
					setReadIndex(chapterIndex)
				}

				// Auto-buy updating is switched off once reading moves past the first chapter
				// (index 0).
				if (newChapterIndex > 0) {
					updateAutoBuy = false
				}
				onChapterChanged(newChapterIndex)

				// 上报章节切换事件
				if ((pageView?.getPageList()?.size ?: 0) > 2) {
					// TextUtils.equals returns false for a null price, so a chapter without a
					// price is reported as not free. Only sent when the page list holds more than
					// two pages.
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
				// The intro check lets a short chapter with an intro still reach
				// handleChapterShow, even when the page-count test fails.
				if ((pageView?.getPageList()?.size ?: 0) > 2
					|| pageView?.getChapterList()?.get(chapterIndex)?.introBean != null
				) {
					handleChapterShow(pageView?.getChapterList()?.get(chapterIndex))
				}

				// Unlike the read event above, this fires on every chapter change whatever the
				// page count.
				SensorsConfig
					.trackChapterChange(
						pageView?.getChapterList()?.get(chapterIndex)?.com_book_id,
						chapterIndex + 1
					)
				pageView?.updateChapter()

			}

			override fun onChaptersLoaded(chapters: List<BookChapter>) {
				if (CollectionUtils.isNotEmpty(chapters)) {
					// The cast keeps the caller's list instance rather than copying it. An empty
					// or null list leaves the previous chapters in place.
					this.chapters = chapters as MutableList<BookChapter>
				}
			}


			override fun onPageCountChange(count: Int) {
			}

			override fun onPageChange(
				page: Int,
				readEnd: Boolean,
			) {
				// Any page change means content is showing, so the empty placeholder is hidden.
				mBinding.emptyView.visibility = View.GONE
				Logger.log(
					logTag,
					(("onPageChange, chapterIndex: "
							+ (chapterIndex + 1) + ", oldPageIndex:"
							+ oldPageIndex) + ", currentPageIndex: "
							+ (page + 1) + ", isEndOfChapter: "
							+ readEnd)
				)


				// page is zero-based, while onPageChanged takes a one-based number: page 0 is
				// reported as 1.
				onPageChanged(page + 1)
				// readEnd is true only on the last page of a chapter, which lets the chapter be
				// marked completed there.
				onChapterCompleted(readEnd)
			}
		})

		mBinding.pageView.setTouchListener(object : PageView.TouchListener {
			override fun interceptTurn(x: Int, y: Int): Boolean {
				// Returning true blocks the turn, so turning stays disabled while canTurnPage() is
				// false.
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
				val curPage: PageData?
				if (pageView != null && pageView?.curPage != null) {
					curPage = pageView?.curPage
					// A tap does something only on a page whose status is 3. The network is
					// checked first, then login, so an offline user gets a toast rather than the
					// login screen.
					if (curPage != null && curPage.status == 3) {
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

			}

			override fun onScroll(
				action: Int,
				actionBarHeight: Int,
			) {

			}

			override fun cancel() {

			}

			override fun onCenterClick() {
				// Ignored while a page-turn animation runs, so a tap during the turn cannot toggle
				// the menu.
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

		mBinding.menuImage.setOnClickListener(this)
		mBinding.backImage.setOnClickListener(this)
		mBinding.readerBottomBinding.layCatalog.setOnClickListener(this)
		mBinding.readerBottomBinding.laySetting.setOnClickListener(this)
		mBinding.readerBottomBinding.layNightMode.setOnClickListener(this)
		mBinding.emptyView.setOnClickListener(this)

	}

	private fun initAnimations() {
		// menuInAnim doubles as the loaded flag, so the four animations are loaded only once.
		if (menuInAnim != null) return

		menuInAnim = AnimationUtils.loadAnimation(
			this@ReadActivity,
			R.anim.anim_menu_in
		)
		animation = AnimationUtils.loadAnimation(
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

		// Only the two exit animations get ANIM_DURATION. The enter animations keep the duration
		// set in their resources.
		bottomExitAnim?.duration = ANIM_DURATION.toLong()
		animation?.duration = ANIM_DURATION.toLong()
	}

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
		// rect.top is the top of the visible frame, used below as the status bar height.
		window.decorView.getWindowVisibleDisplayFrame(rect)

		// 状态栏高度
		val statusBarHeight = rect.top
		// Toolbar 布局高度
		val toolbarHeight = BrowserUtils.dp2px(44f)


		// 计算 PopupWindow 的 y 坐标
		val yOffset = statusBarHeight + toolbarHeight

		// 设置 PopupWindow 尺寸（根据内容自适应）
		val xOffset = BrowserUtils.dp2px(10f) // 右边距
		// The focusable popup consumes touches outside it and the back key, which dismisses it.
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
		// Every way of dismissing the popup, including the two buttons below, restores the window
		// alpha here.
		popupWindow.setOnDismissListener { restoreWindowAlpha(this) }

		// 设置点击按钮的行为
		popupView.findViewById<LinearLayout>(R.id.btn_read_more_details)
			.setOnClickListener {
				openBookDetail(this, popupWindow, it)
			}

		popupView.findViewById<LinearLayout>(R.id.btn_read_more_feedback)
			.setOnClickListener {
				openFeedback(this, popupWindow, it)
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
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                        // fromUser is not checked, so a programmatic setProgress also saves the
                        // value and turns auto mode off.
                        ProgressSaver.saveProgress(getReadActivity(), seekBar.progress)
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

                        // Writes the same progress store and auto-mode flag as the reading seek
                        // bar above.
                        ProgressSaver.saveProgress(getReadActivity(), seekBar.progress)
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

        // Current settings are applied once while the listeners are being registered. Later
        // changes go through the click handlers.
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

}
