/*
 * Connects the icon editor module to data binding's merged mapper: it maps no layouts of its own
 * and lists the base adapters' mapper as its one dependency, which is asked instead.
 */
package com.welrovan.editlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper of the icon editor module: it has no binding layouts of its own and hands
 * every layout to the base adapters' mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    // No layout of this module: the merged mapper asks the dependencies.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 tells the merged mapper that this tag is not one of this module's layouts.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the data binding BR._all id, which stands for every bindable property; no other
        // id is known here.
        return id == 0 ? "_all" : null;
    }
}
