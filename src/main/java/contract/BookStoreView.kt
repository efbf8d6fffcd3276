package contract

import com.github.bean.model.BookStore
import com.pelvavo.baselibrary.base.BaseView
import com.pelvavo.baselibrary.request.ApiException

/**
 * A store page: its modules, the paged list under them (new updates, or one module's books) with
 * that list's title, and the end of a refresh or a failed load.
 */
interface BookStoreView : BaseView<List<BookStore>> {
    fun showBookStore(data: List<BookStore>)
    fun showNewUpdateBooks(data: List<BookStore.DataBean>)
    fun showModuleBooks(data: List<BookStore.DataBean>, moduleTypeCode: Int?)
    fun setUpdateSectionVisible(errorCleanMode: Boolean, message: String?)
    fun finishRefreshing()
    fun onLoadError(e: ApiException?)
}
