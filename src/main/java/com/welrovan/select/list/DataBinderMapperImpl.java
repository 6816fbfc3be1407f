/*
 * Turns an inflated lib_applist_item_layout view into an AppItemBindingImpl and maps layout tags
 * to ids through LayoutIds. Other layouts get null, so the merged mapper asks its other mappers.
 */
package com.welrovan.select.list;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.AppItemBinding;
import app.binding.AppItemBindingImpl;
import app.lookup.LayoutIds;

/**
 * Maps the app list module's one binding layout, lib_applist_item_layout, to AppItemBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.lib_applist_item_layout) {
            return null;
        }
        // The root of a binding layout carries this tag; any other tag means the view does not
        // match the binding, so this fails at once instead of binding wrong views.
        if (!"layout/lib_applist_item_layout_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for lib_applist_item_layout is invalid. Received: " + view.getTag());
        }
        // mapBindings collects the tree into five slots; slots 3, 1 and 2 hold the TextView,
        // ImageView and CheckBox given to the binding.
        Object[] views = ViewDataBinding.mapBindings(component, view, 5, null, AppItemBindingImpl.sViewsWithIds);
        AppItemBinding binding = new AppItemBindingImpl(component, view, (android.widget.TextView) views[3],
                (android.widget.ImageView) views[1], (android.widget.CheckBox) views[2]);
        // The layout tag is cleared before the binding puts its own root tag on the view.
        view.setTag(null);
        binding.setRootTag(view);
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first root of a multi-root inflation is bound; a null or empty array gives
        // null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LayoutIds.layoutIds.get(tag);
        return id == null ? 0 : id;
    }
}
