/*
 * Plain holder that wraps one prebuilt page view and adds no state of its own.
 */
package com.gallerio.launcher.flip;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class FlipWidgetViewHolder extends RecyclerView.ViewHolder {
    public FlipWidgetViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
