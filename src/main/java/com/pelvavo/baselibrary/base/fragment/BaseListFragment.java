package com.pelvavo.baselibrary.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.CommonListLayout2Binding;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.BaseView;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list page on the common list layout with a BaseQuickAdapter from createAdapter. It asks
 * for page 1 when shown (requestData, by default loadData), pull to refresh asks for page 1 again
 * and pulling up for the next page. Pages arrive in onDataLoaded (by default onListLoaded, which
 * sets or appends them); a page shorter than the page size ends paging, an empty first page
 * shows the empty view, a failed request goes back a page.
 */
public abstract class BaseListFragment<T, P extends BasePresenter> extends Fragment
        implements BaseView<List<? extends T>> {

    protected P presenter;
    protected P listPresenter;

    private CommonListLayout2Binding listBinding;
    private BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    private int page = 1;
    private int previousPage = 1;
    private int pageSize = 10;

    private final RecyclerView.AdapterDataObserver pageObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshLayout().finishRefresh();
            refreshLayout().setNoMoreData(adapter.getData().size() < pageSize);
            if (adapter.getData().isEmpty()) {
                listBinding.emptyView.setEmpty(R.string.base_list_empty, R.drawable.default_load_fail);
            } else {
                listBinding.emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (itemCount < pageSize) {
                refreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout().finishLoadMore();
            }
        }
    };

    public abstract BaseQuickAdapter<T, ? extends BaseViewHolder> createAdapter();

    /** The page being asked for or shown, from 1. */
    public int getPage() {
        return page;
    }

    /** Items per full page; a shorter page is the last. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Sets paging defaults; runs first. */
    protected void initConfig() {
        pageSize = 10;
    }

    /** Builds the list and its listeners. */
    protected void init() {
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(pageObserver);
        listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listBinding.recyclerView.setAdapter(adapter);
        refreshLayout().setOnRefreshListener(layout -> {
            previousPage = page;
            page = 1;
            requestData();
        });
        refreshLayout().setOnLoadMoreListener(layout -> {
            page++;
            requestData();
        });
        listBinding.emptyView.setOnClickListener(v -> {
            listBinding.emptyView.setVisibility(View.GONE);
            previousPage = page;
            page = 1;
            requestData();
        });
    }

    /** Asks for page getPage(); by default through loadData. */
    public void requestData() {
        loadData();
    }

    /** Asks for page getPage(), for pages that override this rather than requestData. */
    public void loadData() {
    }

    @Override
    public void onDataLoaded(List<? extends T> list) {
        onListLoaded(list);
    }

    /** Shows a page: the first replaces the list, later ones are appended. */
    public void onListLoaded(List<? extends T> list) {
        if (page == 1) {
            adapter.setNewData(new ArrayList<>(list));
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onError(ApiException e) {
        Context context = getContext();
        if (context == null || listBinding == null) {
            return;
        }
        refreshLayout().finishRefresh(false);
        refreshLayout().finishLoadMore(false);
        if (page > 1) {
            page--;
        } else {
            page = previousPage;
        }
        if (adapter.getData().isEmpty()) {
            boolean online = NetworkUtil.isNetworkAvailable(context);
            listBinding.emptyView.showError(online ? R.string.error_data_tip : R.string.error_net_tip,
                    online ? R.drawable.default_load_fail : R.drawable.default_no_net);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = Presenters.create(this);
        listPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        listBinding = DataBindingUtil.inflate(inflater, R.layout.common_list_layout2, container, false);
        return listBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initConfig();
        init();
        previousPage = 1;
        page = 1;
        requestData();
    }

    @Override
    public void onDestroyView() {
        adapter.unregisterAdapterDataObserver(pageObserver);
        super.onDestroyView();
    }

    /**
     * The list's refresh layout, through its interface: the SmartRefreshLayout class itself is
     * built against the support library, which is not on the compile class path.
     */
    private RefreshLayout refreshLayout() {
        return (RefreshLayout) listBinding.getRoot().findViewById(R.id.refresh_layout);
    }
}
