package com.pelvavo.ui.feedback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.bean.app.FeedbackBean;
import com.pelvavo.baselibrary.base.BaseActivity;
import com.pelvavo.baselibrary.base.BaseListView;
import com.pelvavo.novel.R;
import com.pelvavo.novel.databinding.ModuleLayoutFeedbackBinding;
import com.pelvavo.novel.fankui.FankuiAdapter;
import com.pelvavo.pv.presenter.FeedBackPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import event.FeedbackRefreshEvent;
import event.FeedbackSentEvent;

/**
 * The user's feedback, newest first, ten at a time: pull to refresh, scroll for more. A row opens
 * its detail with the answers; the button below sends new feedback. The list reloads when
 * feedback is sent or its answers have been read.
 */
public class FeedBackActivity extends BaseActivity<ModuleLayoutFeedbackBinding, FeedBackPresenter>
        implements BaseListView<List<FeedbackBean>> {

    private static final int PAGE_SIZE = 10;

    private FankuiAdapter adapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_feedback;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        baseBinding.titleBar.setTitle(getString(R.string.feedback_title));
        adapter = new FankuiAdapter(R.layout.item_fankui, this, new ArrayList<>(), true);
        adapter.setOnItemClickListener((holder, position, item) -> {
            if (item != null) {
                FeedbackDetailActivity.Companion.getLauncher().start(this, item);
            }
        });
        viewBinding.rvFeedback.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvFeedback.setAdapter(adapter);
        viewBinding.refreshLayout.setOnRefreshListener(layout -> load(1));
        viewBinding.refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        viewBinding.tvSendFeedback.setOnClickListener(v -> SendFeedBackActivity.start(this, SendFeedBackActivity.FROM_FEEDBACK));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        load(1);
    }

    private void load(int page) {
        this.page = page;
        presenter.getAllFeedbackProblems(page, false);
    }

    @Override
    public void showData(List<FeedbackBean> data) {
        if (page == 1) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        viewBinding.refreshLayout.setEnableLoadMore(data.size() >= PAGE_SIZE);
        viewBinding.tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishRefreshing() {
        viewBinding.refreshLayout.finishRefresh();
        viewBinding.refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackSent(FeedbackSentEvent event) {
        load(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackRead(FeedbackRefreshEvent event) {
        load(1);
    }
}
