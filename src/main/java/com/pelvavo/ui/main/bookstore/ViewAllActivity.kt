package com.pelvavo.ui.main.bookstore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.fragment.BaseListCustomFragment
import com.pelvavo.baselibrary.fragment.FragmentFactory
import com.pelvavo.baselibrary.request.EmptyPresenter
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.ModuleActivityViewAllBinding
import com.pelvavo.novel.faxian.shipei.BookFenleiAdapter
import com.pelvavo.pv.presenter.CategoryBooksPresenter
import com.pelvavo.reader.reading.ReadActivity
import com.pelvavo.sensors.SensorsConfig
import com.pelvavo.sensors.base.BaseSensorsTrackActivity

/**
 * A store module's view-all: all its books, a page at a time, under the module's name.
 */
class ViewAllActivity : BaseSensorsTrackActivity<ModuleActivityViewAllBinding, EmptyPresenter>() {

    private var moduleId = ""
    private var moduleName = ""

    override fun readIntentExtras() {
        moduleId = intent.getStringExtra(KEY_MODULE_ID).orEmpty()
        moduleName = intent.getStringExtra(KEY_NAME).orEmpty()
    }

    override fun getLayoutRes(): Int = R.layout.module_activity_view_all

    override fun initToolbar(savedInstanceState: Bundle?) {
        setTitleText(moduleName)
    }

    override fun bindFragment() {
        val fragment = FragmentFactory.create(ViewAllFragment::class.java, Bundle().apply {
            putString(KEY_MODULE_ID, moduleId)
            putString(KEY_NAME, moduleName)
        })
        fragmentHelper().attach(fragment, viewBinding.root as ViewGroup)
    }

    override fun getPageName(): String = "view_all"

    /** The list of a module's books; a tap opens the book in the reader. */
    class ViewAllFragment : BaseListCustomFragment<BookStore.DataBean, CategoryBooksPresenter>() {

        private val adapter = BookFenleiAdapter(R.layout.item_book_list_v3)

        override fun createAdapter() = adapter

        override fun refreshData() {
            presenter.getModuleBooks(page, arguments?.getString(KEY_MODULE_ID).orEmpty())
        }

        override fun onDataLoaded(data: List<BookStore.DataBean>) {
            if (page == 1) adapter.setNewData(data) else adapter.addData(data)
        }

        override fun setItemClickListener() {
            adapter.setOnItemClickListener { _, _, position ->
                val book = adapter.data[position]
                ReadActivity.launchFromStore(requireContext(), book)
                SensorsConfig.trackBookClick(book.com_book_id, "view_all",
                    arguments?.getString(KEY_NAME), arguments?.getString(KEY_MODULE_ID), position)
            }
        }
    }

    companion object {
        private const val KEY_MODULE_ID = "module_id"
        private const val KEY_NAME = "name"

        /** Opens the view-all of item, the module named name with id moduleId, from page fromPage. */
        @JvmStatic
        fun start(activity: Activity, item: BookStore, name: String?, moduleId: String, fromPage: String?) {
            activity.startActivity(Intent(activity, ViewAllActivity::class.java)
                .putExtra(KEY_MODULE_ID, moduleId)
                .putExtra(KEY_NAME, name ?: item.module?.name))
            SensorsConfig.trackPageEvent(fromPage, "view_all", name, moduleId)
        }
    }
}
