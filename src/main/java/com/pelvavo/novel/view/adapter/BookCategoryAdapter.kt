/*
 * Binds category items to list rows, each showing a title and a background image with a
 * placeholder. FeatureFlags.newStyle decides the layout: when set, the title comes from name and
 * the first row gets a top margin; otherwise the title comes from book_category and margins are
 * left untouched.
 */
package com.pelvavo.novel.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.bean.model.CategoryItem
import com.pelvavo.baselibrary.util.DensityUtil
import com.pelvavo.novel.R
import config.FeatureFlags
import image.CoverImageLoader

class BookCategoryAdapter : BaseQuickAdapter<CategoryItem, BaseViewHolder>(
    R.layout.item_book_category
) {
    override fun convert(helper: BaseViewHolder?, item: CategoryItem?) {
        // A null holder or item leaves the row unbound.
        if (item == null || helper == null) return
        if (FeatureFlags.newStyle) {
            if (helper.itemView
                    .layoutParams is ViewGroup.MarginLayoutParams
            ) {
                val layoutParams =
                    helper.itemView
                        .layoutParams as ViewGroup.MarginLayoutParams
                // Rows are recycled, so the margin is set on every bind: position 0 gets 15dp of
                // top margin and every other position gets 0.
                if (helper.adapterPosition == 0) {
                    layoutParams.topMargin = DensityUtil.dp2px(mContext, 15f)
                } else {
                    layoutParams.topMargin = 0
                }
            }
            helper.setText(R.id.tv_book_category_title, item.name)
            CoverImageLoader.loadWithPlaceholder(
                helper.getView(
                    R.id.iv_book_icon
                ) as ImageView, item.background, R.drawable.item_firstall_coverbgf
            )
            return
        }
        helper.setText(R.id.tv_book_category_title, item.book_category)
        CoverImageLoader.loadWithPlaceholder(
            helper.getView(
                R.id.iv_book_icon
            ) as ImageView, item.background, R.drawable.item_firstall_coverbgf
        )
    }
}
