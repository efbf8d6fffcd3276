/*
 * Maps a layout id and root view to a binding. For the profile and rewards layouts, the root's tag
 * must equal that layout's tag string or the call throws; any other layout id gives null.
 * getLayoutId maps a tag string back to its layout id and returns 0 for an unknown tag.
 */
package com.tellenor.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellenor.app.databinding.LayoutProfileFragmentBindingImpl;
import com.tellenor.app.databinding.LayoutRewardsFragmentBindingImpl;

/**
 * The channel module's binding mapper, in the shape the data binding compiler generates: its two
 * layouts, the profile and the rewards page content.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.layout_profile_fragment || layoutId == R.layout.layout_rewards_fragment) {
            Object tag = view.getTag();
            // A root with no tag fails with a RuntimeException before any tag comparison.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (layoutId == R.layout.layout_profile_fragment) {
                if ("layout/layout_profile_fragment_0".equals(tag)) {
                    return new LayoutProfileFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_profile_fragment is invalid. Received: " + tag);
            }
            if ("layout/layout_rewards_fragment_0".equals(tag)) {
                return new LayoutRewardsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rewards_fragment is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Bindings built from several root views are not supported; every layout id gives null
        // here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/layout_profile_fragment_0".equals(tag)) {
            return R.layout.layout_profile_fragment;
        }
        if ("layout/layout_rewards_fragment_0".equals(tag)) {
            return R.layout.layout_rewards_fragment;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
