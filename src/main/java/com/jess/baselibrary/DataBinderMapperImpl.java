package com.jess.baselibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.databinding.LayoutBaseContentBindingImpl;

/**
 * The base library module's binding mapper, in the shape the data binding compiler generates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.layout_base_content) {
            if ("layout/layout_base_content_0".equals(view.getTag())) {
                return new LayoutBaseContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_base_content is invalid. Received: " + view.getTag());
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/layout_base_content_0".equals(tag) ? R.layout.layout_base_content : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
