/*
 * Keeps the shelf list built in one place, showShelf, from the stored shelf plus the current
 * recommendation and the Discover tile. loadData draws the stored shelf at once; for a signed-in
 * user it then fetches the shelf, which is saved and redrawn, and the recommendations, which are
 * saved and may supply a pick. onShow advances the pick, and login reloads everything. While edit
 * mode is on, showShelf does nothing, so selected positions keep pointing at the same items;
 * leaving edit mode redraws the list.
 */
package com.pelvavo.novel.view.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.event.LoginSuccessEvent
import app.login.AccountManager
import app.ui.BookShelfHelper
import book.BookUtil
import com.github.bean.database.DataBaseManager
import com.github.bean.database.table.BookInfo
import com.github.bean.operation.BookShelfRecommendBookBean
import com.pelvavo.baselibrary.base.fragment.BaseCustomFragment
import com.pelvavo.baselibrary.request.ApiException
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import com.pelvavo.baselibrary.util.setVisible
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentBookshelfBinding
import com.pelvavo.novel.view.actvitity.MainActivity
import com.pelvavo.novel.view.adapter.BookShelfListAdapter
import com.pelvavo.pv.presenter.BookShelfPresenter
import com.pelvavo.reader.reading.ReadActivity
import http.HttpCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Library tab: the books on the account's shelf (the BookInfo table, brought in line with the
 * backend's shelf whenever the tab loads or is pulled down), then one of the books the backend
 * recommends for the shelf (BookShelfHelper's rotation, a new one each time the tab shows), then a
 * tile that leads to Discover. A long press or Edit starts edit mode, where books are picked and
 * taken off the shelf while the main screen's tab bar makes way for the edit bar. Guests see a
 * login hint.
 */
class BookShelfFragment : BaseCustomFragment<FragmentBookshelfBinding, BookShelfPresenter>(),
    BookShelfListAdapter.SelectionListener {

    /**
     * Created once and never replaced; showShelf swaps its data.
     */
    private val adapter = BookShelfListAdapter(ArrayList())
    /**
     * The recommendation now on the shelf, or null for none; onShow replaces it, and loadData
     * fills it only while it is null.
     */
    private var recommendBook: BookInfo? = null

    override fun getLayoutId() = R.layout.fragment_bookshelf

    override fun needsEventBus() = true

    override fun initView() {
        binding.rvBooks.layoutManager = GridLayoutManager(context, 3)
        binding.rvBooks.adapter = adapter
        adapter.listener = this
        binding.refreshLayout.setOnRefreshListener { loadData() }
        binding.tvEdit.setOnClickListener {
            if (adapter.isEditMode) adapter.switchToNormalMode() else adapter.switchToEditMode(null)
        }
        binding.tvSelectAll.setOnClickListener { adapter.selectAll() }
        binding.tvDelete.setOnClickListener { removeSelectedBooks() }
    }

    override fun loadData() {
        showShelf()
        // Guests make no requests: the refresh indicator stops and only the stored shelf is shown.
        if (UserUtils.getUserId().isEmpty()) {
            binding.refreshLayout.finishRefresh()
            return
        }
        presenter.getShelf(object : HttpCallback<List<BookInfo>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<BookInfo>?) {
                // A null answer is saved as an empty shelf for this user before the list is
                // redrawn.
                DataBaseManager.getInstance().saveShelf(UserUtils.getUserId(), data ?: emptyList())
                binding.refreshLayout.finishRefresh()
                showShelf()
            }

            override fun onError(e: ApiException?) {
                // Passing false ends the pull-down as failed; the list drawn from storage stays as
                // it was.
                binding.refreshLayout.finishRefresh(false)
            }
        })
        presenter.getRecommendBooks(object : HttpCallback<List<BookShelfRecommendBookBean>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<BookShelfRecommendBookBean>?) {
                BookShelfHelper.filterAndSaveRecommendBooks(data ?: emptyList())
                // A pull-down keeps the current pick; only a new showing of the tab or a removal
                // moves to another one.
                if (recommendBook == null) {
                    recommendBook = BookShelfHelper.nextRecommendBook()
                }
                showShelf()
            }
        })
    }

    override fun onShow() {
        binding.loginHint.setVisible(!AccountManager.getInstance().isLoginAccount())
        recommendBook = BookShelfHelper.nextRecommendBook()
        showShelf()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginSuccessEvent) {
        binding.loginHint.setVisible(!AccountManager.getInstance().isLoginAccount())
        // Reloads under the new user id, whose stored shelf can differ from the guest's.
        loadData()
    }

    /**
     * Back leaves edit mode first and consumes the press; otherwise false lets the caller handle
     * it.
     */
    override fun onBackPressed(): Boolean {
        if (adapter.isEditMode) {
            adapter.switchToNormalMode()
            return true
        }
        return false
    }

    /** The shelf's books that are not hidden, the recommended book, and the Discover tile. */
    private fun showShelf() {
        // Redrawing during edit would shift the rows under the selected positions;
        // onNormalModeEntered catches up.
        if (adapter.isEditMode) {
            return
        }
        val books = DataBaseManager.getInstance().getShelfBooks(UserUtils.getUserId())
            .filterNot { BookUtil.isHiddenBook(it.book_id) }.toMutableList()
        // The pick is added only when its id is not already on the shelf, so a recommended book
        // the user has added does not appear twice.
        recommendBook?.takeIf { pick -> books.none { it.book_id == pick.book_id } }?.let { books.add(it) }
        // The last row is a placeholder whose id is RECOMMEND_BOOK_ID; the adapter draws it as the
        // Discover tile.
        books.add(BookInfo().apply { book_id = BookShelfListAdapter.RECOMMEND_BOOK_ID })
        adapter.setNewData(books)
    }

    /** Recommended books leave the saved list; shelf books leave the backend's shelf. */
    private fun removeSelectedBooks() {
        // Positions are turned into books before edit mode ends, while the list still matches
        // them.
        val picked = adapter.getSelectedPositions().map { adapter.data[it] }
        picked.filter { it.isRecommendBook }.forEach { BookShelfHelper.removeBookFromShelf(it.book_id) }
        // Clearing the pick keeps a removed recommendation from being drawn again by the next
        // showShelf.
        if (picked.any { it.book_id == recommendBook?.book_id }) {
            recommendBook = null
        }
        val ids = picked.filterNot { it.isRecommendBook }.map { it.book_id }
        adapter.switchToNormalMode()
        // Only recommendations were picked, so the list is redrawn locally with no request.
        if (ids.isEmpty()) {
            showShelf()
            return
        }
        // Ids are sent comma-joined, e.g. "12,34"; success reloads the shelf from the backend, and
        // a failure leaves the list as drawn.
        presenter.removeBooks(ids.joinToString(","), object : HttpCallback<Any?>() {
            override fun onSuccess(result: HttpResult<*>?, data: Any?) {
                loadData()
            }
        })
    }

    override fun onEditModeEntered() {
        binding.editBar.visibility = View.VISIBLE
        binding.tvEdit.setText(R.string.library_done)
        // Pull-down refresh is off while editing, so loadData cannot run during a selection.
        binding.refreshLayout.setEnableRefresh(false)
        (activity as? MainActivity)?.hideTabBar()
    }

    override fun onNormalModeEntered() {
        binding.editBar.visibility = View.GONE
        binding.tvEdit.setText(R.string.library_edit)
        binding.refreshLayout.setEnableRefresh(true)
        (activity as? MainActivity)?.showTabBar()
        showShelf()
    }

    override fun onSelectionCountChanged(selectionCount: Int) {
        binding.tvDelete.text = getString(R.string.library_delete, selectionCount)
        // At zero selections Delete is disabled, so removeSelectedBooks does not run with an empty
        // pick.
        binding.tvDelete.isEnabled = selectionCount > 0
    }

    override fun onBookClicked(book: BookInfo?) {
        ReadActivity.openBook(context, book)
    }

    override fun onRecommendBookClicked() {
        (activity as? MainActivity)?.selectDiscoverTab()
    }
}
