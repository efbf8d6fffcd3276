package com.pelvavo.baselibrary.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.CommonListLayout2Binding;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * A paged list page on the common list layout (CommonListLayout2Binding). Pull to refresh asks
 * for page 1 again, pulling up asks for the next page; both go through requestData (by default
 * refreshData). When the adapter gets its data the refresh indicators stop, and an empty first
 * page shows the empty view; a failed request goes back a page and, with nothing listed, shows
 * the error in the empty view.
 */
public abstract class BaseListCustomFragment<T, P extends BasePresenter>
        extends BaseCustomFragment<CommonListLayout2Binding, P> implements BaseView<List<T>> {

    private int page = 1;
    private int previousPage = 1;
    private RecyclerView.Adapter<?> listAdapter;

    private final RecyclerView.AdapterDataObserver pageObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshLayout().finishRefresh();
            refreshLayout().setNoMoreData(false);
            if (listAdapter.getItemCount() == 0) {
                binding.emptyView.setEmpty(R.string.base_list_empty, R.drawable.default_load_fail);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (itemCount == 0) {
                refreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout().finishLoadMore();
            }
        }
    };

    /** The list's adapter, made once per view. */
    public abstract RecyclerView.Adapter<?> createAdapter();

    /** The page being asked for or shown, from 1. */
    public int getPage() {
        return page;
    }

    public int getCurrentPage() {
        return page;
    }

    /** Asks for the first page when the data first loads. */
    protected void loadInitialData() {
        previousPage = 1;
        page = 1;
        requestData();
    }

    /** Asks for page getPage(); by default through refreshData. */
    protected void requestData() {
        refreshData();
    }

    /** Asks for page getPage(), for pages that override this rather than requestData. */
    protected void refreshData() {
    }

    /** Sets the adapter's item click listener; runs with the other listeners. */
    protected void setItemClickListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_layout2;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = createAdapter();
        listAdapter.registerAdapterDataObserver(pageObserver);
        binding.recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void initListener() {
        refreshLayout().setOnRefreshListener(layout -> {
            previousPage = page;
            page = 1;
            requestData();
        });
        refreshLayout().setOnLoadMoreListener(layout -> {
            page++;
            requestData();
        });
        binding.emptyView.setOnClickListener(v -> {
            binding.emptyView.setVisibility(View.GONE);
            previousPage = page;
            page = 1;
            requestData();
        });
        setItemClickListener();
    }

    @Override
    protected void initData() {
        loadInitialData();
    }

    @Override
    public void onError(ApiException e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        refreshLayout().finishRefresh(false);
        refreshLayout().finishLoadMore(false);
        if (page > 1) {
            page--;
        } else {
            page = previousPage;
        }
        if (listAdapter.getItemCount() == 0) {
            boolean online = NetworkUtil.isNetworkAvailable(context);
            binding.emptyView.showError(online ? R.string.error_data_tip : R.string.error_net_tip,
                    online ? R.drawable.default_load_fail : R.drawable.default_no_net);
        }
    }

    @Override
    public void onDestroyView() {
        listAdapter.unregisterAdapterDataObserver(pageObserver);
        super.onDestroyView();
    }

    /**
     * The list's refresh layout, through its interface: the SmartRefreshLayout class itself is
     * built against the support library, which is not on the compile class path.
     */
    private RefreshLayout refreshLayout() {
        return (RefreshLayout) binding.getRoot().findViewById(R.id.refresh_layout);
    }
}
