// Stand-in for the com.fold.recyclyerview adapter fork (a BaseRecyclerViewAdapterHelper 2.9 style
// library that no registry serves): only what the app calls.
package com.fold.recyclyerview.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
