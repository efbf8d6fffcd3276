package com.pelvavo.baselibrary.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.base.LifecycleView;
import com.pelvavo.baselibrary.widget.LoadingDialog;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A dialog whose layout is inflated as VB (binding, also mBinding) and whose presenter P is built
 * from the type argument. Once the view exists it runs initView, initViews, setupList,
 * initListener, initListeners, bindListeners, setListeners, initData and loadData; each is empty
 * here. When shown, the window takes getGravity, the width and height, and a clear background
 * (initWindow). Clicks in the dialog reach the listener set by setOnDialogClickListener (or by the
 * other two setters) through dialogClickListener.
 */
public class BaseDialogFragment<VB extends ViewDataBinding, P extends BasePresenter> extends DialogFragment
        implements LifecycleView {

    public interface OnDialogClickListener {
        void onClick(int viewId, Object... params);
    }

    public interface OnButtonClickListener {
        void onButtonClick(int resId, Object... args);
    }

    public interface ResultCallback {
        void onResult(int id, Object... args);
    }

    protected VB binding;
    protected VB mBinding;
    protected P presenter;
    /** The host activity under the names the dialogs use. */
    protected FragmentActivity activity;
    protected FragmentActivity mContext;
    protected FragmentActivity hostActivity;
    protected Context context;
    protected OnDialogClickListener dialogClickListener;

    private final Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();
    private LoadingDialog loadingDialog;

    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupList() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    /** Builds the presenter from the type argument. */
    protected void initPresenter() {
        presenter = Presenters.create(this);
    }

    /** Lays out the dialog window: gravity, size and a clear background. */
    protected void initWindow() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
            window.setLayout(getDialogWidth(), getHeight());
        }
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getDialogWidth() {
        return getWidth();
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** The dialog theme; 0 for the activity's. */
    protected int getThemeResId() {
        return getThemeRes();
    }

    protected int getThemeRes() {
        return getStyleRes();
    }

    protected int getStyleRes() {
        return 0;
    }

    /** Whether back closes the dialog. */
    protected boolean cancelable() {
        return true;
    }

    /** Whether a touch outside closes the dialog (when it can be closed at all). */
    protected boolean getTouchOutside() {
        return isCancelableOnTouchOutside();
    }

    protected boolean isCancelableOnTouchOutside() {
        return cancelOnTouchOutside();
    }

    protected boolean cancelOnTouchOutside() {
        return true;
    }

    /** The page the dialog shows on, for tracking: the host activity's name. */
    protected String getPageName() {
        return activity != null ? activity.getClass().getSimpleName() : getClass().getSimpleName();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.dialogClickListener = listener == null ? null : listener::onButtonClick;
    }

    public void setResultCallback(ResultCallback callback) {
        this.dialogClickListener = callback == null ? null : callback::onResult;
    }

    /** Shows the dialog over the activity of context, unless it is shown or the activity is going. */
    public void showDialog(Context context, String tag) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity host = (FragmentActivity) context;
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        if (isAdded() || host.isFinishing() || host.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, tag);
    }

    public void show(Context context, String tag) {
        showDialog(context, tag);
    }

    public void showFragment(Context context, String tag) {
        showDialog(context, tag);
    }

    public void showLoading(boolean show) {
        if (getContext() != null) {
            loadingDialog = LoadingDialog.update(loadingDialog, getContext(), show);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = requireActivity();
        mContext = activity;
        hostActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getThemeResId());
        if (!cancelable()) {
            setCancelable(false);
        }
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        setupList();
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        initData();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(isCancelable());
            dialog.setCanceledOnTouchOutside(isCancelable() && getTouchOutside());
        }
        initWindow();
    }

    @Override
    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public void setLoadingState(boolean loading) {
        showLoading(loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onDestroyView() {
        loadingDialog = LoadingDialog.update(loadingDialog, null, false);
        super.onDestroyView();
    }
}
