/*
 * Builds the fragment for each discover pager tab from its SolutionBean, and writes the tab title
 * back into item.title while doing so. A type-1 channel goes to the ranking screen when its code
 * is "2" or its name is "Rankings". It goes to the genres screen when its code is "3" or its name
 * is "Genres". Every other type-1 channel, and every channel of any other type, becomes a
 * BookstoreSubFragment carrying its code, name, title and pager position. Each bundle sets
 * isSubTab to true.
 */
package com.pelvavo.novel.faxian.shipei;

import pager.PagerItem;

import android.os.Bundle;
import android.text.TextUtils;

import com.github.bean.model.SolutionBean;
import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.fragment.FragmentFactory;
import com.pelvavo.baselibrary.fragment.FragmentManagerWrapper;
import com.pelvavo.baselibrary.fragment.adapter.CustomFragmentPagerAdapter;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.faxian.BookGenresFragment;
import com.pelvavo.novel.faxian.BookstoreSubFragment;
import com.pelvavo.novel.faxian.suipian.RankBookFragment;

public class FaxianPagerAdapter extends CustomFragmentPagerAdapter<SolutionBean> {

    public FaxianPagerAdapter(FragmentManagerWrapper fm, CustomFragment hostFragment) {
        super(fm, hostFragment);
    }

    @Override
    public CustomFragment createFragment(int position, PagerItem<SolutionBean> item) {
        Bundle bundle;
        // An item without data gets no title and no fragment; null is returned.
        if (null != item.data) {    //有数据
            if (item.data.getType() == 1) {

                /* 频道代码：2 为排行，3 为分类，其余为普通频道 */
                if (TextUtils.equals("2", item.data.getCode()) || TextUtils.equals("Rankings", item.data.getName())) {   //排行榜的不一样
                    // Either test is enough, so a channel named "Rankings" with another code still
                    // lands here. Its title is replaced by the local string, whatever name the
                    // server sent.
                    item.title = ResourceUtils.getString(R.string.nb_topcharts);

                    bundle = new Bundle();
                    bundle.putString("pageTitle", item.title);
                    // RankBookFragment reads isSubTab and, when it is true, collapses its
                    // status-bar spacer to zero height.
                    bundle.putBoolean("isSubTab", true);
                    return FragmentFactory.create(RankBookFragment.class, bundle);
                } else {    //分类的不一样
                    if (TextUtils.equals("3", item.data.getCode()) || TextUtils.equals("Genres", item.data.getName())) {
                        // Like the ranking tab, the server name is dropped for a local title.
                        item.title = ResourceUtils.getString(R.string.nb_book_genres);

                        bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("pageTitle", item.title);
                        bundle.putBoolean("isSubTab", true);
                        return FragmentFactory.create(BookGenresFragment.class, bundle);
                    } else {    //不是 频道排行榜  、分类
                        item.title = item.data.getName();

                        bundle = new Bundle();
                        bundle.putString("pageCode", item.data.getCode());
                        bundle.putString("pageName", item.data.getName());
                        bundle.putString("pageTitle", item.title);
                        // pageIndex is the pager position this fragment was created for.
                        bundle.putInt("pageIndex", position);
                        bundle.putBoolean("isSubTab", true);
                        return FragmentFactory.create(BookstoreSubFragment.class, bundle);
                    }
                }
            } else { //类型不是 1
                // The code and name checks apply only to type 1, so a channel of another type with
                // code "2" still becomes an ordinary BookstoreSubFragment.
                item.title = item.data.getName();

                bundle = new Bundle();
                bundle.putString("pageCode", item.data.getCode());
                bundle.putString("pageName", item.data.getName());
                bundle.putString("pageTitle", item.title);
                bundle.putInt("pageIndex", position);
                bundle.putBoolean("isSubTab", true);
                return FragmentFactory.create(BookstoreSubFragment.class, bundle);
            }
        }
        return null;
    }

}
