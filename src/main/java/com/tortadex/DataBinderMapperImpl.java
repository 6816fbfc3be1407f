/*
 * Maps one layout, settings, to its generated binding. LAYOUTS turns the layout id into a local
 * code. getDataBinder checks the root view's tag, collects the tagged child views and builds
 * SettingsBindingImpl from them, and getLayoutId answers the reverse lookup from tag to layout.
 * Any other layout gives null, so the framework can try the base adapters' mapper listed as a
 * dependency.
 */
package com.tortadex;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.List;

import launcher.bindings.SettingsBindingImpl;

/**
 * Binding mapper of the wallpaper editor module: the "add a layer" sheet (settings layout) is bound
 * to SettingsBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_SETTINGS = 1;
    private static final SparseIntArray LAYOUTS = new SparseIntArray(1);

    static {
        LAYOUTS.put(R.layout.settings, LAYOUT_SETTINGS);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for an id it does not hold, which never equals
        // LAYOUT_SETTINGS (1), so an unknown layout returns null here.
        if (LAYOUTS.get(layoutId) != LAYOUT_SETTINGS) {
            return null;
        }
        // Data binding writes this tag on the root when it inflates the layout; any other tag
        // means the view did not come from this layout, and binding by index would pick the wrong
        // views.
        if (!"layout/settings_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for settings is invalid. Received: " + view.getTag());
        }
        // Walks the tree into 8 slots by index, with no include layouts (null), using
        // sViewsWithIds for views that carry ids but no binding tag.
        Object[] b = ViewDataBinding.mapBindings(component, view, 8, null, SettingsBindingImpl.sViewsWithIds);
        // Each row goes to the field whose picker AddItemSheet opens for it: the GIF picker hangs on
        // settingTitle, the folder import (a parallax layer) on addGifFolderLabel, the single
        // background picture on addGifFileLabel; the title row opens nothing.
        SettingsBindingImpl binding = new SettingsBindingImpl(component, view, (TextView) b[4], (TextView) b[7],
                (TextView) b[2], (TextView) b[6], (TextView) b[5], (TextView) b[3]);
        // The tag is cleared before setRootTag stores the binding on the root, where later lookups
        // for this view find it.
        view.setTag(null);
        binding.setRootTag(view);
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first root is bound, since the settings layout has a single root.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/settings_0".equals(tag) ? R.layout.settings : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
