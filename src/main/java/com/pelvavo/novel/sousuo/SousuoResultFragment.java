/*
 * Shows book search results for a query that arrives in the fragment arguments, and lets the user
 * search again, refresh and page through the results. Each search, refresh, retry or page request
 * goes to the presenter, which answers through onSuccess or onRequestError. pageIndex, hasMore and
 * resultKey are shared by every path: page 1 replaces the list, and a later page is appended only
 * after a full page has arrived. searchKey holds the submitted header text and feeds the analytics
 * events, while resultKey holds the query of the list on screen. An empty first page switches to
 * the loading view, and most errors add a header of hot keywords instead.
 */
package com.pelvavo.novel.sousuo;

import app.analytics.FacebookEventLogger;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.github.bean.database.table.BookInfo;
import com.pelvavo.baselibrary.base.BaseListView;
import com.pelvavo.baselibrary.request.ApiException;
import com.pelvavo.baselibrary.util.CollectionUtils2;
import com.pelvavo.baselibrary.util.DensityUtil;
import com.pelvavo.baselibrary.util.NetworkUtil;
import com.pelvavo.baselibrary.util.RefreshUtil;
import com.pelvavo.baselibrary.util.UserUtils;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.FragmentSearchresultLayoutBinding;
import com.pelvavo.novel.view.adapter.BookListAdapter;
import com.pelvavo.novel.viewmodel.SearchHotModel;
import com.pelvavo.pv.presenter.SearchResultPresenter;
import com.pelvavo.reader.reading.ReadActivity;
import com.pelvavo.sensors.SensorsConfig;
import com.pelvavo.sensors.base.BaseSensorsTrackFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class SousuoResultFragment extends BaseSensorsTrackFragment<FragmentSearchresultLayoutBinding, SearchResultPresenter> implements BaseListView<List<BookInfo>> {

    /**
     * Page the next request asks for. Page 1 replaces the list and higher pages append to it;
     * onSuccess raises the value only after a page of at least 10 items.
     */
    private int pageIndex = 1;
    private String searchKey;
    /**
     * Query of the pages now in the list. Both paging paths use it, so later pages stay on the
     * same query even after the header text has changed.
     */
    private String resultKey;

    private BookListAdapter adapter;
    /**
     * Only onSuccess sets this, and it is true only after a full page. Both load-more paths check
     * it.
     */
    private boolean hasMore = false;
    private String searchWordType;
    /**
     * The key from the arguments. A submitted header text that differs from it marks the search
     * type as a custom word.
     */
    private String lastSearchKey;
    private String searchSource;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_searchresult_layout;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void loadData() {
        // Without arguments, searchKey stays null and the first request is sent with a null query.
        if (getArguments() != null) {
            searchKey = getArguments().getString("search_key");
            lastSearchKey = searchKey;
            searchWordType = getArguments().getString("search_word_type");
            searchSource = getArguments().getString("search_source");

            binding.ibSearchHead.setText(searchKey);
            // adapter is created in initView; if it does not exist yet, the null check just skips
            // passing the keyword.
            if (adapter != null) {
                adapter.setKeyword(searchKey);
            }
        }
        resultKey = searchKey;
        // The first search, header searches, hot-word searches and retries pass true as the last
        // argument; refresh and paging pass false.
        presenter.getSearchResult(pageIndex, searchKey, true);
        trackSearch();
    }

    @Override
    protected void initListener() {
        binding.ibSearchHead.setOnClickBack(() -> goBack());

        // The key given to the callback is ignored, and the trimmed header text is read instead.
        binding.ibSearchHead.setOnClickSearch((key) -> {
            searchKey = binding.ibSearchHead.getText().trim();

            // Once set to custom word, searchWordType is never set back, even if the text returns
            // to the argument key.
            if (!TextUtils.equals(lastSearchKey, searchKey)) {
                searchWordType = "custom word";
            }

            if (StringUtils.isEmpty(searchKey)) {
                ToastUtils.showShort(getString(R.string.input_book_hint));
            } else {
                if (adapter != null) {
                    adapter.setKeyword(searchKey);
                }
                binding.ibSearchHead.hideKeyboard();
                // Going back to page 1 makes onSuccess replace the list instead of appending to
                // it.
                binding.rvSearchresult.setCurPage(1);
                pageIndex = 1;
                resultKey = searchKey;
                presenter.getSearchResult(pageIndex, searchKey, true);

                trackSearch();
            }
        });

        // Uses adapter directly, so initView must have created it before this runs.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            List<BookInfo> list = adapter.getData();
            if (CollectionUtils.isNotEmpty(list)) {
                list.get(position).getBook_id();
                ReadActivity.Companion.start(context, list.get(position));

                // The clicked position feeds three analytics events. The book ids come from the
                // list item and the query comes from searchKey.
                SensorsConfig.INSTANCE.trackSearchResultClick(searchKey, list.get(position).getCom_book_id());
                SensorsConfig.INSTANCE.trackBookClick(list.get(position).getCom_book_id(), "search_result_page", "", "", position);
                SensorsConfig.INSTANCE.trackBookPositionClick("", "", position, "search_result_page");
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Refresh queries the header text as it is now, not searchKey, so an edit that was
                // not submitted is still used. Load-more keeps the query of the list already shown.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (hasMore) {
                        // A request is sent only when the list says it can load pageIndex.
                        // Otherwise nothing is called and the footer is left as it is.
                        if (binding.rvSearchresult.canLoad(pageIndex)) {
                            binding.rvSearchresult.startLoading(pageIndex);
                            presenter.getSearchResult(pageIndex, resultKey, false);
                        }
                    }else {
                        binding.refreshLayout.finishLoadMore();
                    }
                } else {
                    // When offline, both indicators stop and a tip is shown with a 50 dp offset.
                    finishRefreshing();
                    showLoadMoreTip(getString(R.string.no_network), DensityUtil.dp2px(context, 50.0F));
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // A refresh starts again at page 1, so its reply replaces the list.
                    pageIndex = 1;
                    binding.rvSearchresult.setCurPage(pageIndex);
                    // 网络操作
                    resultKey = binding.ibSearchHead.getText().trim();
                    presenter.getSearchResult(pageIndex, resultKey, false);
                } else {
                    finishRefreshing();
                    showRefreshTip(getString(R.string.no_network), DensityUtil.dp2px(context, 40.0F));
                }
            }
        });
        // This is a second paging path. loadMore checks only hasMore, and not the network or
        // canLoad.
        binding.rvSearchresult.setOnLoadMoreListener(() -> loadMore());
        binding.loadingView.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void finishRefreshing() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pads the top by the status bar height so the content starts below the status bar.
        rootView.setPadding(0, DensityUtil.getStatusBarHeight(requireContext()), 0, 0);
        binding.rvSearchresult.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BookListAdapter(R.layout.item_search_list);
        binding.rvSearchresult.setAdapter(adapter);
    }

    private void loadMore() {
        if (hasMore) {
            presenter.getSearchResult(pageIndex, resultKey, false);
        }
    }

    @Override
    public void onSuccess(List<BookInfo> data) {
        // Example: page 1 with no items hides the list and shows loadingView; an empty later page
        // keeps the list visible.
        boolean showEmptyView = pageIndex == 1 && CollectionUtils2.isEmpty(data);
        binding.refreshLayout.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        binding.loadingView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);

        // hasMore is cleared first and set again only for a full page. For example, 10 items on
        // page 1 give hasMore true and pageIndex 2, while 7 items leave hasMore false and
        // pageIndex 1.
        hasMore = false;
        binding.rvSearchresult.finishLoading(pageIndex);

        if (pageIndex == 1) { //第一页，数据重新加载
            adapter.setNewData(data);
            // The result event and the user-info refresh run only for first pages, that is, new
            // searches and refreshes.
            SensorsConfig.INSTANCE.trackSearchResult(searchKey, searchWordType, CollectionUtils2.isNotEmpty(data), UserUtils.isLoggedIn());

            if (UserUtils.isLoggedIn()) {
                UserUtils.refreshUserInfo();
            }
        } else {
            adapter.addData(data);
        }
        if (data.size() >= 10) {
            hasMore = true;
            pageIndex++;
        }

        // Passes the final hasMore to the refresh layout's load-more state.
        RefreshUtil.updateLoadMore(hasMore, binding.refreshLayout);
    }

    @Override
    public void onRequestError(ApiException e) {
        super.onRequestError(e);

        //提示暂无数据
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        // When online, or when on a later page, the error becomes a header of hot keywords above
        // the list. The error screen in loadingView is shown only for a first-page error while
        // offline.
        if (networkAvailable || pageIndex != 1) {
            View view = View.inflate(context, R.layout.item_hot_recommand, null);
            View hotContainer = view.findViewById(R.id.ll_hot_search);
            RecyclerView hotRecyclerView = (RecyclerView) hotContainer.findViewById(R.id.rv_hot_search);
            // Stays hidden until a non-empty list of hot words arrives.
            hotContainer.setVisibility(View.GONE);
            hotRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
            // The view model is scoped to the host activity, so other fragments of that activity
            // get the same instance. Removing this fragment's observers first keeps repeated
            // errors from piling up callbacks.
            SearchHotModel hotModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(SearchHotModel.class);
            hotModel.getHotWords().removeObservers(this);
            hotModel.getHotWords()
                    .observe(this, hotKeywords -> showHotSearch(hotContainer, hotRecyclerView, hotKeywords));
            adapter.setHeaderView(view);
            return;
        }
        binding.loadingView.showError(R.string.network_error, R.mipmap.bg_nodata);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        if (NetworkUtil.isNetworkAvailable(context)) { //重新加载网络
            // On page 1, resultKey takes the header text so that later pages match. On later pages
            // resultKey is kept, and the request retries the same pageIndex.
            if (pageIndex == 1) {
                resultKey = binding.ibSearchHead.getText().trim();
            }
            presenter.getSearchResult(pageIndex, binding.ibSearchHead.getText().trim(), true);
        } else {
            ToastUtils.showShort(getString(R.string.no_network));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads searchKey, searchWordType and searchSource as they are when it is called.
     */
    private void trackSearch() {
        SensorsConfig.INSTANCE.trackSearchStart(searchKey, searchWordType, searchSource, UserUtils.isLoggedIn());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page expose event here is paired with the leave event in onPause.
        FacebookEventLogger.getInstance().trackPageExpose("search", "search_result_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        FacebookEventLogger.getInstance().trackPageLeave("search", "search_result_page");
    }

    /**
     * Runs a hot-keyword search: the page goes back to 1 and the list is replaced. searchKey,
     * searchWordType and lastSearchKey are left unchanged, and no search-start event is sent.
     */
    private void searchKeyword(String keyword) {
        binding.ibSearchHead.setText(keyword);
        binding.ibSearchHead.hideKeyboard();
        binding.rvSearchresult.setCurPage(1);
        pageIndex = 1;
        resultKey = keyword;
        presenter.getSearchResult(pageIndex, keyword, true);
    }

    private void showHotSearch(View hotContainer, RecyclerView hotRecyclerView, List<String> hotKeywords) {
        // A null or empty list hides the container. Each emission builds a new adapter, and a tap
        // on a keyword runs searchKeyword.
        if (CollectionUtils.isNotEmpty(hotKeywords)) {
            hotContainer.setVisibility(View.VISIBLE);
            SousuoAdapter hotAdapter = new SousuoAdapter(hotKeywords);
            hotRecyclerView.setAdapter(hotAdapter);
            hotAdapter.setKeywordListener(keyword -> searchKeyword(keyword));
        } else {
            hotContainer.setVisibility(View.GONE);
        }
    }
}
