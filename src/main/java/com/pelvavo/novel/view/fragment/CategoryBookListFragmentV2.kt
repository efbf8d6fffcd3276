/*
 * Shows a paged list of books for one category or tag, chosen through the arguments that create
 * stores. initData copies those arguments into fields before the base class starts. requestData
 * then queries by tag name or by category id, depending on RequestFlags.useTagName. onDataLoaded
 * replaces or extends the adapter's data. A tapped book opens in the reader and is reported under
 * the "genres_list" screen name.
 */
package com.pelvavo.novel.view.fragment

import android.os.Bundle
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.fragment.BaseListCustomFragment
import com.pelvavo.novel.R
import com.pelvavo.novel.faxian.shipei.BookFenleiAdapter
import com.pelvavo.novel.view.actvitity.CategoryBookListActivity
import com.pelvavo.pv.presenter.CategoryBooksPresenter
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import config.RequestFlags
import org.json.JSONObject

class CategoryBookListFragmentV2 : BaseListCustomFragment<BookStore.DataBean, CategoryBooksPresenter>(), ScreenAutoTracker {

    /**
     * Filled from the "key_id" argument in initData, and empty when that argument is missing; the
     * same holds for tagName with "tag_name".
     */
    private var categoryId = ""

    private var tagName = ""

    override fun requestData() {
        // Books are queried either by tag name or by category id
        if (RequestFlags.useTagName) {
            presenter!!.getCategoryBooks(page, tagName)
        } else {
            // The three zero arguments are passed to the presenter as they stand.
            presenter!!.getCategoryBooks(page, categoryId, 0, 0, 0)
        }
    }

    override fun onDataLoaded(t: List<BookStore.DataBean>) {
        // Page 1 replaces the adapter contents, and any later page appends to them. Only the first
        // page may rename the host: it uses the first book's book_category, and only when the host
        // is a CategoryBookListActivity. An empty first page leaves the title unchanged.
        if (page == 1) {
            if (hostActivity is CategoryBookListActivity && t.isNotEmpty()) {
                (hostActivity as CategoryBookListActivity).updateTitle(t[0].book_category)
            }
            adapter?.setNewData(t)
        } else {
            adapter?.addData(t)
        }
    }

    /**
     * Assigned only in createAdapter. Because initListener uses adapter?., the click listener is
     * attached only if createAdapter has already run.
     */
    private var adapter: BookFenleiAdapter? = null
    override fun createAdapter(): BookFenleiAdapter {
        adapter = BookFenleiAdapter(R.layout.item_book_list_v3)
        adapter!!.setPreLoadNumber(0)
        return adapter!!
    }

    override fun initData() {
        categoryId = arguments?.getString("key_id") ?: ""
        tagName = arguments?.getString("tag_name") ?: ""
        // Both fields are set before the base class's own initialization runs, so anything it
        // starts sees them.
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val bean = quickAdapter.data[position] as BookStore.DataBean?
            ReadActivity.launchFromStore(requireContext(), bean)
            SensorsConfig.trackItemClick(bean?.com_book_id, "genres_list", "", "", position)
            SensorsConfig.trackElementClick("", "", position, "genres_list")
        }
    }

    override fun getScreenUrl(): String {
        return "genres_list"
    }


    override fun getTrackProperties(): JSONObject {
        return SensorsConfig.trackProperties("genres_list")
    }


    companion object {
        /**
         * Both values go into the arguments Bundle, so they are read again from there in initData
         * rather than kept in fields.
         */
        fun create(id: String, name: String): CategoryBookListFragmentV2 {
            val bundle = Bundle()
            bundle.putString("key_id", id)
            bundle.putString("tag_name", name)
            val fragment = CategoryBookListFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
