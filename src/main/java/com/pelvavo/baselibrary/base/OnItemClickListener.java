package com.pelvavo.baselibrary.base;

/**
 * A tap on a row of a RecyclerViewBaseAdapter.
 */
public interface OnItemClickListener<T> {

    void onItemClick(RecyclerViewBaseAdapter.MyViewHolder holder, int position, T item);
}
