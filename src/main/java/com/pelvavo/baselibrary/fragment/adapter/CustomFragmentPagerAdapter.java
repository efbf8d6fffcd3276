/*
 * Each PageItem pairs a data item with its fragment, which is made on first use and then kept.
 * ViewPager's instantiateItem, destroyItem and setPrimaryItem calls add their steps to one pending
 * transaction, and finishUpdate commits it. current is the one fragment raised to RESUMED, and
 * every other shown fragment is capped at STARTED. After setData the old holders are no longer in
 * pageItems, so getItemPosition reports them as gone and destroyItem removes their fragments
 * instead of detaching them.
 */
package com.pelvavo.baselibrary.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.fragment.FragmentManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import pager.PageItem;
import pager.PagerItem;

/**
 * A ViewPager adapter with one CustomFragment per item, made by createFragment when its page is
 * first shown (subclasses override one of the two createFragment forms). The fragments are
 * children of the host fragment; only the current page's fragment is resumed. New data replaces
 * the pages and their fragments.
 */
public class CustomFragmentPagerAdapter<T> extends PagerAdapter {

    /**
     * Its FragmentManager opens every transaction.
     */
    private final FragmentManagerWrapper fragmentManager;
    /**
     * The list order is the page order.
     */
    private final List<PageItem<T>> pageItems = new ArrayList<>();
    /**
     * The pending transaction, or null when there is none; transaction() opens it on demand.
     */
    private FragmentTransaction transaction;
    /**
     * The primary page's fragment; set to null when that fragment is destroyed.
     */
    private CustomFragment current;

    /** With a host fragment its own children are used (the pager lives in its view), else fm. */
    public CustomFragmentPagerAdapter(FragmentManagerWrapper fm, CustomFragment hostFragment) {
        // When hostFragment is given, fm is ignored.
        this.fragmentManager = hostFragment != null ? hostFragment.getFragmentManagerWrapper() : fm;
    }

    public void setData(List<T> data) {
        pageItems.clear();
        if (data != null) {
            for (T item : data) {
                // Fresh holders are made even for equal data, so each new item gets a new
                // fragment.
                pageItems.add(new PagerItem<>(item));
            }
        }
        notifyDataSetChanged();
    }

    public List<PageItem<T>> getPageItems() {
        return pageItems;
    }

    /** The fragment for this page, or null for none. */
    public CustomFragment createFragment(int position, PagerItem<T> item) {
        return null;
    }

    /** The fragment for this page; by default the PagerItem form decides. */
    public CustomFragment createFragment(int position, PageItem<T> item) {
        // A null result gives a page with no fragment, which isViewFromObject then never matches.
        return item instanceof PagerItem ? createFragment(position, (PagerItem<T>) item) : null;
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        PageItem<T> item = pageItems.get(position);
        // Only PagerItem holders carry a title; any other item has none.
        return item instanceof PagerItem ? ((PagerItem<T>) item).title : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageItem<T> item = pageItems.get(position);
        // Made once per holder, so showing the page again reuses the same fragment.
        if (item.fragment == null) {
            item.fragment = createFragment(position, item);
        }
        CustomFragment fragment = item.fragment;
        if (fragment != null) {
            // A fragment detached earlier by destroyItem is attached again; a new one is added
            // into the pager.
            if (fragment.isAdded() || fragment.isDetached()) {
                transaction().attach(fragment);
            } else {
                transaction().add(container.getId(), fragment);
            }
            // Capped so that only setPrimaryItem resumes a page.
            if (fragment != current) {
                transaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }
        // The holder, not the fragment, is the key that ViewPager passes back.
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        CustomFragment fragment = ((PageItem<?>) object).fragment;
        if (fragment != null) {
            // A page still in the data is detached and keeps its instance to be attached later; a
            // page dropped by setData is removed.
            if (pageItems.contains(object)) {
                transaction().detach(fragment);
            } else {
                transaction().remove(fragment);
            }
            // Cleared so that setPrimaryItem never caps a fragment that is gone.
            if (fragment == current) {
                current = null;
            }
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        CustomFragment fragment = ((PageItem<?>) object).fragment;
        // Moving from page 0 to page 1 caps fragment 0 at STARTED and resumes fragment 1 in the
        // same transaction.
        if (fragment != current) {
            if (current != null) {
                transaction().setMaxLifecycle(current, Lifecycle.State.STARTED);
            }
            if (fragment != null) {
                transaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            }
            current = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Committed at once, so the fragments' views exist before ViewPager matches them in
            // isViewFromObject; allowing state loss means no exception is thrown after the state
            // is saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        CustomFragment fragment = ((PageItem<?>) object).fragment;
        return fragment != null && fragment.getView() == view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pageItems.indexOf(object);
        // POSITION_NONE tells ViewPager to destroy that item after notifyDataSetChanged.
        return index >= 0 ? index : POSITION_NONE;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.getFragmentManager().beginTransaction();
        }
        return transaction;
    }
}
