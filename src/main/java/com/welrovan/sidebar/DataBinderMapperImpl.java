/*
 * Maps layout resource ids to binding objects for the data binding library. Only
 * sidebar_storage_memory_layout is known: the root view's tag is checked, and the view tree is
 * mapped into a CleanPanelBinding. Layout-name and binding-id lookups go to LayoutIdMap and
 * SparseKeyNames, and collectDependencies gives the library three more mappers so their layouts
 * resolve as well.
 */
package com.welrovan.sidebar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.cleanup.ui.CleanPanelBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0 marks a
     * miss below.
     */
    private static final int LAYOUT_SIDEBARSTORAGEMEMORYLAYOUT = 1;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sidebar_storage_memory_layout, LAYOUT_SIDEBARSTORAGEMEMORYLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout gives 0 and falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_SIDEBARSTORAGEMEMORYLAYOUT: {
                    // The tag written on the layout's root when it was built must match exactly;
                    // any other tag throws.
                    if ("layout/sidebar_storage_memory_layout_0".equals(tag)) {
                        // Collects ten views into an array, with slot 0 as the root;
                        // CleanPanelBinding.sViewIdMap supplies the id-to-slot table.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null,
                                CleanPanelBinding.sViewIdMap);
                        ImageView imageView6 = (ImageView) bindings[6];
                        TextView textView7 = (TextView) bindings[7];
                        TextView textView8 = (TextView) bindings[8];
                        TextView textView5 = (TextView) bindings[5];
                        ImageView imageView9 = (ImageView) bindings[9];
                        ImageView imageView2 = (ImageView) bindings[2];
                        TextView textView3 = (TextView) bindings[3];
                        TextView textView4 = (TextView) bindings[4];
                        TextView textView1 = (TextView) bindings[1];
                        CleanPanelBinding binding = new CleanPanelBinding(component, view,
                                imageView6, textView7, textView8, imageView2, textView3, textView4, textView1);
                        // -1 sets every dirty bit, so the first binding pass treats all fields as
                        // changed.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for sidebar_storage_memory_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Handles layouts with several root views. A known id with an untagged first view throws; once
     * the tag check passes, no case matches and the result is null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout, matching the miss value used above.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutIdMap.layoutIdByName.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = (String) SparseKeyNames.sparseKeyNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added; listing them lets layouts from the base
        // adapters library and the two other modules resolve through this mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.example.search.DataBinderMapperImpl());
        result.add(new com.welrovan.select.list.DataBinderMapperImpl());
        return result;
    }
}
