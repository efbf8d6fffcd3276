package com.pelvavo.baselibrary.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;

/**
 * A CustomFragment shown as a popup window over its activity: showPopup adds it to the activity
 * (so it can hold child fragments) and its view (layout getLayoutId, as VB) goes into a dialog
 * with the theme, size and gravity set before it starts. Once the view exists it runs
 * readArguments, bindListeners and initData. Closing the popup (dismissDialog, or back) removes
 * the fragment and tells the OnDismissListener.
 */
public class BaseDialogCustomFragment<VB extends ViewDataBinding, P extends BasePresenter> extends CustomFragment {

    protected CustomFragmentActivity mActivity;
    protected VB binding;
    protected P presenter;

    private int themeRes;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    private DialogInterface.OnDismissListener onDismissListener;
    private Dialog dialog;
    private boolean popupHidden;

    public BaseDialogCustomFragment(CustomFragmentActivity activity) {
        this.mActivity = activity;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void readArguments() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Shows the popup over the activity, adding the fragment under tag the first time. */
    public void showPopup(String tag) {
        popupHidden = false;
        if (!isAdded()) {
            mActivity.getSupportFragmentManager().beginTransaction().add(this, tag)
                    .commitAllowingStateLoss();
        } else if (dialog != null) {
            dialog.show();
        }
    }

    /** Hides the popup without closing it; showPopup brings it back. */
    public void hidePopup() {
        if (dialog != null) {
            popupHidden = true;
            dialog.hide();
        }
    }

    /** Closes the popup and removes the fragment. */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Made again by the fragment manager (no activity given), it takes the one it is attached to. */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (CustomFragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = Presenters.create(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        bindListeners();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog == null) {
            dialog = new Dialog(requireActivity(), themeRes);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(getView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
                window.setGravity(gravity);
            }
            dialog.setOnDismissListener(this::onDialogDismissed);
        }
        if (!popupHidden) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }
}
