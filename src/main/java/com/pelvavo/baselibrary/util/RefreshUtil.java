package com.pelvavo.baselibrary.util;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Ends a load-more of a paged list.
 */
public final class RefreshUtil {

    private RefreshUtil() {
    }

    /** Finishes the running load; without more pages the footer shows that the list has ended. */
    public static void updateLoadMore(boolean hasMore, RefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        if (hasMore) {
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
