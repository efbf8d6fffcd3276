package com.pelvavo.novel.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A paged list: it keeps the page last delivered and the page being loaded, and asks its listener
 * for more when the user scrolls to the last item while no page is loading.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Asked for the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private int curPage = 1;
    private int loadingPage = -1;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && loadingPage < 0 && loadMoreListener != null && isLastItemVisible()) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private boolean isLastItemVisible() {
        LayoutManager lm = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * Sets the page last delivered; setting page 1 also forgets a page in flight (a refresh).
     */
    public void setCurPage(int page) {
        curPage = page;
        if (page <= 1) {
            loadingPage = -1;
        }
    }

    /**
     * True when the page is not being loaded already.
     */
    public boolean canLoad(int page) {
        return loadingPage != page;
    }

    /**
     * Marks the page as being loaded.
     */
    public void startLoading(int page) {
        loadingPage = page;
    }

    /**
     * The page has arrived: it becomes the current page and nothing is loading.
     */
    public void finishLoading(int page) {
        curPage = page;
        loadingPage = -1;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
}
