package com.extra.iconshape;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.parallax.R;

import app.iconpicker.IconShapeNames;
import iconshape.binding.IconShapeSettingBinding;

/**
 * Binding mapper of the icon shape module: builds IconShapeSettingBinding for the
 * activity_icon_shape_setting layout from the views its id table names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_icon_shape_setting) {
            return null;
        }
        if (!"layout/activity_icon_shape_setting_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_icon_shape_setting is invalid. Received: " + view.getTag());
        }
        Object[] b = ViewDataBinding.mapBindings(component, view, 58, null, IconShapeSettingBinding.sViewsWithIds);
        IconShapeSettingBinding binding = new IconShapeSettingBinding(component, view,
                    (ImageView) b[3],
                    (FrameLayout) b[1],
                    (LinearLayout) b[2],
                    (LinearLayout) b[4],
                    (SwitchCompat) b[7],
                    (LinearLayout) b[10],
                    (RadioButton) b[13],
                    (RadioButton) b[14],
                    (RadioButton) b[15],
                    (RadioButton) b[16],
                    (RadioButton) b[17],
                    (RadioButton) b[18],
                    (RadioButton) b[19],
                    (RadioButton) b[20],
                    (RadioButton) b[21],
                    (RadioButton) b[22],
                    (RadioButton) b[23],
                    (RadioButton) b[24],
                    (RadioButton) b[26],
                    (RadioButton) b[27],
                    (RadioButton) b[28],
                    (RadioButton) b[29],
                    (RadioButton) b[30],
                    (RadioButton) b[31],
                    (RadioButton) b[32],
                    (RadioButton) b[33],
                    (RadioButton) b[34],
                    (RadioButton) b[35],
                    (RadioButton) b[36],
                    (RadioButton) b[37],
                    (RadioButton) b[38],
                    (RadioButton) b[39],
                    (RadioButton) b[40],
                    (RadioButton) b[41],
                    (RadioButton) b[42],
                    (GridLayout) b[12],
                    (RadioButton) b[43],
                    (RadioButton) b[44],
                    (RadioButton) b[45],
                    (RadioButton) b[46],
                    (RadioButton) b[47],
                    (RadioButton) b[48],
                    (TextView) b[25],
                    (RadioButton) b[49],
                    (RadioButton) b[50],
                    (RadioButton) b[51],
                    (RadioButton) b[52],
                    (RadioButton) b[53],
                    (RadioButton) b[54],
                    (RadioButton) b[55],
                    (RadioButton) b[56],
                    (RadioButton) b[57]);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_icon_shape_setting_0".equals(tag) ? R.layout.activity_icon_shape_setting : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return (String) IconShapeNames.SHAPE_NAMES.get(id);
    }
}
