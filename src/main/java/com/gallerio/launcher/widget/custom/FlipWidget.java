/*
 * Describes a custom launcher widget offered in three fixed sizes. The constructor takes a size
 * code and builds a LauncherAppWidgetInfo whose current and minimum spans both match that size.
 * Every span getter and the preview image then read from that info, so they all follow the chosen
 * size. The label is read from resources through the stored context, and resizing is reported as
 * disabled.
 */
package com.gallerio.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.parallax.R;
import com.gallerio.launcher.CustomAppWidget;
import com.gallerio.launcher.LauncherAppWidgetInfo;

@Keep
public class FlipWidget implements CustomAppWidget {
    Context mContext;
    LauncherAppWidgetInfo mInfo;

    /**
     * Size codes for the constructor: small gives 2x2 cells, medium 4x1 and large 4x2.
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;


    @Override
    public int getWidgetLayout() {
        return R.layout.flip_widget;
    }


    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }


    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.flip_widget_label);
    }


    @Override
    public int getPreviewImage() {
        // Starts from the 4x2 image, which the large size keeps; only the 2x2 and 4x1 spans switch
        // to their own images.
        int previewImage = R.drawable.widget_preview_flipwidget_4x2;
        if (mInfo.spanX == 2 && mInfo.spanY == 2)
            previewImage = R.drawable.widget_preview_flipwidget_2x2;
        else if (mInfo.spanX == 4 && mInfo.spanY == 1)
            previewImage = R.drawable.widget_preview_flipwidget_4x1;
        return previewImage;
    }


    @Override
    public int getSpanX() {
        return mInfo.spanX;
    }


    @Override
    public int getSpanY() {
        return mInfo.spanY;
    }


    @Override
    public int getMinSpanX() {
        return mInfo.minSpanX;
    }


    @Override
    public int getResizeMode() {
        // Reported as not resizable, which fits each size setting its span equal to its minimum
        // span.
        return AppWidgetProviderInfo.RESIZE_NONE;
    }


    @Override
    public int getMinSpanY() {
        return mInfo.minSpanY;
    }


    public LauncherAppWidgetInfo getInfo() {
        return mInfo;
    }


    public FlipWidget(Context context, int size) {
        mContext = context;
        // A size outside 0 to 2 matches no case and leaves mInfo null, so the getters that read
        // mInfo then throw NullPointerException.
        switch (size) {
            case SIZE_SMALL:
                mInfo = new LauncherAppWidgetInfo(new ComponentName(context, FlipWidget.class), 5);
                mInfo.spanX = 2;
                mInfo.spanY = 2;
                mInfo.minSpanX = 2;
                mInfo.minSpanY = 2;
                break;
            case SIZE_MEDIUM:
                mInfo = new LauncherAppWidgetInfo(new ComponentName(context, FlipWidget.class), 5);
                mInfo.spanX = 4;
                mInfo.spanY = 1;
                mInfo.minSpanX = 4;
                mInfo.minSpanY = 1;
                break;
            case SIZE_LARGE:
                mInfo = new LauncherAppWidgetInfo(new ComponentName(context, FlipWidget.class), 5);
                mInfo.spanX = 4;
                mInfo.spanY = 2;
                mInfo.minSpanX = 4;
                mInfo.minSpanY = 2;
                break;
        }
    }
}
