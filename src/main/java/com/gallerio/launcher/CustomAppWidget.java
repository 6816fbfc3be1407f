/*
 * A contract for a widget that describes itself through its icon, preview, layout, label, resize
 * mode and grid spans.
 */
package com.gallerio.launcher;

public interface CustomAppWidget {

    public int getIcon();

    public int getPreviewImage();

    public int getWidgetLayout();

    public String getLabel();

    public int getResizeMode();

    public int getSpanX();

    public int getSpanY();

    public int getMinSpanX();

    public int getMinSpanY();

}
