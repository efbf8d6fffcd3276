package com.pelvavo.pv.presenter

import api.ApiEndpoints
import api.ChapterTxtCallback
import book.BookUtil
import cache.CryptoConfig
import cache.ReadCacheManager
import com.github.bean.book.ChapterListBean
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.ReadingRecord
import com.github.bean.model.ChapterIntroBean
import com.github.bean.reader.BookConfigBean
import com.github.bean.zhifu.AutoPayResultBean
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.JsonUtil
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.pv.contract.ReadContract
import content.ContentCacheManager
import download.DownloadCallback
import download.DownloadManager
import download.DownloadTask
import http.HttpCallback
import http.RetrofitClient
import listener.ChapterCacheListener
import okhttp3.ResponseBody
import record.ReadingRecordManager
import repository.CatalogRepository
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url
import tools.FileOps

/**
 * The reader's requests: the book's settings and catalogue, the free chapters it opens with, each
 * chapter's text (from the chapter cache, its download url, or the backend's answer whether it
 * must be bought, with the lock page's intro when it must), recommendations, and where reading
 * stopped (saved here, uploaded to the backend).
 */
class ReadPresenter : ReadContract.Presenter() {

    /** Chapter text as raw text, for the scroll reader's retry. */
    private interface ChapterTextService {
        @FormUrlEncoded
        @POST
        fun text(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<ResponseBody>
    }

    private fun params(bookId: String?, vararg pairs: Pair<String, Any?>): MutableMap<String, Any> {
        val params = LinkedHashMap<String, Any>()
        params["account_id"] = UserUtils.getUserId()
        params["book_id"] = bookId ?: ""
        pairs.forEach { (k, v) -> if (v != null) params[k] = v }
        return params
    }

