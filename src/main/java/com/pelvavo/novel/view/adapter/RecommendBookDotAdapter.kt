/*
 * Draws a row of dots in which one highlighted dot marks selectedPosition. Each bind picks
 * colorPrimary for that position and color_bb for every other one.
 */
package com.pelvavo.novel.view.adapter

import android.content.Context
import com.pelvavo.baselibrary.base.RecyclerViewBaseAdapter
import com.pelvavo.novel.R
import com.pelvavo.novel.databinding.DotRecommendBookBinding
import shape.ShapeUtil

class RecommendBookDotAdapter(
    layoutId: Int, context: Context,
    list: List<String>
) : RecyclerViewBaseAdapter<String>(layoutId, context, list) {
    /**
     * Starts at 0, so the first dot is highlighted before any call.
     */
    private var selectedPosition = 0

    override fun bindItem(holder: RecyclerViewBaseAdapter.MyViewHolder, position: Int, item: String?) {
        super.bindItem(holder, position, item)
        val binding: DotRecommendBookBinding = holder.binding as DotRecommendBookBinding
        val selected = selectedPosition == position
        binding.dotView.background =
            ShapeUtil.roundRect(
                context, 5, if (selected) R.color.colorPrimary else R.color.color_bb
            )
    }

    /**
     * Only stores the index. Rows already bound keep their color until they are bound again, so
     * the caller must refresh the list for the change to show.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
