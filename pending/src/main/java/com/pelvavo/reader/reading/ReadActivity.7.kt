package com.pelvavo.reader.reading

import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.enumclz.PageAnimMode
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.AppConfig
import com.pelvavo.baselibrary.util.CollectionUtils2
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.baselibrary.util.EventBusUtils
import com.pelvavo.baselibrary.util.PrefUtils
import com.pelvavo.baselibrary.util.ResourceUtils
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.BookDetailPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.ReadPageView
import com.blankj.utilcode.util.NetworkUtils
import chapter.ChapterDownloader
import chapter.ReadCallback
import http.HttpCallback
import cache.ChapterCache
import events.AddBookShelfEvent
import events.BookDetailEvent
import events.LanguageChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.login.AccountManager
import utils.LanguageUtil
import payment.BatchPurchaseEvent
import payment.DownloadSuccessEvent
import payment.PurchaseSuccessEvent
import callback.ChapterListCallback
import app.analytics.FacebookEventLogger
import setting.AppEnvironment
import runtime.AppRuntimeFlags
import app.log.Logger

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {

    private var drawerLayout: DrawerLayout? = null
    private var curChapterPos: Int = 0
    private var contentAdapter: ReadContentAdapter? = null
    private var errorState: Int = 0 //加载错误状态，3为网络错误
    private var autoPlaying: Boolean = false
    private var isChapterLocated: Boolean = false
    private var bookReadFlag: Int = 0
    private var isAutoBuy: Boolean = false
    private var addedToShelf: Boolean = false
    private var isNightMode: Boolean = false
    private var immersiveMode: Boolean = false
    private var isDialogShown: Boolean = false

    private lateinit var binding: ActivityReadBinding

    private var pageView: ReadPageView? = null

    private var animation: Animation? = null
    private var bottomExitAnim: Animation? = null
    private var bookInfo: BookInfo? = null

    private var chapterId: String? = null
    private var bookTitle: String? = null

    fun fetchMissingChapters() {
        val currentChapterSize: Int = pageView?.getChapterList()?.size ?: 0
        // Downloads only when the local list is shorter than bookReadFlag. For example, 40
        // chapters with a flag of 50 triggers a download, while 50 or more does nothing.
        if (currentChapterSize < bookReadFlag) {
            ChapterDownloader.getInstance().downloadChapters(bookInfo?.book_id, pageView?.getChapterList())
        }
    }

    fun showScrollGuide() {
        // The guide shows only while the pref is unset or true. It is written false right away, so
        // later calls hide the container.
        val mShowScrollGuide = PrefUtils.getBoolean("chapter_scroll_guide", true)
        binding.loadingContainer.visibility = if (mShowScrollGuide) View.VISIBLE else View.GONE
        PrefUtils.putBoolean("chapter_scroll_guide", false)
        binding.loadingContainer.setOnClickListener { view -> onHideClick(view) }
    }

    fun updateChapterContent(s: String?) {
        // Scroll mode draws chapters through the adapter. The other animation modes draw through
        // pageView.
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.refreshChapterById(s)
        } else {
            pageView?.refreshChapter(s)
        }
    }

    override fun onChapterListLoaded(bookId: String?, chapters: MutableList<BookChapter>?) {
        if (chapters != null) {
            // Null chapters skip the UI update, but recommended books are still requested.
            runOnUiThread { onChaptersLoaded(this, chapters) }
        }
        presenter.getRecommendBooks(bookId)
    }

    fun updateScrollChapter(bookId: String?) {
        if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            contentAdapter?.clearIntrosAndRefresh(bookId)
        }
    }

    override fun onFlagChanged(flag: Int?) {
        // Only a flag of exactly 1 turns auto-buy on. Null or any other value turns it off.
        isAutoBuy = flag != null && flag == 1
        trackPageView()
    }

    override fun onBookListLoaded(books: List<BookInfo>) {
        if (CollectionUtils2.isNotEmpty(books)) {
            contentAdapter?.setRecommendBooks(books)
        }
    }

    fun loadFreeChapters() {
        // Until a chapter has been located, only the free chapter list is requested. After that,
        // the book is initialised directly.
        if (!isChapterLocated) {
            if (bookInfo?.book_id?.isNotEmpty() == true) {
                presenter.getFreeChapters(bookInfo?.book_id, !autoPlaying)
            }
        } else {
            initBook()
        }
    }

    override fun onChapterSelected(cid: String) {
        setLoadingVisible(false)
        errorState = 1

        pageView?.loadChapter(cid) ?: return
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The decision is made only on ACTION_DOWN, so the rest of the gesture keeps the value set
        // when it started.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (contentAdapter?.isCurrentChapterNeedPay() == true) {
                // While the current chapter needs payment, page touches are allowed only when the
                // press starts less than 195dp from the top. On a density of 3 that limit is
                // 585px, so a press at y=600 is refused.
                AppRuntimeFlags.canTouchPage = ev.y < DensityUtil.dp2px(this, 195f)
            } else {
                AppRuntimeFlags.canTouchPage = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCatalogLoaded(mutableList: List<BookChapter>?) {
        pageView?.mergeChapterList(mutableList)
        contentAdapter?.mergeChapterList(mutableList)
        // The cache is written only when the book id is known and the merged list is not empty.
        if (bookInfo?.book_id?.isNotEmpty() == true) {
            if (pageView?.getChapterList()?.isNotEmpty() == true) {
                ChapterCache.getInstance()
                    .saveChapters(bookInfo?.book_id ?: "", pageView?.getChapterList())
            }
        }
    }

    override fun finish() {
        ResourceUtils.saveBookId("")
        Logger.info("READ, finish()")
        super.finish()
        // This is called after super.finish so the bottom exit animation replaces the default
        // transition.
        overridePendingTransition(0, R.anim.base_exit_bottom)
    }

    override fun applyCatalogData(bookChapterList: List<BookChapter>, z: Boolean) {
        if (pageView == null || bookChapterList.isEmpty()) {
            Logger.warn(logTag, "setCatalogData--> null or empty, return.")
            return
        }

        Logger.info(logTag, "setCatalogData-->size: " + bookChapterList.size + ", isFreeChapterList: " + z)
        if (bookChapterList.isNotEmpty()) {
            // The book id is taken from the first chapter of the incoming list, so it follows
            // whatever list was delivered last.
            bookInfo?.book_id = bookChapterList[0].book_id
        }
        pageView?.setChapterList(bookChapterList, z)

        contentAdapter?.setChapterList(bookChapterList, z)

        if (bookInfo != null && !TextUtils.isEmpty(bookInfo?.title)) {
            pageView?.setBookInfo(bookInfo)
            pageView?.refreshView()
        }
        // initBook runs only for a free chapter list and only when autoPlaying is false.
        if (z && !autoPlaying) {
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
            // This is also true when the chapter list is null, so the loop below always has a
            // list.
            if (pageView?.getChapterList()?.isEmpty() != false) {
                return
            }
            val currentChapters = pageView?.getChapterList()!!
            var redirectPosition = -1
            for (i in currentChapters.indices) {
                // Only the first chapter of the batch is matched, so the reader jumps to the first
                // purchased chapter.
                if (TextUtils.equals(currentChapters[i].cid, event.getChapters()[0].cid)) {
                    redirectPosition = i
                    break
                }
            }

            // -1 means the chapter is not in the current list, and no jump is made.
            if (redirectPosition != -1) {
                loadChapterAtIndex(redirectPosition)
            }
        }
    }

    @Subscribe
    fun handleDownloadSuccess(event: DownloadSuccessEvent) {
        if (bookInfo != null && pageView != null && CollectionUtils2.isNotEmpty(contentAdapter?.chapters)) {
            throw NullPointerException()
        }
    }

    @Subscribe
    fun handlePurchaseSuccess(event: PurchaseSuccessEvent) {
        if (bookInfo != null && pageView != null && CollectionUtils2.isNotEmpty(contentAdapter?.chapters) && event.chapter != null) {
            var redirectChapter = event.chapter ?: return
            var redirectPosition = -1

            // Scroll mode keeps its chapters in the adapter, while the page modes keep them in
            // pageView. Each mode is matched against its own list.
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
                // The counter is incremented before the match, so at a match it equals i. A match
                // at index 2 gives 2.
                redirectPosition++
                if (TextUtils.equals(currentChapters[i].cid, event.chapter.cid)) {
                    redirectChapter = currentChapters[i]
                    // The purchased url and text are copied onto the list's own chapter object, so
                    // the list entry reflects the purchase.
                    redirectChapter.url = event.chapter.url
                    redirectChapter.txt = event.chapter.txt

                    if (AppEnvironment.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                        contentAdapter?.updateChapterContent(
                            redirectChapter.cid,
                            redirectChapter.url,
                            redirectChapter.txt
                        )
                    } else {
                        // If the event already carries text, it is saved. Otherwise the content is
                        // fetched through the chapter url.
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
                        requestNextChapter2(redirectPosition)
                    }

                    break
                }
            }
        }

        // These two calls run for every purchase event, including when the guard above failed or
        // nothing matched.
        setupImmersionBar()
        checkRecord()
    }

    fun setCurrentChapter(curChapterId: String, cId: String, cPos: Int?) {
        this.chapterId = curChapterId
        this.bookTitle = cId
        this.curChapterPos = cPos ?: 0
    }

    fun dismissMenu(): Boolean {
        if (binding.toolbar.visibility == View.VISIBLE) {
            toggleMenu2(true)
            return true
        }
        return false
    }

    override fun showNetworkStatus() {
        // errorState is set to 3 before connectivity is checked, so both branches record 3.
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
        // Only code 10005 is handled here. Any other error leaves the empty view unchanged.
        if (e != null && e.getCode() == 10005) {
            errorState = 2
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.showError(R.string.refresh_try, R.drawable.not_found)
        }
    }

    override fun loadBookDetail() {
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
                    if (!isAutoPlaying()) {
                        refreshAdapter()
                    }
                }

                override fun onSuccess(result: HttpResult<*>?, info: BookInfo?) {
                    Logger.info("getBookDetail-->onSuccess")
                    // The response can arrive after the activity is finishing or destroyed. In
                    // that case no UI work is done.
                    if (!isDestroyed && !isFinishing) {
                        loadBookInfo(info)
                        if (isAutoPlaying()) {
                            showChapterList()
                            FacebookEventLogger.getInstance()
                                .trackBookClick(info?.com_book_id, info?.title)
                        }
                        setLoadingVisible(false)
                        if (!isAutoPlaying()) {
                            updateLoading(true)
                            // When the book's language differs, the app language is switched and
                            // an event is posted in place of refreshing the adapter.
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

    override fun onBookReadFlagChanged(flag: Int, comBookId: String?) {
        // A repeated, unchanged flag is ignored.
        if (bookReadFlag != flag) {
            bookReadFlag = flag
            if (!comBookId.isNullOrEmpty()) {
                // An existing com_book_id is kept. The incoming one only fills an empty value.
                if (bookInfo?.com_book_id.isNullOrEmpty()) {
                    bookInfo?.com_book_id = comBookId
                }
            }
            if (!isChapterLocated) {
                presenter.getBookReadFlag(bookInfo?.book_id)
            } else {
                trackPageView()
            }

            pageView?.setReadFlag(bookReadFlag)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For MODE_DEFAULT, the insets are re-applied only when the immersive setting actually
        // changed.
        if (requestCode == MODE_DEFAULT) {
            val newImmersiveMode = AppEnvironment.getInstance().isImmersiveMode()
            if (immersiveMode != newImmersiveMode) {
                immersiveMode = newImmersiveMode
                setupWindowInsets()
            }
        } else {
            // Other request codes are forwarded to the login handler when one is set.
            if (AccountManager.getInstance().loginHandler != null)
                AccountManager.getInstance().loginHandler.onActivityResult(requestCode, resultCode, data)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookShelf(addBookShelfEvent: AddBookShelfEvent) {
        // The read-start event is tracked only while the book is not marked as added to the shelf.
        if (!addedToShelf) {
            trackReadStart()
        }
    }

    override fun onBackPressed() {
        // Each back press closes one layer in this order: page overlay, menu (when not immersive),
        // drawer. Only then does the reader exit.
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
}
