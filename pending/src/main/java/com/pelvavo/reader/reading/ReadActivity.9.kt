package com.pelvavo.reader.reading

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import c8.BookShelfManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.enumclz.PageAnimMode
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.novel.databinding.ActivityReadBinding
import com.pelvavo.novel.view.base.BaseActivity
import com.pelvavo.pv.presenter.ReadPresenter
import com.pelvavo.reader.adapter.ReadContentAdapter
import com.pelvavo.reader.reading.widget.ReadPageView
import d7.ReadCallback
import e7.AppEnvironment
import http.ResultCallback
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import n5.ReadContentEvent
import okhttp3.ResponseBody
import retrofit2.Response
import app.login.AccountManager
import y6.ChapterListCallback

@Route(path = "/app/read/ReadActivity")
class ReadActivity : BaseActivity(), ChapterListCallback, View.OnClickListener, ReadCallback {
    private var autoPlaying = false
    val isAutoPlaying get() = autoPlaying
    private var addedToShelf = false
    private lateinit var mBinding: ActivityReadBinding
    private var pageView: ReadPageView? = null
    private var contentAdapter: ReadContentAdapter? = null
    private var menuInAnim: Animation? = null
    private var animation: Animation? = null
    private var bottomEnterAnim: Animation? = null
    private var bottomExitAnim: Animation? = null
    private var bookInfo: BookInfo? = null

    private var isNightMode = false
    private var immersiveMode = false
    private var pageCount = 0
    private var currentPosition = 0
    private val logTag: String
    private var chapterIndex = 0
    private var isLoading = false
    private val bookUri: Uri
    private val brightnessUri: Uri
    private val contentUri: Uri
    private var bookId2: String? = null
    private var isFirstLoad = false

    var presenter: ReadPresenter? = null
        private set
    private var chapterId: String? = null
    private var bookTitle: String? = null
    private var chapterTimestamps: Map<Int, Long>? = null
    private var brightness = -1

    val self: ReadActivity

    private var isChapterLocated = false

