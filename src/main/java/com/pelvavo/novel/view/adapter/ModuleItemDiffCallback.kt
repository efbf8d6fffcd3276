/*
 * Lets DiffUtil compare two lists of BookStore.DataBean by book_id. A matching id counts both as
 * the same item and as unchanged contents, so no other field affects the diff.
 */
package com.pelvavo.novel.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.github.bean.model.BookStore

class ModuleItemDiffCallback(
    private val oldList: List<BookStore.DataBean>,
    private val newList: List<BookStore.DataBean>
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
