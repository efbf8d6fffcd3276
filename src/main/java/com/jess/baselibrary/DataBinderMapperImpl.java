/*
 * Maps the base library's three layouts to their bindings: getDataBinder checks the root view's
 * tag against the layout id and builds the matching Impl, while getLayoutId goes the other way,
 * from tag to layout id. The data binding library's DataBindingUtil asks a mapper like this one
 * when it inflates or binds a view, so a layout missing here cannot be bound through it.
 */
package com.jess.baselibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jess.baselibrary.databinding.CommonListLayout2BindingImpl;
import com.jess.baselibrary.databinding.FragmentCommonAlertBindingImpl;
import com.jess.baselibrary.databinding.LayoutBaseContentBindingImpl;

/**
 * The base library module's binding mapper, in the shape the data binding compiler generates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is compared as a string, so a known layout whose root carries a null or
        // different tag throws rather than returning null.
        Object tag = view.getTag();
        // Each layout id accepts only its own "_0" tag; for example layout_base_content with
        // "layout/layout_base_content_0" yields a LayoutBaseContentBindingImpl, and with any other
        // tag throws IllegalArgumentException.
        if (layoutId == R.layout.layout_base_content) {
            if ("layout/layout_base_content_0".equals(tag)) {
                return new LayoutBaseContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_base_content is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.common_list_layout2) {
            if ("layout/common_list_layout2_0".equals(tag)) {
                return new CommonListLayout2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for common_list_layout2 is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_common_alert) {
            if ("layout/fragment_common_alert_0".equals(tag)) {
                return new FragmentCommonAlertBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_common_alert is invalid. Received: " + tag);
        }
        // A layout id not among the three answers null, meaning no binding from this mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form answers null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/layout_base_content_0".equals(tag)) {
            return R.layout.layout_base_content;
        }
        if ("layout/common_list_layout2_0".equals(tag)) {
            return R.layout.common_list_layout2;
        }
        // Any tag other than the three answers 0, meaning no layout.
        return "layout/fragment_common_alert_0".equals(tag) ? R.layout.fragment_common_alert : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; every other id answers null.
        return localId == 0 ? "_all" : null;
    }
}