    companion object {
        private val TAG: String

        private var EXTRA_ACTIVITY_ID: String
        private var EXTRA_IS_FROM_DEEPLINK: String
        private var EXTRA_IS_INNER_OPEN: String
        private val EXTRA_DOWNLOAD_URL: String
        private val chapterIdExtraKey: String

        private var EXTRA_READ_RECORD: String

        /**
         * Each public key getter returns one private constant, and the getter names do not match
         * the constant names. Senders and readers must use the same getter, not the constant.
         */
        val keyBook: String get() = TAG
        val keyFlag: String get() = EXTRA_IS_INNER_OPEN
        val keyChapterId: String get() = chapterIdExtraKey
        val keyPosition: String get() = EXTRA_DOWNLOAD_URL
        val keyFlagValue: String get() = EXTRA_READ_RECORD
        val keyAutoPlay: String get() = EXTRA_IS_FROM_DEEPLINK
        val keyExtra: String get() = EXTRA_ACTIVITY_ID

        @JvmStatic
        fun launch(context: Context?, info: BookInfo?) {
            if (context == null || info == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyFlag, true)
            context.startActivity(intent)
        }

        /**
         * Nothing is launched for an empty chapterId. An empty or null position leaves keyPosition
         * absent rather than storing an empty string.
         */
        fun launchAtChapter(context: Context?, info: BookInfo?, chapterId: String, position: String?) {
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
            if (context == null || info == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyFlagValue, isFromDownload)
            intent.putExtra(keyFlag, true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchFromStore(context: Context?, dataBean: BookStore.DataBean?) {
            if (dataBean == null) return
            val bookId = dataBean.book_id ?: return
            if (context == null || TextUtils.isEmpty(bookId)) return
            val info = BookInfo().apply {
                book_id = bookId
                // com_book_id is copied only when non-empty, so an empty store value keeps the
                // BookInfo default.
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
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo().apply {
                this.book_id = book_id
            }
            launch(context, info)
        }

        fun launchWithExtra(context: Context?, info: BookInfo?, extraData: String?) {
            if (context == null || info == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyFlag, true)
            intent.putExtra(keyExtra, extraData)
            context.startActivity(intent)
        }

        /**
         * Unlike the other launchers, this one sets keyAutoPlay and never sets keyFlag.
         */
        @JvmStatic
        fun launchAutoPlay(context: Context?, book_id: String) {
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo().apply {
                this.book_id = book_id
            }
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(keyBook, info)
            intent.putExtra(keyAutoPlay, true)
            context.startActivity(intent)
        }

    }

    /**
     * A PublishSubject replays nothing, so subscribers only see lifecycle events emitted after
     * they subscribe.
     */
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

    /**
     * Every fragment is removed before the activity is recreated, so the new instance does not
     * restore the old ones. State-loss commit is used because state may already be saved when this
     * runs.
     */
    override fun recreate() {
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


    /**
     * A null chapter list is dropped. A non-null list is handed to the UI thread.
     */
    override fun onBookChapters(bookId: String?, bookChapters: List<BookChapter>?) {
        bookChapters?.let {
            runOnUiThread {
                onChaptersLoaded(bookChapters)
            }
        }
    }

    override fun onChaptersLoaded(bookChapterList: List<BookChapter>) {
        // Loading is hidden first, so it also clears when there is no page view or the list is
        // empty.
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

    /**
     * The current toolbar visibility decides whether the menu is hidden or shown. Both branches
     * always hide the sub menu first.
     */
    fun toggleMenu2(show: Boolean) {
        initAnimations()
        mBinding.readerBottomBinding.subMenu.root.visibility = View.GONE
        if (mBinding.toolbar.visibility == View.VISIBLE) {
            // 隐藏菜单
            setupImmersionBar()
            mBinding.toolbar.startAnimation(animation)
            mBinding.readerBottomBinding.root.startAnimation(bottomExitAnim)
            mBinding.toolbar.visibility = View.GONE
            mBinding.readerBottomBinding.root.visibility = View.GONE
            mBinding.catalogImage.visibility = View.GONE
        } else {
            // 显示菜单
            initImmersionBar()
            // Paged modes redraw the page before the menu opens. Scroll mode saves the read record
            // from the adapter instead.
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
            // The add-to-shelf image shows only for books not yet on the shelf. This throws if
            // bookInfo is null, and the click listener is set again on every show.
            if (!BookShelfManager.Instance.manager.isOnShelf(bookInfo!!)) {
                mBinding.catalogImage.visibility = View.VISIBLE
            } else {
                mBinding.catalogImage.visibility = View.GONE
            }
            mBinding.catalogImage.setOnClickListener { view: View -> onAddToShelfClick(this, view) }
            applyTheme(isNightMode)
        }
    }

    /**
     * A null chapter posts no event.
     */
    private fun postReadContent(pageContent: BookChapter?) {
        if (pageContent != null) {
            onReadContent(ReadContentEvent(true, pageContent))
        }
    }

    /**
     * Chapters reload only after guest login succeeds. onError does nothing, so on failure nothing
     * is reloaded.
     */
    private fun loadBookData3() {
        AccountManager.getInstance().ensureGuestLogin(object : ResultCallback {
            override fun onSuccess(response: Response<ResponseBody>) {
                reloadChapters()
            }

            override fun onError(exception: ApiException?) {
            }
        })
    }

    /**
     * This may be called off the main thread, so all view work is posted. Returning once the
     * activity is finishing or destroyed keeps views from being touched after teardown.
     */
    override fun onChapterReady(bookChapter: BookChapter) { // 任意章节的内容
        runOnUiThread {
            if (isDestroyed || isFinishing)
                return@runOnUiThread

            // The loading layout is hidden before the pageView check, so it clears even when there
            // is no page view.
            mBinding.loadingLayout.visibility = View.GONE
            if (pageView == null)
                return@runOnUiThread

            // The current chapter is set only when pageView already holds this cid. updatePage
            // runs in every case.
            if (pageView?.hasChapter(bookChapter.cid) == true) {
                pageView?.setCurrentChapter(bookChapter) // 设置当前章节
                pageView?.relayout()
            }

            pageView?.updatePage()
        }
    }

}
