/*
 * Holds a label row's delete icon, name text and preview container, which NewThemeLabelAdapter
 * fills in after inflating the row.
 */
package ui.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 新主题标签的 ViewHolder
 */
public final class NewThemeLabelHolder extends RecyclerView.ViewHolder {

    public ImageView deleteIcon;
    public TextView nameText;
    public RelativeLayout previewContainer;

    public NewThemeLabelHolder(View itemView) {
        super(itemView);
    }
}
