/*
 * Item decoration that puts a fixed top offset on every grid cell. Together with the
 * RecyclerView's left padding, this spaces the previews by the same margin.
 */
package com.gallerio.launcher.setting;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class QuickAction$4 extends RecyclerView.ItemDecoration {
    final int padding;


    public QuickAction$4(int padding) {
        this.padding = padding;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // Only the top offset is set, so items are separated vertically while left, right and
        // bottom stay at their defaults.
        outRect.top = this.padding;
    }
}
