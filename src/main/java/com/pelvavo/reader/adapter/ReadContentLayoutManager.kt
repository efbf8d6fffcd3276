package com.pelvavo.reader.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The scroll reader's vertical list layout. A layout pass that fails (the chapters changed under
 * it) is handed to onError instead of crashing the reader.
 */
class ReadContentLayoutManager(context: Context, private val onError: (Exception) -> Unit) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            onError(e)
        }
    }
}
