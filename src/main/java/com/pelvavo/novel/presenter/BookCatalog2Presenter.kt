/*
 * Presenter that gets a book's chapter list either from the local chapter cache, passing it to the
 * view, or from the network catalog repository. Both entry points do nothing for a null or empty
 * book id.
 */
package com.pelvavo.novel.presenter

import cache.ChapterCache
import com.pelvavo.baselibrary.base.BasePresenter
import contract.BookCatalogView
import listener.ChapterCacheListener
import repository.CatalogRepository

class BookCatalog2Presenter : BasePresenter<BookCatalogView>() {
    /**
     * 从本地缓存读取目录
     */
    fun loadCatalog(bookId: String?) {
        if (bookId.isNullOrEmpty()) return

        // 从缓存读取章节列表
        ChapterCache.getInstance().readCatalog(true, bookId, object : ChapterCacheListener {
            override fun onFinish() {}

            override fun onData(data: Any) {
                // An empty list or a non-list result is dropped, so the view is never told to show
                // an empty catalog.
                if (data is List<*> && data.isNotEmpty()) {
                    mView?.showCatalog(data)
                }
            }
        })
    }

    /**
     * 从网络加载目录
     */
    fun loadCatalogFromNet(bookId: String?) {
        if (bookId.isNullOrEmpty()) return

        // 加载网络目录
        CatalogRepository.getInstance().fetchCatalog(bookId, object : ChapterCacheListener {
            // Neither callback forwards anything to the view.
            override fun onFinish() {}

            override fun onData(data: Any) {}
        })
    }
}
