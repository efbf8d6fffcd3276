package com.pelvavo.baselibrary.base;

/**
 * A tap on a row of a RecyclerViewBaseAdapter, or on one of its views: viewId says which.
 */
public interface ItemClickListener<T> {

    void onItemClick(RecyclerViewBaseAdapter.MyViewHolder holder, int position, T data, int viewId);
}