    /** The first chapters the reader opens with, free to read, and the book's chapter count. */
    fun getFreeChapters(bookId: String?, showLoading: Boolean) {
        post(ApiEndpoints.FREE_CHAPTERS, params(bookId), showLoading, object : HttpCallback<ChapterListBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: ChapterListBean?) {
                val chapters = data?.chapters.orEmpty()
                mView?.setLoadingVisible(false)
                if (chapters.isEmpty()) return
                mView?.onBookReadFlagChanged(data!!.total, chapters[0].com_book_id)
                mView?.applyCatalogData(chapters, true)
                mView?.onChapterListLoaded(chapters)
            }

            override fun onError(e: ApiException?) {
                mView?.setLoadingVisible(false)
                mView?.showNetworkStatus()
            }
        })
    }

    override fun loadBookConfig(bookId: String?) = config(bookId, true)

    fun getBookReadFlag(bookId: String?) = config(bookId, false)

    private fun config(bookId: String?, withFlag: Boolean) {
        post(ApiEndpoints.BOOK_CONFIG, params(bookId), object : HttpCallback<BookConfigBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: BookConfigBean?) {
                data ?: return
                if (withFlag) {
                    BookUtil.setAutoBuy(bookId, data.auto_buy == 1)
                    mView?.onFlagChanged(data.auto_buy)
                }
                mView?.onBookReadFlagChanged(data.chapter_count, data.com_book_id)
            }
        })
    }

    /** The whole catalogue, which CatalogRepository hands to the readers of the book. */
    override fun loadCatalog(bookId: String?) {
        if (bookId.isNullOrEmpty()) return
        CatalogRepository.getInstance().fetchCatalog(bookId, object : ChapterCacheListener {
            override fun onFinish() {
                mView?.onRetry()
            }
        })
    }

    fun getRecommendBooks(bookId: String?) {
        post(ApiEndpoints.RECOMMEND_BOOKS, params(bookId), object : HttpCallback<List<BookInfo>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<BookInfo>?) {
                if (data.isNullOrEmpty()) return
                BookUtil.saveRecommendBooks(JsonUtil.toJson(data))
                mView?.onBookListLoaded(data)
            }
        })
    }

    /**
     * Gets each chapter's content and hands the chapter to the view (onChapterReady, then
     * onChapterLoaded): with its text, with the intro of its lock page, or with neither when it
     * could not be loaded. A chapter already being fetched is not asked for again.
     */
    override fun loadChapter(bookInfo: BookInfo?, chapterInfoList: List<BookChapter?>?, requestIndex: Int) {
        chapterInfoList?.filterNotNull()?.forEach { chapter ->
            if (chapter.book_id.isNullOrEmpty()) chapter.book_id = bookInfo?.book_id
            if (ReadCacheManager.getInstance().start(chapter.chapter_id)) load(chapter)
        }
    }

    override fun downloadAndOpenChapter(bookInfo: BookInfo?, chapterInfo: BookChapter?) =
        loadChapter(bookInfo, listOf(chapterInfo), 0)

    private fun load(chapter: BookChapter) {
        val file = CryptoConfig.getChapterFile(chapter.book_id, chapter.chapter_id, chapter.update_time)
        val text = FileOps.read(file)
        when {
            text.isNotEmpty() -> ready(chapter, text)
            !chapter.url.isNullOrEmpty() -> download(chapter)
            else -> checkNeedPay(chapter, chapter.book_id, object : HttpCallback<AutoPayResultBean>() {
                override fun onSuccess(result: HttpResult<*>?, data: AutoPayResultBean?) {
                    if (data != null && !data.needPay && !data.downloadUrl.isNullOrEmpty()) {
                        chapter.url = data.downloadUrl
                        download(chapter)
                    } else {
                        lock(chapter)
                    }
                }

                override fun onError(e: ApiException?) = ready(chapter, null)
            })
        }
    }

    private fun lock(chapter: BookChapter) {
        getChapterContent(chapter.book_id, chapter.chapter_id, object : HttpCallback<ChapterIntroBean>() {
            override fun onSuccess(result: HttpResult<*>?, data: ChapterIntroBean?) {
                chapter.introBean = data
                ready(chapter, null)
            }

            override fun onError(e: ApiException?) = ready(chapter, null)
        })
    }

    private fun download(chapter: BookChapter) {
        val task = DownloadTask(chapter.index, chapter.url, chapter.book_id, chapter.chapter_id, chapter.update_time)
        DownloadManager.getInstance().enqueue(task, object : DownloadCallback {
            override fun onError(task: DownloadTask, apiException: ApiException) {
                // A refused url (a chapter no longer readable) goes the way of a chapter without one.
                if (!ApiException.isRetryable(apiException.code)) {
                    chapter.url = ""
                    lock(chapter)
                } else {
                    ready(chapter, null)
                }
            }

            override fun onStatusChange(task: DownloadTask) {
                if (task.status == DownloadTask.STATUS_DONE) {
                    ready(chapter, FileOps.read(CryptoConfig.getChapterFile(chapter.book_id, chapter.chapter_id, chapter.update_time)))
                }
            }
        })
    }

    private fun ready(chapter: BookChapter, text: String?) {
        ReadCacheManager.getInstance().finish(chapter.chapter_id)
        chapter.txt = text
        if (!text.isNullOrEmpty()) {
            chapter.introBean = null
            ContentCacheManager.getInstance().put(chapter.cid, text)
        }
        mView?.onChapterReady(chapter)
        mView?.onChapterLoaded(chapter)
    }

    /** Fetches the text of a chapter from its (new) url, then shows it. */
    fun getChapterContentByUrl(chapter: BookChapter) {
        if (chapter.url.isNullOrEmpty()) load(chapter) else download(chapter)
    }

    /** Stores text that came with a purchase as the chapter's, then shows it. */
    fun saveChapterContentAndNotifyUpdate(bookId: String, chapter: BookChapter, txt: String?) {
        if (txt.isNullOrEmpty()) return
        FileOps.write(CryptoConfig.getChapterFile(bookId, chapter.chapter_id, chapter.update_time), txt)
        ready(chapter, txt)
    }

    /** Whether the chapter can be read as it is; when it can, the url that serves its text. */
    fun checkNeedPay(chapter: BookChapter, bookId: String?, callback: HttpCallback<AutoPayResultBean>) {
        post(ApiEndpoints.CHAPTER_NEED_PAY, params(bookId, "chapter_id" to chapter.chapter_id), callback)
    }

    /** The intro of a locked chapter: its opening lines, its price and the account's coins. */
    fun getChapterContent(bookId: String?, chapterId: String?, callback: HttpCallback<ChapterIntroBean>) {
        post(ApiEndpoints.CHAPTER_CONTENT, params(bookId, "chapter_id" to chapterId), callback)
    }

    /** The text of the chapter at index (1-based) as raw text, refused when it is locked. */
    fun getChapterTxt(bookId: String?, index: Int?, callback: ChapterTxtCallback<ResponseBody>) {
        RetrofitClient.getInstance().create(ChapterTextService::class.java)
            .text(ApiEndpoints.CHAPTER_TXT, params(bookId, "chapter_index" to index)).enqueue(callback)
    }

    /** Saves where reading of the book stopped: the chapter's position and the offset into it. */
    fun saveReadRecord(
        readingRecord: ReadingRecord?, bookInfo: BookInfo?, chapter: BookChapter?, index: Int, size: Int,
        topOffset: Int, readPct: Double
    ) {
        ReadingRecordManager.getInstance().saveRecord(bookInfo, index, topOffset)
    }

    /** Tells the backend which chapter (0-based) and page of the book the account reads. */
    override fun uploadCurrentReadBookInfo(bookId: String?, chapterIndex: Int, pageIndex: Int, readPct: Int) {
        if (bookId.isNullOrEmpty()) return
        post(ApiEndpoints.READ_PROGRESS, params(bookId, "chapter_index" to chapterIndex, "page_index" to pageIndex,
            "read_pct" to readPct), object : HttpCallback<Any>() {
            override fun onSuccess(result: HttpResult<*>?, data: Any?) {}
        })
    }
}
