/*
 * Thin host screen that reads a book id and a source from its intent and places BookDetailFragment
 * as the whole content, hiding the base title bar. It can be reached through the router path or
 * through start, which puts the id under the fragment's book-id key.
 */
package com.pelvavo.novel.view.actvitity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.novel.databinding.FragmentBookDetailBinding
import com.pelvavo.novel.view.fragment.BookDetailFragment
import com.pelvavo.sensors.base.BaseSensorsTrackActivity
import com.tencent.common.util.FragmentUtils
import navigation.ActivityLauncher

@Route(path = "/app/book/BookDetailActivity")
class BookDetailActivity() :
    BaseSensorsTrackActivity<FragmentBookDetailBinding, EmptyPresenter>() {

    /** Declared so that a route link's book_id query (a banner's link) reaches the intent extras. */
    @Autowired(name = "book_id")
    @JvmField
    var bookId: String? = null

    override fun  getPageName(): String {
        return "book_details_page"
    }

    override fun initView() {
        // The book id is read under BookDetailFragment.getKeyBookId(), the same key that start
        // writes. "from" names the entry point, for example "Splash" when launched from
        // AdActivity.
        val fragment =
            BookDetailFragment.newInstance(
                intent.getStringExtra(BookDetailFragment.getKeyBookId()),
                intent.getStringExtra("from")
            )
        // A null fragment closes the screen at once; otherwise the fragment replaces the window's
        // content view.
        if (fragment != null) FragmentUtils.replaceFragment(
            supportFragmentManager,
            fragment,
            android.R.id.content,
            false
        ) else finish()
    }

    override fun initData() {}

    override fun onViewReady(savedInstanceState: Bundle?) {
        mTitleBinding.titleBar.visibility = View.GONE
    }

    /**
     * Returns 0 because the view comes from the fragment placed in android.R.id.content.
     */
    override fun getLayoutId(): Int {
        return 0
    }
    companion object {
        /**
         * 启动小说详情
         *
         * @param context Context
         * @param id      小说ID
         */
        fun start(context: Context?, id: String?) {
            // A null context or a null or empty id launches nothing.
            if (context == null || TextUtils.isEmpty(id)) return
            ActivityLauncher.startWithExtra(context, BookDetailActivity::class.java,
                BookDetailFragment.getKeyBookId(), id)
        }
    }
}
