package com.pelvavo.baselibrary.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.pelvavo.baselibrary.base.BasePresenter;
import com.pelvavo.baselibrary.fragment.FragmentFactory;

/**
 * A plain fragment whose layout (getLayoutId) is inflated as VB; initView and then initListener
 * run once the view exists. hostContext is the context it is attached to.
 */
public abstract class BaseFragment<VB extends ViewDataBinding, P extends BasePresenter> extends Fragment {

    protected VB binding;
    protected Context hostContext;

    /** A new fragment of this class with args. */
    public static <T extends Fragment> T newInstance(Class<T> cls, Bundle args) {
        return FragmentFactory.create(cls, args);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostContext = context;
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
        initView();
        initListener();
    }
}
