/*
 * Builds one RecommendBookInfoFragment for each page item, telling it whether there is more than
 * one page. Each fragment's callbacks are forwarded to this adapter's listener.
 */
package com.pelvavo.novel.view.adapter

import com.github.bean.operation.ActivityDataBean
import com.pelvavo.baselibrary.fragment.CustomFragment
import com.pelvavo.baselibrary.fragment.FragmentManagerWrapper
import com.pelvavo.baselibrary.fragment.adapter.CustomFragmentPagerAdapter
import com.pelvavo.novel.view.fragment.RecommendBookInfoFragment
import pager.PageItem

class RecommendBookInfoAdapter(
    fragmentManager: FragmentManagerWrapper?,
    fragment: CustomFragment?
) : CustomFragmentPagerAdapter<ActivityDataBean.ActivityBookBean>(fragmentManager, fragment) {
    var listener: RecommendBookInfoFragment.Listener? = null

    override fun createFragment(
        position: Int,
        pageItem: PageItem<ActivityDataBean.ActivityBookBean>
    ): CustomFragment {
        // Elvis binds tighter than >, so this reads as (size or 0) > 1: one page gives false,
        // three give true, and null pageItems gives false.
        val hasMultiple = pageItems?.size ?: 0 > 1
        val book: ActivityDataBean.ActivityBookBean = pageItem.mItem
        val infoFragment: RecommendBookInfoFragment =
            RecommendBookInfoFragment.newInstance(hasMultiple, book)
        // The wrapper reads listener only when a callback fires, so a listener set after the pages
        // exist still receives events; while it is null, events are dropped.
        infoFragment.setListener(object : RecommendBookInfoFragment.Listener {
            override fun onBookChanged(hasMultiple: Boolean, name: String) {
                if (listener != null) {
                    listener!!.onBookChanged(hasMultiple, name)
                }
            }

            override fun onRecommendClosed() {
                if (listener != null) {
                    listener!!.onRecommendClosed()
                }
            }
        })
        return infoFragment
    }
}
