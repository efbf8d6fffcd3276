package pager;

import com.pelvavo.baselibrary.fragment.CustomFragment;

/**
 * One page of a CustomFragmentPagerAdapter: its item, and the fragment made for it once shown.
 */
public class PageItem<T> {

    public T mItem;
    public CustomFragment fragment;

    public PageItem(T item) {
        this.mItem = item;
    }
}
