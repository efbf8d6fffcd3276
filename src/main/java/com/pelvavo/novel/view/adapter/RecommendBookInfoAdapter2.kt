/*
 * Pages over a fixed list of fragments in list order, taking the count and each page straight from
 * that list.
 */
package com.pelvavo.novel.view.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RecommendBookInfoAdapter2 protected constructor(
    fm: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The base PagerAdapter answer is POSITION_UNCHANGED, so a data change never replaces pages
     * already shown.
     */
    override fun getItemPosition(`object`: Any): Int = super.getItemPosition(`object`)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept; nothing is destroyed here
    }
}
