/*
 * A catalogue list fed by BookCatalog2Presenter. onViewCreated reads the arguments, fills the
 * header and attaches the fragment as the presenter's view. It then asks for the catalogue twice,
 * once from the local store and once from the network. Each showCatalog rebuilds rows from
 * scratch, so whichever answer arrives last is what shows. RowAdapter renders each row as a
 * TextView and passes taps to open, which starts ReadActivity at a bookmark or a chapter.
 */
package com.pelvavo.novel.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.bean.database.table.BookChapter
import com.github.bean.database.table.BookInfo
import com.github.bean.database.table.BookMark
import com.github.bean.database.table.BookMark_Table
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.FragmentBookcatalog2Binding
import com.pelvavo.novel.presenter.BookCatalog2Presenter
import com.pelvavo.reader.reading.ReadActivity
import com.raizlabs.android.dbflow.sql.language.SQLite
import contract.BookCatalogView

/**
 * The reader's catalogue drawer: the book's bookmarks, then its chapters (locked ones marked when
 * show_lock is set). A tap opens the reader at the bookmark or the chapter.
 * Arguments: book_info, show_lock, in_read, totalCount and last_update.
 */
class BookCatalogFragment2 : Fragment(), BookCatalogView {

    private lateinit var binding: FragmentBookcatalog2Binding
    private val presenter = BookCatalog2Presenter()
    /**
     * Holds a mix of BookMark and BookChapter objects, bookmarks first. Any other type renders as
     * an empty row.
     */
    private val rows = ArrayList<Any>()
    private var book: BookInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookcatalog2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        book = arguments?.getParcelable("book_info")
        // Missing arguments give 0 and empty strings in the header rather than failing.
        val total = arguments?.getInt("totalCount") ?: 0
        binding.catalogTitle.text = getString(R.string.reader_catalog_title, book?.title.orEmpty(), total,
            arguments?.getString("last_update").orEmpty())
        binding.catalogRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.catalogRecycler.adapter = RowAdapter()
        presenter.attachView(this)
        presenter.loadCatalog(book?.book_id)
        presenter.loadCatalogFromNet(book?.book_id)
    }

    override fun onDestroyView() {
        // Releases the presenter before the view goes, so answers that come later do not reach a
        // destroyed binding.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun showCatalog(chapters: List<*>) {
        rows.clear()
        // Bookmarks are queried again on every delivery, so bookmarks added since the last one
        // appear with the next catalogue.
        rows.addAll(SQLite.select().from(BookMark::class.java).where(BookMark_Table.book_id.eq(book?.book_id)).queryList())
        // filterIsInstance drops nulls and anything that is not a BookChapter.
        rows.addAll(chapters.filterIsInstance<BookChapter>())
        binding.catalogRecycler.adapter?.notifyDataSetChanged()
    }

    private fun open(row: Any) {
        val context = requireContext()
        if (row is BookMark) {
            // A bookmark opens the reader with both the book and the bookmark. A chapter goes
            // through launchAtChapter with its cid and url.
            startActivity(Intent(context, ReadActivity::class.java).putExtra(ReadActivity.keyBook, book)
                .putExtra(ReadActivity.keyBookMark, row))
        } else if (row is BookChapter) {
            ReadActivity.launchAtChapter(context, book, row.cid, row.url)
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reader_catalog, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            // The cast relies on item_reader_catalog's root being a TextView; any other root
            // throws ClassCastException here.
            val text = holder.itemView as TextView
            val showLock = arguments?.getBoolean("show_lock") == true
            // A bookmark row shows its chapter title and position + 1, so position 0 shows as 1. A
            // chapter is marked locked only when show_lock is set, need_pay is 1 and its url is
            // null or empty.
            text.text = when (row) {
                is BookMark -> getString(R.string.reader_bookmark_row, chapterTitle(row.cid), row.position + 1)
                is BookChapter -> if (showLock && row.need_pay == 1 && row.url.isNullOrEmpty()) {
                    getString(R.string.reader_catalog_locked, row.title)
                } else {
                    row.title
                }
                else -> ""
            }
            text.setOnClickListener { open(row) }
        }

        override fun getItemCount() = rows.size

        /**
         * A linear search over rows for each bookmark row bound. When no loaded chapter has that
         * cid, the raw cid is shown instead.
         */
        private fun chapterTitle(cid: String?) = rows.filterIsInstance<BookChapter>().firstOrNull { it.cid == cid }?.title ?: cid
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): BookCatalogFragment2 {
            val fragment = BookCatalogFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
