package com.pelvavo.baselibrary.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ToastUtils;
import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.LifecycleView;
import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.fragment.FragmentFactory;
import com.pelvavo.baselibrary.util.EventBusUtils;
import com.pelvavo.baselibrary.util.ResourceUtils;
import com.pelvavo.baselibrary.widget.LoadingDialog;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A page fragment: its layout is inflated as VB (binding, also mBinding) and its presenter P
 * (presenter, also mPresenter) is built from the type argument. Once the view exists it runs
 * initView, initViews, initListener, initListeners and bindListeners, then loads its data
 * (initData, loadData) at once, or the first time the page shows when it loads lazily. onShow and
 * onHide follow the page going on and off screen. Its presenters' requests end with the fragment.
 */
public class BaseCustomFragment<VB extends ViewDataBinding, P extends BasePresenter> extends CustomFragment
        implements LifecycleView {

    protected VB binding;
    protected VB mBinding;
    protected P presenter;
    protected P mPresenter;
    protected FragmentActivity activity;
    protected FragmentActivity mContext;

    private final Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();
    private boolean dataLoaded;
    private boolean pageShown;
    private LoadingDialog loadingDialog;

    /** A new fragment of this class with args. */
    public static <T extends CustomFragment> T newInstance(Class<T> cls, Bundle args) {
        return FragmentFactory.create(cls, args);
    }

    /** The page layout; 0 gives no view. */
    protected int getLayoutId() {
        return setLayoutId();
    }

    /** Another name for getLayoutId. */
    protected int setLayoutId() {
        return getLayoutResId();
    }

    /** Another name for getLayoutId. */
    protected int getLayoutResId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    /** Called when the page comes on screen. */
    protected void onShow() {
    }

    /** Called when the page goes off screen. */
    protected void onHide() {
    }

    /** Whether the page is registered with the event bus while its view exists. */
    protected boolean useEventBus() {
        return isRegisterEventBus();
    }

    protected boolean isRegisterEventBus() {
        return needsEventBus();
    }

    protected boolean needsEventBus() {
        return false;
    }

    /** Whether data loads the first time the page shows rather than when its view is made. */
    protected boolean shouldLazyLoad() {
        return isLazyLoad();
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
        mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = Presenters.create(this);
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View prebuilt = takePrebuiltView();
        if (prebuilt != null) {
            return prebuilt;
        }
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (useEventBus()) {
            EventBusUtils.register(this);
        }
        initView();
        initViews();
        initListener();
        initListeners();
        bindListeners();
        if (!shouldLazyLoad()) {
            loadFirstData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePageShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageShown) {
            pageShown = false;
            onHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A shown page's view becomes visible only after this call (the FragmentManager applies
        // it at the end of the transaction), so the check waits for that.
        if (hidden || getView() == null) {
            updatePageShown();
        } else {
            getView().post(this::updatePageShown);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        // A new view gets its data again.
        dataLoaded = false;
        loadingDialog = LoadingDialog.update(loadingDialog, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public void setLoadingState(boolean loading) {
        showLoading(loading);
    }

    private void loadFirstData() {
        dataLoaded = true;
        initData();
        loadData();
    }

    private void updatePageShown() {
        boolean shown = isPageVisible();
        if (shown == pageShown) {
            return;
        }
        pageShown = shown;
        if (shown) {
            if (!dataLoaded && getView() != null) {
                loadFirstData();
            }
            onShow();
        } else {
            onHide();
        }
    }

    public void showLoading(boolean show) {
        if (getContext() != null) {
            loadingDialog = LoadingDialog.update(loadingDialog, getContext(), show);
        }
    }

    public void showToast(String msg) {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg);
    }

    public void showWarningMessage(String msg) {
        showToast(msg);
    }

    /** A short message near the top, offsetY pixels down (after a failed refresh). */
    public void showRefreshTip(String msg, int offsetY) {
        ToastUtils.make().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY).show(msg);
    }

    /** A short message near the bottom, offsetY pixels up (after a failed load of more). */
    public void showLoadMoreTip(String msg, int offsetY) {
        ToastUtils.make().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY).show(msg);
    }

    @Nullable
    public Activity getHostActivity() {
        return getActivity();
    }

    /** The string, also when the page is no longer attached. */
    public String getResString(int resId) {
        Context context = getContext();
        return context != null ? context.getString(resId) : ResourceUtils.getString(resId);
    }
}
