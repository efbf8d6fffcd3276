/*
 * Lets DiffUtil compare two lists of BookInfo by book_id. A matching book_id counts both as the
 * same item and as unchanged contents, so no other field affects the diff.
 */
package com.pelvavo.novel.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.github.bean.database.table.BookInfo

class BookInfoDiffCallback(
    private val oldList: List<BookInfo>,
    private val newList: List<BookInfo>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].book_id == newList[newItemPosition].book_id
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].book_id == newList[newItemPosition].book_id
    }
}
