package contract

import com.pelvavo.baselibrary.base.BaseView

/** The catalogue drawer: shows the chapters BookCatalog2Presenter reads. */
interface BookCatalogView : BaseView<Any?> {
    fun showCatalog(chapters: List<*>)
}
