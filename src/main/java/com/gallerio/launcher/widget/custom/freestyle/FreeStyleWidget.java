/*
 * Describes another custom widget to the launcher with fixed answers: one drawable for both icon
 * and preview, the layout to inflate, a label read from resources, and a fixed size.
 */
package com.gallerio.launcher.widget.custom.freestyle;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.gallerio.launcher.CustomAppWidget;
import com.gallerio.launcher.LauncherApplication;
import com.welrovan.parallax.R;

/**
 * Descriptor of the launcher's 4x2 free-style app grid widget (a FreeStyleWrapView, edited in
 * FreeStyleSettingActivity). Kept because the launcher names custom widgets by class name.
 */
@Keep
public class FreeStyleWidget implements CustomAppWidget {
    @Override
    public int getIcon() {
        return R.drawable.freestyle_shape_preview_q_3;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.freestyle_shape_preview_q_3;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.freestyle_widget;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.getContext().getString(R.string.freestyle_select_style);
    }

    @Override
    public int getResizeMode() {
        // No resizing, and default spans equal to minimum spans, so the widget goes down at 4 by 2
        // cells and stays that size.
        return AppWidgetProviderInfo.RESIZE_NONE;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }
}
